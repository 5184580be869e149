/*
 * Handles the confirm button of a video delete dialog. It dismisses the dialog, deletes the file,
 * shows a toast, asks the media scanner to rescan the path, and then removes the row at the owning
 * listener's position from its adapter's videos list.
 */
package app.gallery;

import android.app.AlertDialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ShowDeleteConfirmListener implements View.OnClickListener {
    public final File file;
    public final ShowDeleteDialogListener listener;
    public final AlertDialog dialog;

    public ShowDeleteConfirmListener(ShowDeleteDialogListener listener, AlertDialog dialog, File file) {
        this.listener = listener;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.file.delete();
        Toast.makeText(this.listener.adapter.activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
        // Scanning the path after the file is deleted lets the media store update its entry. The
        // completion callback goes to MediaScanListener.
        MediaScannerConnection.scanFile(this.listener.adapter.activity, new String[]{this.file.getAbsolutePath()}, null, new MediaScanListener(this));
        this.listener.adapter.videos.remove(this.listener.position);
        this.listener.adapter.notifyItemRemoved(this.listener.position);
        // Rebinds the rows from the removed position onward, because their indices each moved down
        // by one.
        this.listener.adapter.notifyItemRangeChanged(this.listener.position, this.listener.adapter.videos.size());
    }
}
