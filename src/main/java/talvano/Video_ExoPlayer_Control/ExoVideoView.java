/*
 * A black FrameLayout that stacks the PlayerEngine control layer above a SurfaceView that shows
 * the video. play releases any earlier player and builds a new one wired to the surface, the
 * engine and audio focus, then prepares the source; releasePlayer undoes that wiring. pause and
 * resume set playWhenReady directly. pausePlayer and resumePlayer form a pair that resumes only
 * what pausePlayer found playing. Touches go to the engine's gesture listener, and a lift it did
 * not consume toggles the controls.
 */
package talvano.Video_ExoPlayer_Control;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;

import app.player.source.UriSource;
import app.video.control.AudioFocusListener;
import app.video.control.PlayerEngine;
import app.video.control.listener.ControlEventListener;

/**
 * Video view on ExoPlayer: a surface, the PlayerEngine control layer on top, audio focus
 * handling. Touches go to the engine's gestures; a plain tap shows or hides the controls.
 */
public class ExoVideoView extends FrameLayout {
    /**
     * Null before the first play and after releasePlayer; every method here that uses it checks it
     * for null first.
     */
    public SimpleExoPlayer player;
    public final SurfaceView surfaceView;
    public PlayerEngine playbackControl;
    public boolean useController = true;
    /**
     * Copied into the control layer's showTimeoutMs on each play; showsControllerIndefinitely
     * reports true for values of zero or less.
     */
    public int controllerShowTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS;
    public ControlEventListener controlEventListener;
    public AudioManager audioManager;
    public AudioFocusListener audioFocusListener;
    /**
     * Whether pausePlayer stopped a playing video, so that resumePlayer starts it again.
     */
    public boolean resumeOnReturn = false;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playbackControl = new PlayerEngine(context);
        addView(playbackControl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);
    }

    public void play(UriSource source, boolean playWhenReady) {
        // Releasing first means a second play call never leaves an earlier player or its audio
        // focus behind.
        releasePlayer();
        player = new SimpleExoPlayer.Builder(getContext()).build();
        player.setVideoSurfaceView(surfaceView);
        // The engine's listener is added only when it has one, and it is attached before prepare
        // so it sees the first state changes.
        if (playbackControl.playerListener != null) {
            player.addListener(playbackControl.playerListener);
        }
        playbackControl.setPlayer(player);
        // Focus is requested for music playback on every play; releasePlayer abandons it with the
        // same listener.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        player.setMediaItem(MediaItem.fromUri(source.uri));
        // With playWhenReady false, the media is prepared but waits for resume.
        player.setPlayWhenReady(playWhenReady);
        player.prepare();
        // Controller settings are applied only here; changing useController later affects only
        // touch handling.
        if (useController) {
            playbackControl.showTimeoutMs = controllerShowTimeoutMs;
            playbackControl.show();
        }
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    public void pausePlayer() {
        // Remembers whether the video was playing or about to play, so a video the user had paused
        // stays paused after resumePlayer.
        resumeOnReturn = player != null && player.getPlayWhenReady();
        pause();
    }

    public void resumePlayer() {
        if (resumeOnReturn) {
            // Cleared before resuming, so a second resumePlayer call does nothing.
            resumeOnReturn = false;
            resume();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            // Stops without releasing; the player object and audio focus stay until releasePlayer.
            player.stop();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            // Focus is abandoned only while a player exists, matching the request made in play.
            audioManager.abandonAudioFocus(audioFocusListener);
            player.release();
            player = null;
            // The control layer is detached last, so it no longer refers to the released player.
            playbackControl.setPlayer(null);
        }
    }

    public void hideController() {
        playbackControl.hide();
    }

    public boolean showsControllerIndefinitely() {
        return controllerShowTimeoutMs <= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController) {
            // Returning false lets the touch pass to the views beneath while the controls are off.
            return false;
        }
        // The gesture listener sees every event of the touch, not only the lift.
        boolean gesture = playbackControl.gestureListener.onTouch(this, event);
        // Only an ACTION_UP that the gesture listener did not claim counts as a tap, so a swipe it
        // consumed doesn't toggle the controls.
        if (event.getAction() == MotionEvent.ACTION_UP && !gesture) {
            if (playbackControl.isShowing()) {
                playbackControl.hide();
            } else {
                playbackControl.show();
            }
        }
        // Every event is consumed while the controls are on, so this view keeps receiving the rest
        // of the gesture.
        return true;
    }
}
