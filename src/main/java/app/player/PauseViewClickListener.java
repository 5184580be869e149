/*
 * Installed as the pause view's click listener; it forwards each click to every entry in
 * pauseClickListeners, in list order.
 */
package app.player;

import android.view.View;

public class PauseViewClickListener implements View.OnClickListener {

    public final AudioPlayer audioPlayer;

    public PauseViewClickListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        for (View.OnClickListener listener : audioPlayer.pauseClickListeners) {
            listener.onClick(v);
        }
    }
}
