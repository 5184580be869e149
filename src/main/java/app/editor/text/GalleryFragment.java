package app.editor.text;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.q.c.m_2;

import app.picker.ImageAdapter;
import app.picker.model.Image;

import magic.video.maker.magicvideomaker.R;

import java.util.ArrayList;

/**
 * Grid of picked images; setImages may only run after d0 creates the adapter.
 */
public class GalleryFragment extends m_2 {

    
    public ArrayList<Image> images = new ArrayList<>();
    public RecyclerView recyclerView;
    public Activity mActivity;
    public ImageAdapter adapter;
    public ImageAdapter.ImageListener listener;

    public void setImages(ArrayList<Image> images) {
        this.images = images;
        // Notifies the adapter's observers that the data changed; the adapter still holds its own
        // list reference.
        adapter.n.b();
    }

    @Override
    public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.magimagic_fragment_image, container, false);
        recyclerView = inflate.findViewById(R.id.rv_fr_image);
        recyclerView.f(new SpacingDecoration(15));
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new ImageAdapter(images,
                mActivity, listener);
        recyclerView.setAdapter(adapter);
        return inflate;
    }

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        mActivity = r();
    }

    public class SpacingDecoration extends RecyclerView.l_2 {

        // the spacing argument is not used; a fixed 15 px is applied
        public SpacingDecoration(int spacing) {
        }

        @Override
        public void f(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.y state) {

            // Every item gets 15 px on all sides, so neighbours sit 30 px apart and the grid edges
            // 15 px.
            int spacing = 15;
            RecyclerView.n_2 params = (RecyclerView.n_2) view.getLayoutParams();
            int position = params.a();

            // The first set is overwritten at once by the second.
            outRect.set(0, 0, 0, 0);
            outRect.set(spacing, spacing, spacing, spacing);

        }

    }
}
