/*
 * Runnable that marks the songs activity as ready and sets its overlay view's alpha to 255, making
 * the waveform area visible.
 */
package app.ui;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class RevealWaveformRunnable implements Runnable {
    public final magiMagicSongsListActivity activity;

    public void run() {
        magiMagicSongsListActivity magisongsactivity = this.activity;
        magisongsactivity.ready = true;
        magisongsactivity.overlayView.setAlpha(255);
    }

    public RevealWaveformRunnable(magiMagicSongsListActivity magisongsactivity) {
        this.activity = magisongsactivity;
    }
}
