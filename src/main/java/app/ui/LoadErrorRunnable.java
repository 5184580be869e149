/*
 * Posted to the songs activity's handler by SoundFileLoaderThread when opening the audio file
 * throws. When it runs on that handler's thread, it calls the activity's handleLoadError.
 */
package app.ui;

import magic.video.maker.magicvideomaker.R;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class LoadErrorRunnable implements Runnable {
    public final SoundFileLoaderThread loader;
    public final Exception error;

    public void run() {
        magiMagicSongsListActivity magisongsactivity = this.loader.activity;
        magisongsactivity.getResources().getText(R.string.str27);
        magisongsactivity.handleLoadError();
    }

    public LoadErrorRunnable(SoundFileLoaderThread loader, Exception exception) {
        this.loader = loader;
        this.error = exception;
    }

}
