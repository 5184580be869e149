/*
 * Closes the text dialog of MagiPhotoEditorActivity and then hides its editor flipper on any
 * click; unlike HideEditorPanelListener it leaves the tab highlight alone.
 */
package app.ui.listener;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;

public class DismissPanelListener implements View.OnClickListener {
    public final MagiPhotoEditorActivity activity;

    public DismissPanelListener(MagiPhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.textDialog.dismiss();
        activity.editorFlipper.setVisibility(View.GONE);
    }
}
