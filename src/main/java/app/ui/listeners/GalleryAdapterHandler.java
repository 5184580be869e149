/*
 * Main-thread handler for the gallery's album list that switches on msg.what. Code 1001 restarts
 * the AllImageLoader thread, and 2001 shows the progress bar and hides the list. Code 2002 binds
 * or refreshes the album adapter, and 2005 hides the progress bar. Any other code goes to the base
 * Handler.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.gallery.adapter.AlbumAdapter;
import magic.video.maker.magicvideomaker.magiGalleryActivity;

public class GalleryAdapterHandler extends Handler {

    public final magiGalleryActivity activity;

    public GalleryAdapterHandler(magiGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                magiGalleryActivity.AllImageLoader bil = activity.new AllImageLoader();
                // The previous loader is stopped before the field is replaced, so only one
                // AllImageLoader thread is tracked at a time.
                activity.StopLoadAllThread();
                activity.loadAllThread = new Thread(bil);
                activity.loadAllThread.start();
                break;
            case 2002:
                // The adapter is created once over activity.allImages, and the list and progress
                // visibility are switched only then; later 2002 messages only call
                // notifyDataSetChanged.
                if (activity.albumAdapter == null) {
                    activity.albumAdapter = new AlbumAdapter(activity.getApplicationContext(), activity.allImages);
                    activity.albumList.setAdapter(activity.albumAdapter);
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.albumList.setVisibility(View.VISIBLE);
                    int orientation = activity.getResources().getConfiguration().orientation;
                    activity.readDisplayMetrics();
                } else {
                    activity.albumAdapter.notifyDataSetChanged();
                }
                break;
            case 2001:
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.albumList.setVisibility(View.INVISIBLE);
                break;
            case 2005:
                activity.progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
