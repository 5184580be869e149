/*
 * Click handler on the effect preview that moves on to the main editor. Until the preview reports
 * ready it only shows a wait toast; after that it forwards the source link, icon link, name and
 * music extras from its own launch intent to magiMainActivity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import magic.video.maker.magicvideomaker.MagicalPreviewVideoActivity;
import magic.video.maker.magicvideomaker.magiMainActivity;

public final class PreviewShareClickListener implements View.OnClickListener {
    public final MagicalPreviewVideoActivity activity;

    public PreviewShareClickListener(MagicalPreviewVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MagicalPreviewVideoActivity act = activity;
        // isReady gates the hand-off; the extras are copied only when it is true.
        if (!act.isReady) {
            Toast.makeText(act, "Please wait..", Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing extra reads as null and is passed on as null under the same key.
        String sourceLink = act.getIntent().getStringExtra("source_link");
        String iconLink = act.getIntent().getStringExtra("icon_link");
        String name = act.getIntent().getStringExtra("name");
        String music = act.getIntent().getStringExtra("music");
        Intent intent = new Intent(act, magiMainActivity.class);
        intent.putExtra("source_link", sourceLink);
        intent.putExtra("icon_link", iconLink);
        intent.putExtra("name", name);
        intent.putExtra("music", music);
        act.startActivity(intent);
    }
}
