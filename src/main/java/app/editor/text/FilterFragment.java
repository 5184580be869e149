/*
 * Editor panel showing a horizontal strip of fifteen filter thumbnails through FilterAdapter.
 * onCreate caches the host activity as context and editor. onCreateView builds the strip and also
 * a single FilterItem wrapping the sixteen overlay thumbnails. FilterListener is what
 * FilterAdapter receives as its listener and keeps a handle to this fragment, and closePanel hides
 * the fragment.
 */
package app.editor.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;

import app.picker.FilterAdapter;

import magic.video.maker.magicvideomaker.R;

import java.util.ArrayList;

public class FilterFragment extends Fragment {

    public MagiPhotoEditorActivity editor;
    public Context context;
    public RecyclerView recyclerView;
    public FilterAdapter filterAdapter;
    public ArrayList<FilterItem> filterItems;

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
     * The first entry is the no-overlay icon, so index n holds overlyn for n from 1 to 15.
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

    public void closePanel() {
        // The try means a null context before onCreate, or a host that is not a FragmentActivity,
        // is logged instead of thrown. applied is still cleared, since it is set first.
        try {
            applied = false;
            FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.setTransition(8194);
            transaction.hide(this);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        editor = (MagiPhotoEditorActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.magimagic_fragment_filter_florance, container, false);

        recyclerView = inflate.findViewById(R.id.recyclerView_filter);

        filterItems = new ArrayList<>();
        // Only one FilterItem is built, and the adapter below receives filterThumbs, not this
        // list.
        filterItems.add(new FilterItem(R.drawable.overlay_thumb2, overlayThumbs));

        LinearLayoutManager layout = new LinearLayoutManager(
                context);
        layout.setOrientation(RecyclerView.HORIZONTAL);

        filterAdapter = new FilterAdapter(context, filterThumbs, new FilterListener());
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(filterAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return inflate;
    }

    /**
     * Holds only the thumbnail array; the constructor's first argument is accepted but not stored.
     */
    public static class FilterItem {
        public int[] thumbs;

        public FilterItem(int overlay_thumb2, int[] overlayThumbs) {
            this.thumbs = overlayThumbs;
        }
    }

    public class FilterListener implements FilterAdapter.FilterListener {
        /**
         * Explicit handle to the enclosing fragment, the same object as the inner class's implicit
         * outer reference.
         */
        public final FilterFragment fragment = FilterFragment.this;
    }
}
