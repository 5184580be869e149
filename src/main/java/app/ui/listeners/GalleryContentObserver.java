/*
 * On every change notification, stops the gallery's current bucket-image loader thread and starts
 * a fresh BucketImageLoader on a new thread. That thread is stored back in loadBucketThread.
 */
package app.ui.listeners;

import android.database.ContentObserver;
import android.os.Handler;

import magic.video.maker.magicvideomaker.magiGalleryActivity;

public class GalleryContentObserver extends ContentObserver {

    public final magiGalleryActivity activity;

    public GalleryContentObserver(magiGalleryActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        magiGalleryActivity.BucketImageLoader bil = activity.new BucketImageLoader();
        activity.StopLoadBucketThread();
        activity.loadBucketThread = new Thread(bil);
        activity.loadBucketThread.start();
    }
}
