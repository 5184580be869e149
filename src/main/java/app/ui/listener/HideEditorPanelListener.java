/*
 * Hides the editor flipper of MagiPhotoEditorActivity and then highlights tab 4 through
 * highlightTab, leaving any open text dialog untouched.
 */
package app.ui.listener;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.magiActivity.MagiPhotoEditorActivity;

public class HideEditorPanelListener implements View.OnClickListener {
    public final MagiPhotoEditorActivity activity;

    public HideEditorPanelListener(MagiPhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editorFlipper.setVisibility(View.GONE);
        activity.highlightTab(4);
    }
}
