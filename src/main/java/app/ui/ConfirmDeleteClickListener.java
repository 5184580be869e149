/*
 * Handles the delete button of the confirm dialog built by DeleteClickListener. It dismisses that
 * dialog, deletes the video file and shows a toast. It then asks the media scanner to rescan the
 * path and removes the row's entry from the adapter's shared list.
 */
package app.ui;

import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ConfirmDeleteClickListener implements View.OnClickListener {
    public final DeleteClickListener deleteListener;
    public final AlertDialog alertDialog;
    public final File file;

    public void onClick(View view) {
        AlertDialog alertDialog = this.alertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        this.file.delete();
        Toast.makeText(this.deleteListener.adapter.activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
        // The scan callback receives this listener, which is the chain DeleteRefreshRunnable later
        // follows to reach the adapter and refresh it.
        MediaScannerConnection.scanFile(this.deleteListener.adapter.activity, new String[]{this.file.getAbsolutePath()}, null, new DeleteScanListener(this));
        DeleteClickListener deleteClickListener = this.deleteListener;
        // Removal uses the position captured when the row was bound. notifyItemRangeChanged then
        // re-binds the rows from that index onward, so they get new listeners holding their
        // shifted positions.
        deleteClickListener.adapter.items.remove(deleteClickListener.position);
        deleteClickListener.adapter.notifyItemRemoved(deleteClickListener.position);
        deleteClickListener.adapter.notifyItemRangeChanged(deleteClickListener.position, deleteClickListener.adapter.items.size());
    }

    public ConfirmDeleteClickListener(DeleteClickListener listener, AlertDialog alertDialog2, File file2) {
        this.deleteListener = listener;
        this.alertDialog = alertDialog2;
        this.file = file2;
    }
}
