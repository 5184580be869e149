package app.ui.listener;

import android.app.Dialog;
import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiSaveActivity;

public class DismissAndFinishListener implements View.OnClickListener {

    public final Dialog dialog;
    public final MagiSaveActivity activity;

    public DismissAndFinishListener(MagiSaveActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // finishing window.
        dialog.dismiss();
        activity.finish();
    }
}
