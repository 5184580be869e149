/*
 * Posted to the UI thread once a post-delete media scan finishes, so the gallery adapter, reached
 * through the listener chain, redraws all rows.
 */
package app.gallery;

public class NotifyDataRunnable implements Runnable {

    public final ScanAfterDeleteListener scanAfterDeleteListener;

    public NotifyDataRunnable(ScanAfterDeleteListener scanAfterDeleteListener) {
        this.scanAfterDeleteListener = scanAfterDeleteListener;
    }

    public void run() {
        this.scanAfterDeleteListener.confirmListener.deleteListener.adapter.notifyDataSetChanged();
    }
}
