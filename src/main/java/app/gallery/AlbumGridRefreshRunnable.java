/*
 * Runs on the UI thread after a media scan and tells the grid adapter that its whole data set
 * changed.
 */
package app.gallery;

public class AlbumGridRefreshRunnable implements Runnable {
    public final AlbumGridScanListener scanListener;

    public AlbumGridRefreshRunnable(AlbumGridScanListener scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public void run() {
        this.scanListener.confirmListener.deleteListener.adapter.notifyDataSetChanged();
    }
}
