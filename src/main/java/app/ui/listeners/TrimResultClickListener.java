/*
 * Returns the trim choice of magiTrimMusicActicity to its caller. It sends selectedIndex as
 * "start_trim" with the music name and link, sets result code -1, which is Activity.RESULT_OK,
 * then finishes.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import magic.video.maker.magicvideomaker.magiTrimMusicActicity;

public class TrimResultClickListener implements View.OnClickListener {
    public final magiTrimMusicActicity activity;

    public TrimResultClickListener(magiTrimMusicActicity activity) {
        this.activity = activity; 
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("start_trim", this.activity.selectedIndex);
        intent.putExtra("name_music", this.activity.musicName);
        intent.putExtra("link_music", this.activity.musicLink);
        // setResult must come before finish for the caller to receive this intent.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
