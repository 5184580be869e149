// Stand-in for JieCao video player's fm.jiecao.jcvideoplayer_lib.JCMediaManager (5.x): the one shared MediaPlayer.
package fm.jiecao.jcvideoplayer_lib;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

public class JCMediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    /** Url of the video that the shared player holds. */
    public static String CURRENT_PLAYING_URL;

    private static JCMediaManager instance;

    public MediaPlayer mediaPlayer = new MediaPlayer();
    private JCVideoPlayer owner;

    public static synchronized JCMediaManager instance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }

    /** Opens url in a fresh MediaPlayer; the owner hears when it is prepared, done or failed. */
    void prepare(String url, JCVideoPlayer owner) {
        // The library prepares on its own worker thread and gives the player a surface from its
        // TextureView, while this stub prepares on the calling thread and sets no surface.
        releaseMediaPlayer();
        this.owner = owner;
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(JCVideoPlayer.TAG, "prepare failed: " + url, e);
            owner.onError();
        }
    }

    void releaseMediaPlayer() {
        owner = null;
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (owner != null) {
            owner.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (owner != null) {
            owner.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (owner != null) {
            owner.onError();
        }
        return true;
    }
}
