/*
 * Handles a row's delete button. If the video file still exists, it shows a custom confirmation
 * dialog. The delete label hands the dialog and file to ConfirmDeleteClickListener, and the cancel
 * label only closes the dialog. When the file is missing, the click does nothing.
 */
package app.gallery;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model2.VideoData;

import java.io.File;

import magic.video.maker.magicvideomaker.R;

public class DeleteClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    /**
     * Row index captured at bind time. ConfirmDeleteClickListener reads it to remove the item and
     * refresh the rows after it.
     */
    public final int position;

    public DeleteClickListener(GalleryAdapter galleryAdapter, int position) {
        this.adapter = galleryAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        File file = new File(((VideoData) this.adapter.items.get(this.position)).path);
        if (file.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
            View dialogView = this.adapter.activity.getLayoutInflater().inflate(R.layout.statusmagic_dialog_delete_layout, null);
            builder.setView(dialogView);
            LinearLayout bannerLayout = (LinearLayout) dialogView.findViewById(R.id.llBanner);
            TextView deleteText = (TextView) dialogView.findViewById(R.id.tv_delete);
            TextView cancelText = (TextView) dialogView.findViewById(R.id.tv_cancel);
            AlertDialog dialog = builder.create();
            // A transparent window background means only the inflated layout's own drawing is
            // visible, not the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog can only be closed through its two labels. Back presses and touches
            // outside it are ignored.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The dialog and file are passed to the confirm step so it can dismiss the dialog and
            // delete that same file.
            deleteText.setOnClickListener(new ConfirmDeleteClickListener(this, dialog, file));
            cancelText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlertDialog alertDialog = dialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
            });
        }
    }
}
