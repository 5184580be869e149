package app.gallery;

/**
 * Redraws the whole album list once the scan finishes.
 */
public class RefreshRunnable implements Runnable {
    public final MediaScanCompletedListener scanListener;

    public RefreshRunnable(MediaScanCompletedListener scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public void run() {
        this.scanListener.confirmListener.deleteListener.adapter.notifyDataSetChanged();
    }
}
