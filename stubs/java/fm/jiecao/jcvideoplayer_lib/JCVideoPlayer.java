// Stand-in for JieCao video player's fm.jiecao.jcvideoplayer_lib.JCVideoPlayer (5.x): plays its url through the shared MediaPlayer; no video surface is drawn.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class JCVideoPlayer extends FrameLayout {
    public static final String TAG = "JieCaoVideoPlayer";

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final int FULL_SCREEN_NORMAL_DELAY = 300;
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;

    /** The player that owns the shared MediaPlayer, if any. */
    static JCVideoPlayer currentPlayer;

    public int currentState = -1;
    public int currentScreen = -1;
    public String url = "";

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Returns false (and changes nothing) when this url is already set. */
    public boolean setUp(String url, int screen, Object... objects) {
        if (!TextUtils.isEmpty(this.url) && TextUtils.equals(this.url, url)) {
            return false;
        }
        this.url = url;
        this.currentScreen = screen;
        this.currentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void startVideo() {
        releaseAllVideos();
        Log.d(TAG, "startVideo [" + hashCode() + "] ");
        currentPlayer = this;
        JCMediaManager.CURRENT_PLAYING_URL = url;
        currentState = CURRENT_STATE_PREPARING;
        JCMediaManager.instance().prepare(url, this);
    }

    void onPrepared() {
        JCMediaManager.instance().mediaPlayer.start();
        onStatePlaying();
    }

    void onAutoCompletion() {
        Log.i(TAG, "onAutoCompletion  [" + hashCode() + "] ");
        onEvent(6);
        currentState = CURRENT_STATE_AUTO_COMPLETE;
    }

    void onError() {
        Log.i(TAG, "onError  [" + hashCode() + "] ");
        currentState = CURRENT_STATE_ERROR;
    }

    /** User-action hook (JCUserAction codes, e.g. 3 pause, 4 resume); no action listener is set here. */
    public void onEvent(int type) {
        Log.d(TAG, "onEvent " + type + " [" + hashCode() + "] ");
    }

    public void onStatePlaying() {
        Log.i(TAG, "onStatePlaying  [" + hashCode() + "] ");
        currentState = CURRENT_STATE_PLAYING;
    }

    public void onStatePause() {
        Log.i(TAG, "onStatePause  [" + hashCode() + "] ");
        currentState = CURRENT_STATE_PAUSE;
    }

    /** Releases the shared player if this view holds it and full screen was not just left. */
    public void release() {
        if (url.equals(JCMediaManager.CURRENT_PLAYING_URL)
                && System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME > FULL_SCREEN_NORMAL_DELAY) {
            Log.d(TAG, "release [" + hashCode() + "]");
            releaseAllVideos();
        }
    }

    /** Leaves full screen if a player is in it; returns whether the back press was used. */
    public static boolean backPress() {
        Log.i(TAG, "backPress");
        if (System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME < FULL_SCREEN_NORMAL_DELAY) {
            return false;
        }
        if (currentPlayer != null && currentPlayer.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            // Only the screen mode changes here; the library's player also moves the video back
            // out of its full-screen window.
            currentPlayer.currentScreen = SCREEN_LAYOUT_NORMAL;
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        Log.d(TAG, "releaseAllVideos");
        if (currentPlayer != null) {
            currentPlayer.currentState = CURRENT_STATE_NORMAL;
            currentPlayer = null;
        }
        JCMediaManager.instance().releaseMediaPlayer();
        JCMediaManager.CURRENT_PLAYING_URL = null;
    }
}
