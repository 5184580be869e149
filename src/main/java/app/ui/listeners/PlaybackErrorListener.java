/*
 * Media error callback for the save screen. On any playback error it deletes the file or folder at
 * the encoder's videoPath and closes the screen.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import java.io.File;

import app.media.util.AppUtils;
import magic.video.maker.magicvideomaker.magiSaveActivityMediaEncoder;

public class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    public final magiSaveActivityMediaEncoder encoder;

    public PlaybackErrorListener(magiSaveActivityMediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AppUtils.deleteRecursively(new File(encoder.videoPath));
        encoder.finish();
        // Returning false tells the media framework that the error was not handled.
        return false;
    }
}
