/*
 * Handles a click on an album item's delete control. It reads the item's path at click time, and
 * if that file still exists it shows a dialog with a transparent window that can't be dismissed
 * from outside. The dialog's delete text hands the dialog and the file to ConfirmDeleteListener;
 * the cancel text only dismisses the dialog. If the file is already gone, the click does nothing.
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

public class AlbumDeleteClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    /**
     * Fixed when the listener is created; the item is looked up at this index in adapter.items
     * only when the click happens.
     */
    public final int position;

    public AlbumDeleteClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item is cast to VideoData, and a null path makes the File constructor throw
        // NullPointerException.
        File file = new File(((VideoData) this.adapter.items.get(this.position)).path);
        if (file.exists()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.activity);
            LayoutInflater inflater = this.adapter.activity.getLayoutInflater();
            View v = inflater.inflate(R.layout.statusmagic_dialog_delete_layout, null);
            dialog.setView(v);
            TextView tv_delete = (TextView) v.findViewById(R.id.tv_delete);
            TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
            final AlertDialog dialog2 = dialog.create();
            // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
            dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Back and outside touches are both ignored; only the two text buttons close the
            // dialog.
            dialog2.setCancelable(false);
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.show();
            tv_delete.setOnClickListener(new ConfirmDeleteListener(this,dialog2,file));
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
