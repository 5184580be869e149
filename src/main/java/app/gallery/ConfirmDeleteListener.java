/*
 * Handles confirmed deletion for AlbumAdapter rows. It dismisses the dialog, deletes the file,
 * shows a toast, starts a media rescan answered by MediaScanCompletedListener and removes the
 * entry from the adapter. It reaches the adapter and index through the AlbumDeleteClickListener it
 * was given.
 */
package app.gallery;

import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final AlbumDeleteClickListener deleteListener;
    public final File file;


    public ConfirmDeleteListener(AlbumDeleteClickListener deleteListener, AlertDialog dialog, File file) {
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
        MediaScannerConnection.scanFile(this.deleteListener.adapter.activity, new String[]{file.getAbsolutePath()}, null, new MediaScanCompletedListener(this));
        // Removing before notifying keeps the adapter's count consistent. The range change then
        // rebinds later rows so their listeners hold the shifted indices.
        this.deleteListener.adapter.items.remove(this.deleteListener.position);
        this.deleteListener.adapter.notifyItemRemoved(this.deleteListener.position);
        AlbumAdapter albumAdapter = this.deleteListener.adapter;
        int i = deleteListener.position;
        int size = deleteListener.adapter.items.size();
        albumAdapter.notifyItemRangeChanged(i, size);
    }
}
