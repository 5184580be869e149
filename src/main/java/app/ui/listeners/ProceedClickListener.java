/*
 * Moves from the video preview to magiMainActivity once it is ready, forwarding the four string
 * extras the preview was started with.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;
import magic.video.maker.magicvideomaker.magiMainActivity;

public class ProceedClickListener implements View.OnClickListener {
    public final MagicalPreviewVideoActivity activity;

    public ProceedClickListener(MagicalPreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The isReady check runs on every click. Until the activity sets it, only the wait toast
        // appears.
        if (!activity.isReady) {
            Toast.makeText(activity, "Please wait..", Toast.LENGTH_SHORT).show();
            return;
        }

        // Missing extras come back as null and are forwarded as null under the same keys.
        String sourceLink = activity.getIntent().getStringExtra("source_link");
        String iconLink = activity.getIntent().getStringExtra("icon_link");
        String videoName = activity.getIntent().getStringExtra("name");
        String musicLink = activity.getIntent().getStringExtra("music");

        Intent intent = new Intent(activity, magiMainActivity.class);
        intent.putExtra("source_link", sourceLink);
        intent.putExtra("icon_link", iconLink);
        intent.putExtra("name", videoName);
        intent.putExtra("music", musicLink);

        // Unlike ContinueClickListener, the preview is not finished, so Back from magiMainActivity
        // shows the preview again.
        activity.startActivity(intent);
    }
}
