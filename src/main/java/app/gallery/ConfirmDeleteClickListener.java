/*
 * Runs when the user confirms in the dialog that DeleteClickListener builds. It closes the dialog,
 * deletes the file and shows a toast. It then asks the media scanner to rescan the path and
 * removes the row from the gallery adapter's shared list. When the scan completes,
 * ScanAfterDeleteListener triggers one more full refresh.
 */
package app.gallery;

import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ConfirmDeleteClickListener implements View.OnClickListener {
    public final DeleteClickListener deleteListener;
    public final AlertDialog alertDialog;
    public final File file;

    public ConfirmDeleteClickListener(DeleteClickListener deleteClickListener, AlertDialog alertDialog, File file) {
        this.deleteListener = deleteClickListener;
        this.alertDialog = alertDialog;
        this.file = file;
    }

    public void onClick(View view) {
        AlertDialog alertDialog = this.alertDialog;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        this.file.delete();
        Toast.makeText(this.deleteListener.adapter.activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
        MediaScannerConnection.scanFile(this.deleteListener.adapter.activity, new String[]{this.file.getAbsolutePath()}, null, new ScanAfterDeleteListener(this));
        // Removal uses the position captured when the row was bound, and notifyItemRemoved then
        // takes just that row out.
        this.deleteListener.adapter.items.remove(this.deleteListener.position);
        this.deleteListener.adapter.notifyItemRemoved(this.deleteListener.position);
        GalleryAdapter galleryAdapter = this.deleteListener.adapter;
        int position = this.deleteListener.position;
        // Rows after the removed one have moved up by one. Rebinding from position onward gives
        // their click listeners the new indexes. The current list size is passed as the item
        // count.
        int size = galleryAdapter.items.size();
        galleryAdapter.notifyItemRangeChanged(position, size);
    }
}
