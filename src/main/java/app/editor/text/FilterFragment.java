package app.editor.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.q.c.b0;
import c.q.c.m_2;
import c.q.c.p_2;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;

import app.picker.FilterAdapter;

import magic.video.maker.magicvideomaker.R;

import java.util.ArrayList;

/**
 * Panel listing filter thumbnails in a horizontal list.
 */
public class FilterFragment extends m_2 {

    public MagiPhotoEditorActivity editor;
    public Context context;
    public RecyclerView recyclerView;
    public FilterAdapter filterAdapter;
    public ArrayList<FilterItem> filterItems;

    /**
     * Order sets each filter's position in the list.
     */
    public int[] filterThumbs = {
            R.drawable.ic_img_filter_1,
            R.drawable.ic_img_filter_2,
            R.drawable.ic_img_filter_3,
            R.drawable.ic_img_filter_4,
            R.drawable.ic_img_filter_5,
            R.drawable.ic_img_filter_6,
            R.drawable.ic_img_filter_7,
            R.drawable.ic_img_filter_8,
            R.drawable.ic_img_filter_9,
            R.drawable.ic_img_filter_10,
            R.drawable.ic_img_filter_11,
            R.drawable.ic_img_filter_12,
            R.drawable.ic_img_filter_13,
            R.drawable.ic_img_filter_14,
            R.drawable.ic_img_filter_15,
    };
    /**
     * The first entry is the no-overlay choice, so overlay indices are shifted by one.
     */
    public int[] overlayThumbs = {
            R.drawable.icon_none,
            R.drawable.overly1,
            R.drawable.overly2,
            R.drawable.overly3,
            R.drawable.overly4,
            R.drawable.overly5,
            R.drawable.overly6,
            R.drawable.overly7,
            R.drawable.overly8,
            R.drawable.overly9,
            R.drawable.overly10,
            R.drawable.overly11,
            R.drawable.overly12,
            R.drawable.overly13,
            R.drawable.overly14,
            R.drawable.overly15
    };
    public boolean applied;

    /**
     * Failures while removing the panel are printed and ignored, so calling it with no host does
     * not crash.
     */
    public void closePanel() {
        try {
            applied = false;
            b0 supportFragmentManager = ((p_2) context).H();
            c.q.c.a transaction = new c.q.c.a(supportFragmentManager);
            // Same transition value as the blur panel close.
            transaction.f = 8194;
            transaction.p(this);
            transaction.k();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        context = r();
        // Host must be MagiPhotoEditorActivity or the cast throws.
        editor = (MagiPhotoEditorActivity) r();
    }

    @Override
    public View d0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.magimagic_fragment_filter_florance, container, false);

        recyclerView = inflate.findViewById(R.id.recyclerView_filter);

        filterItems = new ArrayList<>();
        // Built with overlayThumbs, but the adapter below receives only filterThumbs.
        filterItems.add(new FilterItem(R.drawable.overlay_thumb2, overlayThumbs));

        LinearLayoutManager layout = new LinearLayoutManager(
                context);
        // Switches the list to horizontal scrolling.
        layout.H1(RecyclerView.HORIZONTAL);

        filterAdapter = new FilterAdapter(context, filterThumbs, new FilterListener());
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(filterAdapter);
        recyclerView.setItemAnimator(new c.w.b.k_2());

        return inflate;
    }

    public static class FilterItem {
        public int[] thumbs;

        /**
         * The first argument is ignored; only the thumbnail array is kept.
         */
        public FilterItem(int overlay_thumb2, int[] overlayThumbs) {
            this.thumbs = overlayThumbs;
        }
    }

    public class FilterListener implements FilterAdapter.FilterListener {
    }
}
