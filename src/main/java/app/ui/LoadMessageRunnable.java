/*
 * Posted by SoundFileLoaderThread when AudioParser.open returns null, carrying a message naming
 * the file's extension; when run on the activity's handler it calls handleLoadError.
 */
package app.ui;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class LoadMessageRunnable implements Runnable {
    public final SoundFileLoaderThread loader;
    public final String message;

    public void run() {
        magiMagicSongsListActivity magisongsactivity = this.loader.activity;
        new Exception();
        magisongsactivity.handleLoadError();
    }

    public LoadMessageRunnable(SoundFileLoaderThread loader, String str) {
        this.loader = loader;
        this.message = str;
    }
}
