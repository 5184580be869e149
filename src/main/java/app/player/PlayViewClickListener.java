/*
 * Installed as the play view's click listener; it forwards each click to every entry in
 * playClickListeners, in list order.
 */
package app.player;

import android.view.View;

public class PlayViewClickListener implements View.OnClickListener {

    public final AudioPlayer audioPlayer;

    public PlayViewClickListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        for (View.OnClickListener listener : audioPlayer.playClickListeners) {
            listener.onClick(v);
        }
    }
}
