/*
 * Shows the images list in a three-column grid through ImageAdapter, forwarding item events to
 * listener. onCreate stores the host activity, which onCreateView uses as context for the layout
 * manager and adapter. listener and any initial images must therefore be set before the view is
 * created.
 */
package app.editor.text;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import app.picker.ImageAdapter;
import app.model4.Image;

import magic.video.maker.magicvideomaker.R;

import java.util.ArrayList;

/**
 * Grid of picked images; setImages may only run after onCreateView creates the adapter.
 */
public class GalleryFragment extends Fragment {

    
    public ArrayList<Image> images = new ArrayList<>();
    public RecyclerView recyclerView;
    public Activity mActivity;
    public ImageAdapter adapter;
    public ImageAdapter.ImageListener listener;

    public void setImages(ArrayList<Image> images) {
        // Fragment and adapter point at the same list object, so later changes made through either
        // reference are seen by both. notifyDataSetChanged then rebinds every cell.
        this.images = images;
        adapter.images = images;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.magimagic_fragment_image, container, false);
        recyclerView = inflate.findViewById(R.id.rv_fr_image);
        recyclerView.addItemDecoration(new SpacingDecoration(15));
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new ImageAdapter(images,
                mActivity, listener);
        recyclerView.setAdapter(adapter);
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        // the spacing argument is not used; a fixed 15 px is applied
        public SpacingDecoration(int spacing) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {

            int spacing = 15;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition();

            outRect.set(0, 0, 0, 0);
            // Each cell gets 15 px on all four sides, so neighbouring cells sit 30 px apart and
            // outer cells 15 px from the grid edge.
            outRect.set(spacing, spacing, spacing, spacing);

        }

    }
}
