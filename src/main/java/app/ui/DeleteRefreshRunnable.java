package app.ui;

/**
 * Runs on the UI thread to refresh the album list after a media scan.
 */
public class DeleteRefreshRunnable implements Runnable {
    public final MediaScanListener mediaScanListener;

    public void run() {
        MediaScanListener listener = this.mediaScanListener;
        listener.confirmListener.deleteListener.adapter.n.b();
    }

    public DeleteRefreshRunnable(MediaScanListener listener) {
        this.mediaScanListener = listener;
    }
}
