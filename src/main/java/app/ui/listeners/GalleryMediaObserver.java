/*
 * On a change notification with a URI, stops the gallery's current all-images loader thread and
 * launches a new AllImageLoader thread in loadAllThread. This is the same restart
 * GalleryAdapterHandler performs for code 1001.
 */
package app.ui.listeners;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import magic.video.maker.magicvideomaker.magiGalleryActivity;

public class GalleryMediaObserver extends ContentObserver {
    public final magiGalleryActivity activity;

    public GalleryMediaObserver(magiGalleryActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        magiGalleryActivity.AllImageLoader bil = activity.new AllImageLoader();
        activity.StopLoadAllThread();
        activity.loadAllThread = new Thread(bil);
        activity.loadAllThread.start();
    }
}
