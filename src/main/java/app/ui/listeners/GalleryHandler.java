/*
 * Handler for the gallery's image grid that switches on msg.what. Code 1001 restarts the
 * BucketImageLoader thread, 2002 binds or refreshes the image adapter, 2001 hides the grid and
 * 2005 hides the progress bar. Any other code goes to the base Handler. It mirrors
 * GalleryAdapterHandler but works on bucketImages and imageGrid.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.Objects;

import app.gallery.adapter.ImageAdapter;
import magic.video.maker.magicvideomaker.magiGalleryActivity;
import magic.video.maker.magicvideomaker.magiListDesignSlideshowActivity;

public class GalleryHandler extends Handler {

    public final magiGalleryActivity activity;

    public GalleryHandler(magiGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                magiGalleryActivity.BucketImageLoader bil = activity.new BucketImageLoader();
                // The old loader is stopped before the new thread is stored, which keeps a single
                // tracked loader.
                activity.StopLoadBucketThread();
                activity.loadBucketThread = new Thread(bil);
                activity.loadBucketThread.start();
                break;
            case 2002:
                BaseAdapter imageAdapter = activity.imageAdapter;
                if (imageAdapter == null) {
                    // Each cell is 30% of the static screen width, truncated to an int; for
                    // example 1080 gives 324 pixels, and a screenWidth of 0 gives zero-width
                    // cells.
                    final int columnWidth = (int) (magiListDesignSlideshowActivity.screenWidth * 0.3);
                    activity.imageAdapter = new ImageAdapter(activity, activity.bucketImages, columnWidth);
                    activity.imageGrid.setAdapter(activity.imageAdapter);
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.imageGrid.setVisibility(View.VISIBLE);
                    int orientation = activity.getResources().getConfiguration().orientation;
                    activity.readDisplayMetrics();
                } else {
                    imageAdapter.notifyDataSetChanged();
                    Objects.requireNonNull(activity);
                }
                break;

            case 2001:
                activity.imageGrid.setVisibility(View.INVISIBLE);
                break;
            case 2005:
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
