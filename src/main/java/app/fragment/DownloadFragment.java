/*
 * Shows a three-column grid built on the static ImageLoader.loadedImages list, and switches
 * between the grid and a "no media" layout when the adapter reports a full data change. The
 * adapter and reloadNeeded are static fields. onCreateView replaces the adapter each time it
 * builds a view. onResume clears reloadNeeded and calls StatusUtils.reloadVideos once for each
 * time the flag was set.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.VideoGridAdapter;
import app.loader.ImageLoader;
import app.loader.StatusUtils;
import magic.video.maker.magicvideomaker.R;

/**
 * "Download" tab of the Android 10+ status saver: the files saved by StatusUtils.copyToDownloads,
 * as loaded by ImageLoader (which swaps its result into this adapter).
 */
public class DownloadFragment extends Fragment {
    /**
     * Static and replaced on every onCreateView, so it always refers to the adapter of the most
     * recently created view.
     */
    public static VideoGridAdapter adapter;
    /**
     * Set after a save; the saved folder is reloaded when this screen resumes.
     */
    public static boolean reloadNeeded = false;

    public RecyclerView recyclerView;
    public LinearLayout noMediaLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.superfragment_whatsappsaver, container, false);
        recyclerView = view.findViewById(R.id.recycleWhatsapp);
        noMediaLayout = view.findViewById(R.id.rlNoMedia);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Receives the ImageLoader.loadedImages reference as it stands when the view is created,
        // plus "download" as its mode string.
        adapter = new VideoGridAdapter(getActivity(), ImageLoader.loadedImages, "download");
        // Only onChanged is overridden. Range notifications such as notifyItemRemoved leave the
        // empty view as it was; only a full notifyDataSetChanged refreshes it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                showEmptyView();
            }
        });
        recyclerView.setAdapter(adapter);
        // Sets the starting state before any change notification arrives, so an empty list shows
        // the "no media" layout immediately.
        showEmptyView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadNeeded) {
            // Cleared before the reload, so one save triggers at most one reload, however many
            // resumes follow.
            reloadNeeded = false;
            StatusUtils.reloadVideos(getActivity());
        }
    }

    public void showEmptyView() {
        // Needs noMediaLayout and recyclerView, so it works only after onCreateView has run.
        boolean empty = adapter.getItemCount() == 0;
        noMediaLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
