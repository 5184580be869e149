/*
 * Play handler registered by setPlayView that calls play on its AudioPlayer.
 */
package app.player;

import android.view.View;

public class PlayOnClickListener implements View.OnClickListener {

    public final AudioPlayer audioPlayer;

    public PlayOnClickListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        audioPlayer.play();
    }
}
