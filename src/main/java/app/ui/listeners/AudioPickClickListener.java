/*
 * Click handler that stops the music list's playback and opens a system chooser for picking any
 * audio file; the chosen file comes back to the same activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import magic.video.maker.magicvideomaker.magiListMusicActivity;

public class AudioPickClickListener implements View.OnClickListener {

    public final magiListMusicActivity activity;

    public AudioPickClickListener(magiListMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter's player is released before the chooser opens, so no preview keeps playing
        // behind it.
        activity.adapter.releasePlayer();
        Objects.requireNonNull(activity);
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result arrives in the activity's onActivityResult, tagged with the activity's own
        // requestCode field.
        activity.startActivityForResult(Intent.createChooser(intent, "Open Audio (mp3) file"), activity.requestCode);
    }
}
