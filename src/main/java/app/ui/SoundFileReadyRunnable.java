/*
 * Runs on the songs activity's handler once SoundFileLoaderThread has a sound file. It gives the
 * file to the waveform view at the current zoom and resets scroll, drag and fling state. It then
 * sets the selection to cover the whole track, redraws, and scrolls to the start when
 * followPlayback is set.
 */
package app.ui;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class SoundFileReadyRunnable implements Runnable {
    public final SoundFileLoaderThread loader;

    public void run() {
        magiMagicSongsListActivity magisongsactivity = this.loader.activity;
        magisongsactivity.waveformView.setSoundFile(this.loader.activity.soundFile);
        this.loader.activity.waveformView.setZoomLevel(this.loader.activity.zoomLevel);
        // maxPosition is read only after the sound file and zoom are set on the waveform, since
        // both shape its value.
        this.loader.activity.maxPosition = this.loader.activity.waveformView.getMaxPosition();
        this.loader.activity.lastDisplayedStartPos = -1;
        this.loader.activity.lastDisplayedEndPos = -1;
        this.loader.activity.dragging = false;
        this.loader.activity.offset = 0;
        this.loader.activity.offsetGoal = 0;
        this.loader.activity.flingVelocity = 0;
        this.loader.activity.startPos = this.loader.activity.waveformView.secondsToPixels(0.0);
        magiMagicSongsListActivity magisongsactivity2 = this.loader.activity;
        // endPos is capped at maxPosition; with maxPosition 800 and a conversion of 1200, endPos
        // ends at 800, so the end marker never lies past the waveform.
        magisongsactivity2.endPos = magisongsactivity2.waveformView.secondsToPixels(this.loader.activity.maxPosition);
        magiMagicSongsListActivity magisongsactivity3 = this.loader.activity;
        int i = magisongsactivity3.endPos;
        int i2 = magisongsactivity3.maxPosition;
        if (i > i2) {
            magisongsactivity3.endPos = i2;
        }
        magisongsactivity3.updateDisplay();
        // Scrolls to startPos, the pixel for 0.0 seconds, only when followPlayback is on.
        if (this.loader.activity.followPlayback) {
            magiMagicSongsListActivity magisongsactivity4 = this.loader.activity;
            magisongsactivity4.scrollToPixel(magisongsactivity4.startPos);
        }
    }

    public SoundFileReadyRunnable(SoundFileLoaderThread loader) {
        this.loader = loader;
    }
}
