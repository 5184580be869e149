/*
 * Stacks ExoPlayer's PlayerControlView beneath two centred, initially hidden text views for
 * gesture and seek info. It also builds a volume and brightness gesture listener from holders of
 * this engine. setPlayer has to run before seekTo, which forwards straight to the player. A
 * gesture start hides the control bar and cancels any pending hide of the info text.
 * showGestureInfo shows text with an icon above it and hides it 1000 ms after its latest call.
 */
package app.video.control;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;

import java.util.Formatter;
import java.util.Locale;

import app.video.gesture.VolumeBrightnessGestureListener;

/**
 * Playback control layer of ExoVideoView: ExoPlayer's control bar, the swipe gestures
 * (volume, brightness, seek) and their centred info texts.
 */
public class PlayerEngine extends FrameLayout {

    /**
     * Gives the gesture code the engine's player (see PlayerHolder).
     */
    public interface PlayerAccess {
    }

    /**
     * Gets the touched view together with the portrait flag.
     */
    public interface TouchListener {
        boolean onTouch(View view, boolean portrait);
    }

    /**
     * Player events for the screen; added to each new player.
     */
    public interface PlayerListener extends Player.Listener {
    }

    public Player player;
    /**
     * The formatter writes into formatBuilder, so the two share one buffer; it formats in the
     * default locale.
     */
    public final StringBuilder formatBuilder = new StringBuilder();
    public final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    public TextView gestureInfoText;
    public TextView seekInfoText;
    public boolean locked = false;
    public boolean portraitMode = true;
    /**
     * Copied into the control view on each show(), so a change here takes effect at the next show.
     */
    public int showTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS;
    public TouchListener touchListener;
    public PlayerListener playerListener;
    public final PlayerControlView controlView;
    public final VolumeBrightnessGestureListener gestureListener;
    /**
     * Posted by showGestureInfo; it is removed when a gesture starts and before each new post.
     */
    public final Runnable hideGestureInfo = new Runnable() {
        @Override
        public void run() {
            gestureInfoText.setVisibility(View.GONE);
        }
    };

    public PlayerEngine(Context context) {
        super(context);
        controlView = new PlayerControlView(context);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureInfoText = addInfoText(context);
        // Added after the control view, so both info texts are drawn above the control bar.
        seekInfoText = addInfoText(context);
        // Created last because the holders wrap this engine and reach the control view and the
        // info texts through it.
        gestureListener = new VolumeBrightnessGestureListener(context, new VideoControlHolder(this), new PlayerHolder(this));
    }

    private TextView addInfoText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(View.GONE);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return text;
    }

    public void setPlayer(Player player) {
        this.player = player;
        controlView.setPlayer(player);
    }

    /**
     * Shows the control bar; it hides itself after showTimeoutMs (never when that is 0 or less).
     */
    public void show() {
        // The timeout is set just before showing, so the current value of showTimeoutMs is the one
        // applied.
        controlView.setShowTimeoutMs(showTimeoutMs);
        controlView.show();
    }

    public void hide() {
        controlView.hide();
    }

    public boolean isShowing() {
        return controlView.isVisible();
    }

    public void updateOrientation() {
        // Applies only when the engine sits directly in an activity; portrait locks the screen
        // upright, otherwise either landscape direction follows the sensor.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(portraitMode
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public void onGestureStart() {
        controlView.hide();
        removeCallbacks(hideGestureInfo);
    }

    public void seekTo(int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
    }

    public void showGestureInfo(String text, int iconRes) {
        // Both texts sit in the centre, so the seek text is hidden to keep them from overlapping.
        seekInfoText.setVisibility(View.GONE);
        gestureInfoText.setText(text);
        gestureInfoText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), iconRes), null, null);
        gestureInfoText.setVisibility(View.VISIBLE);
        // Removing before posting restarts the countdown, so quick repeated updates keep the text
        // visible until 1000 ms after the last one.
        removeCallbacks(hideGestureInfo);
        postDelayed(hideGestureInfo, 1000);
    }
}
