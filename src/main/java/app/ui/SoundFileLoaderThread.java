/*
 * Background thread that opens the songs activity's audio file with AudioParser, reporting
 * progress to the given DoubleFilter, and stores the result in activity.soundFile. Every path
 * dismisses the progress dialog. The follow-up is posted to the activity's handler as
 * SoundFileReadyRunnable, LoadMessageRunnable or LoadErrorRunnable.
 */
package app.ui;

import java.util.Locale;

import app.audio.codec.AudioParser;
import app.audio.codec.DoubleFilter;
import magic.video.maker.magicvideomaker.R;
import talvano.magimagicactivity.magiMagicSongsListActivity;

public class SoundFileLoaderThread extends Thread {
    public final magiMagicSongsListActivity activity;
    public final DoubleFilter progressListener;

    public void run() {
        try {
            this.activity.soundFile = AudioParser.open(this.activity.audioFile.getAbsolutePath(), this.progressListener);
            // A null result means the parser did not accept the file; the message sent to the UI
            // is built from the file's extension.
            if (this.activity.soundFile == null) {
                this.activity.progressDialog.dismiss();
                Locale locale = Locale.ENGLISH;
                magiMagicSongsListActivity magisongsactivity = this.activity;
                // Example: "Song.MP3" lowercases and splits into ["song", "mp3"], giving str29 + "
                // mp3"; "track" or "track." yields one part and str30 alone.
                String[] components = magisongsactivity.audioFile.getName().toLowerCase(locale).split("\\.");
                String errorMessage;
                if (components.length < 2) {
                    errorMessage = magisongsactivity.getResources().getString(R.string.str30);
                } else {
                    errorMessage = magisongsactivity.getResources().getString(R.string.str29) + " " + components[components.length - 1];
                }
                magisongsactivity.handler.post(new LoadMessageRunnable(this, errorMessage));
                return;
            }
            this.activity.progressDialog.dismiss();
            // When loading was cancelled (keepLoading false) the activity is finished instead of
            // showing the waveform.
            if (this.activity.keepLoading) {
                this.activity.handler.post(new SoundFileReadyRunnable(this));
            } else {
                this.activity.finish();
            }
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
            this.activity.handler.post(new LoadErrorRunnable(this, e));
        }
    }

    public SoundFileLoaderThread(magiMagicSongsListActivity magisongsactivity, DoubleFilter doubleFilter) {
        this.activity = magisongsactivity;
        this.progressListener = doubleFilter;
    }
}
