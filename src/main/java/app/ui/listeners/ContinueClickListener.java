/*
 * Leaves the video preview for magiMainActivity once the preview says it is ready. It copies the
 * four string extras the preview was launched with into the new intent, then closes the preview.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import magic.video.maker.magicvideomaker.magiMainActivity;
import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;

public class ContinueClickListener implements View.OnClickListener {
    public final MagicalPreviewVideoActivity activity;

    public ContinueClickListener(MagicalPreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // isReady is read from the activity on every click. Until it is true, a click only shows a
        // toast and changes nothing.
        if (!activity.isReady) {
            Toast.makeText(activity, "Please waiting..", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // An extra missing from the launching intent comes back as null and is passed on as null
        // under the same key.
        String sourceLink = activity.getIntent().getStringExtra("source_link");
        String iconLink = activity.getIntent().getStringExtra("icon_link");
        String videoName = activity.getIntent().getStringExtra("name");
        String musicLink = activity.getIntent().getStringExtra("music");

        Intent intent = new Intent(activity, magiMainActivity.class);
        intent.putExtra("source_link", sourceLink);
        intent.putExtra("icon_link", iconLink);
        intent.putExtra("name", videoName);
        intent.putExtra("music", musicLink);

        activity.startActivity(intent);
        // Finishing after startActivity takes the preview off the back stack, so Back from
        // magiMainActivity does not return to it.
        activity.finish();
    }
}
