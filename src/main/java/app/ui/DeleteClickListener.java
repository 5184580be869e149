/*
 * Per-row delete handler created by VideoAlbumAdapter. When the row's video file still exists, it
 * shows a custom dialog, wires the dialog's delete text to ConfirmDeleteClickListener, and wires
 * its cancel text to only dismiss the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import app.model2.VideoData;
import magic.video.maker.magicvideomaker.R;

public class DeleteClickListener implements View.OnClickListener {
    public final VideoAlbumAdapter adapter;
    /**
     * Index into adapter.items captured at bind time; it stays correct only until the list
     * changes, which is why ConfirmDeleteClickListener notifies a range change after removing.
     */
    public final int position;

    public DeleteClickListener(VideoAlbumAdapter videoAlbumAdapter, int i) {
        this.adapter = videoAlbumAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        final File file = new File(((VideoData) this.adapter.items.get(this.position)).path);
        // If the file is already gone, nothing happens: no dialog is shown and the list entry
        // stays.
        if (file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
            View inflate = this.adapter.activity.getLayoutInflater().inflate(R.layout.statusmagic_dialog_delete_layout, null);
            builder.setView(inflate);
            final TextView textView = (TextView) inflate.findViewById(R.id.tv_delete);
            final TextView textView2 = (TextView) inflate.findViewById(R.id.tv_cancel);
            final AlertDialog create = builder.create();
            // A transparent window background (color 0) lets the inflated layout's own background
            // show instead of the default dialog frame.
            create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Neither back nor a touch outside closes the dialog, so it ends only through its
            // delete or cancel text.
            create.setCancelable(false);
            create.setCanceledOnTouchOutside(false);
            create.show();
            textView.setOnClickListener(new ConfirmDeleteClickListener(this, create, file));
            textView2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlertDialog alertDialog = create;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            });
        }
    }
}
