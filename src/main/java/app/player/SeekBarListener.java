/*
 * Seeks only when the user releases the seek bar, so dragging does not trigger repeated seeks.
 * Progress is in milliseconds, because setSeekBar sets the max to the duration.
 */
package app.player;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioPlayer audioPlayer;

    public SeekBarListener(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        audioPlayer.player.seekTo(seekBar.getProgress());
        seekBar.getProgress();
    }
}
