/*
 * Handles the Delete button of AlbumGridDeleteListener's dialog. It closes the dialog, deletes the
 * file, shows a toast, asks the media scanner to rescan the path and removes the row from the
 * adapter. The scan result arrives later in AlbumGridScanListener, which triggers a full refresh.
 */
package app.gallery;

import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class AlbumGridConfirmListener implements View.OnClickListener {
    public final AlbumGridDeleteListener deleteListener;
    public final AlertDialog dialog;
    public final File file;


    public AlbumGridConfirmListener(AlbumGridDeleteListener deleteListener, AlertDialog dialog, File file) {
        this.deleteListener = deleteListener;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.file.delete();
        Toast.makeText(this.deleteListener.adapter.activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
        MediaScannerConnection.scanFile(this.deleteListener.adapter.activity, new String[]{file.getAbsolutePath()}, null, new AlbumGridScanListener(this));
        // The entry is removed before both notifications so the adapter's counts match. For
        // example, removing index 1 of 5 items calls notifyItemRemoved(1), then
        // notifyItemRangeChanged(1, 4) to rebind later rows.
        this.deleteListener.adapter.items.remove(this.deleteListener.position);
        this.deleteListener.adapter.notifyItemRemoved(this.deleteListener.position);
        AlbumGridAdapter albumGridAdapter = this.deleteListener.adapter;
        int i = deleteListener.position;
        int size = deleteListener.adapter.items.size();
        albumGridAdapter.notifyItemRangeChanged(i, size);
    }
}
