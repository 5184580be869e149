/*
 * Handles a tap on a row's delete button by opening a confirmation dialog for that row's video
 * file. Confirm is wired to ShowDeleteConfirmListener with this listener, the dialog and the file;
 * cancel just dismisses the dialog. The adapter and position are fixed when the row is bound.
 */
package app.gallery;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import app.model2.VideoData;
import magic.video.maker.magicvideomaker.R;

public class ShowDeleteDialogListener implements View.OnClickListener {
    public final AlbumAdapter2 adapter;
    public final int position;

    public ShowDeleteDialogListener(AlbumAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        File file = new File(((VideoData) this.adapter.videos.get(this.position)).path);
        // If the file is already gone from disk, no dialog opens.
        if (file.exists()) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.adapter.activity);
            View inflate = this.adapter.activity.getLayoutInflater().inflate(R.layout.statusmagic_dialog_delete_layout, null);
            builder.setView(inflate);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_delete);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_cancel);
            final AlertDialog create = builder.create();
            // A transparent window background means only the inflated layout is visible.
            create.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Back presses and outside touches are ignored, leaving the dialog's own views to
            // close it.
            create.setCancelable(false);
            create.setCanceledOnTouchOutside(false);
            create.show();
            textView.setOnClickListener(new ShowDeleteConfirmListener(this, create, file));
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
