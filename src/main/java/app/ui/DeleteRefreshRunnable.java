/*
 * Runnable that re-binds the whole video album list after a deletion, reaching the adapter through
 * DeleteScanListener, its ConfirmDeleteClickListener and that listener's DeleteClickListener.
 */
package app.ui;

public class DeleteRefreshRunnable implements Runnable {
    public final DeleteScanListener mediaScanListener;

    public void run() {
        DeleteScanListener listener = this.mediaScanListener;
        listener.confirmListener.deleteListener.adapter.notifyDataSetChanged();
    }

    public DeleteRefreshRunnable(DeleteScanListener listener) {
        this.mediaScanListener = listener;
    }
}
