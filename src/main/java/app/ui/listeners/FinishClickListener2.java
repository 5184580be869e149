/*
 * Click handler that closes the given magiTrimMusicActicity without setting a result, so a caller
 * started for a result receives the default canceled code.
 */
package app.ui.listeners;

import android.view.View;

import magic.video.maker.magicvideomaker.magiTrimMusicActicity;

public class FinishClickListener2 implements View.OnClickListener {
    public final magiTrimMusicActicity activity;

    public FinishClickListener2(magiTrimMusicActicity activity) {
        this.activity = activity; 
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
