/*
 * Asks for confirmation before deleting the video at a stored index of AlbumGridAdapter. Delete
 * hands the dialog and file to AlbumGridConfirmListener, and Cancel only dismisses.
 */
package app.gallery;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import magic.video.maker.magicvideomaker.R;

import app.model2.VideoData;

public class AlbumGridDeleteListener implements View.OnClickListener {
    public final AlbumGridAdapter adapter;
    /**
     * The index is captured when the row was bound and read again at click time, so it must still
     * match the entry in adapter.items.
     */
    public final int position;

    public AlbumGridDeleteListener(AlbumGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        final File file = new File(((VideoData) adapter.items.get(position)).path);
        // If the file is already gone, no dialog appears and the list entry stays.
        if (file.exists()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.activity);
            LayoutInflater inflater = adapter.activity.getLayoutInflater();
            View v = inflater.inflate(R.layout.statusmagic_dialog_delete_layout, null);
            dialog.setView(v);
            final TextView tv_delete = v.findViewById(R.id.tv_delete);
            final TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            final AlertDialog dialog2 = dialog.create();
            // A transparent window background lets the inflated layout supply the dialog's visible
            // shape.
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // With both cancel paths disabled, only the two buttons can close the dialog.
            dialog2.setCancelable(false);
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();
            tv_delete.setOnClickListener(new AlbumGridConfirmListener(this, dialog2, file));
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            });
        }
    }
}
