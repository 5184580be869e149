/*
 * Runs on the UI thread to make the album adapter reload all rows after the deletion's media scan
 * completes.
 */
package app.gallery;

public class UpdateRunnable implements Runnable {
    public final MediaScanListener scanListener;

    public UpdateRunnable(MediaScanListener scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public void run() {
        this.scanListener.confirmListener.listener.adapter.notifyDataSetChanged();
    }
}
