/*
 * Hides the static EditImageView.mainImageLayout on any click; the view passed to the constructor
 * is not kept.
 */
package app.ui.view;

import android.view.View;

import com.video.lyricalvideo.magilyricalvideo.Story_Model.vistories.SMF_view.EditImageView;

public class HideEditImageListener implements View.OnClickListener {
    public HideEditImageListener(EditImageView target) {
    }

    @Override
    public void onClick(View view) {
        EditImageView.mainImageLayout.setVisibility(View.GONE);
    }
}
