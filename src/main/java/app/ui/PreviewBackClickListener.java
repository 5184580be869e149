/*
 * Click handler for the preview screen's back control; it finishes the preview activity, so the
 * user returns to the activity below it in the task.
 */
package app.ui;

import android.view.View;

import talvano.magimagicactivity.magiMagicPreviewActivity;

public final class PreviewBackClickListener implements View.OnClickListener {
    public final magiMagicPreviewActivity activity;

    public final void onClick(View view) {
        this.activity.finish();
    }

    public PreviewBackClickListener(magiMagicPreviewActivity imagepreviewactivity) {
        this.activity = imagepreviewactivity;
    }
}
