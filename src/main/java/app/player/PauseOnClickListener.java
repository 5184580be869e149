/*
 * Pause handler registered by setPauseView. Only when the player exists and is playing does it
 * pause, restore the play control, stop the disc animation and hide the dialog's seek bar.
 */
package app.player;

import android.view.View;

import app.ui.music.MusicPickerDialog;

public class PauseOnClickListener implements View.OnClickListener {

    public final AudioPlayer audioPlayer;

    public PauseOnClickListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onClick(View v) {
        if (audioPlayer.player != null && audioPlayer.player.isPlaying()) {
            audioPlayer.player.pause();
            audioPlayer.resetControls();
            MusicPickerDialog.selectSongImage.clearAnimation();
            MusicPickerDialog.seekBar.setVisibility(View.GONE);
        }
    }
}
