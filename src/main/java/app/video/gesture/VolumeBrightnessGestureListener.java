/*
 * Turns drags on a view into volume, brightness or seek changes for a video player. onTouch
 * records the start point on ACTION_DOWN, sorts each ACTION_MOVE by drag angle and screen side,
 * and sets gestureState, which then sticks to volume, brightness or seek until the next
 * ACTION_DOWN resets it. Seeking goes through seek, which reads the player from the PlayerHolder
 * control, while every overlay is drawn through the VideoControlHolder kept in the static
 * gestureListener. The static audio manager and gesture handler are shared, so each new instance
 * replaces them for all instances.
 */
package app.video.gesture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.util.Util;

import app.video.control.PlayerEngine;
import app.video.control.PlayerHolder;
import app.video.control.VideoControlHolder;

import java.util.UnknownFormatConversionException;

import magic.video.maker.magicvideomaker.R;

/**
 * Volume, brightness and seek gesture controller for the player.
 */
public class VolumeBrightnessGestureListener implements View.OnTouchListener {
    /**
     * Static, so each constructor call replaces the handler that every instance reads; wherever it
     * is used it is cast to VideoControlHolder, so it must be one.
     */
    public static GestureHandler gestureListener;
    /**
     * Assigned twice in the constructor; the value from the application context is the one that
     * stays.
     */
    public static AudioManager audioManager;

    public final Context context;

    /**
     * Kept as a float so sub-step drags add up across moves; reloaded from the music stream on
     * each ACTION_DOWN.
     */
    public float startVolume;
    /**
     * Maximum STREAM_MUSIC index, read once in the constructor and used both to scale drags and to
     * compute the shown percentage.
     */
    public int maxVolume;

    /**
     * Raw Y position where the touch started
     */
    public float startY;

    /**
     * Whether the window brightness still has to be initialized
     */
    public boolean brightnessPending = true;

    /**
     * Minimum screen dimension. It is being used for volume/brightness calculation and it is calculated only once
     */
    public int minScreenDimension;

    /**
     * Current gesture: 0 -> none, 1 -> volume, 2 -> brightness, 3 -> progress
     */
    public int gestureState = 0;

    /**
     * -1 means no ACTION_DOWN since the last ACTION_UP; in that state difX and difY stay zero.
     */
    public float lastRawX = -1.0f;
    public float lastRawY = -1.0f;

    /**
     * Cast to PlayerHolder in seek to reach the player, so it must be one.
     */
    public final PlayerEngine.PlayerAccess control;
    /**
     * Reused buffer that Timeline.getWindow fills to learn whether the current window is seekable.
     */
    public final Timeline.Window window;

    /**
     * Reads the maximum music volume at once, so the context must supply the audio service.
     */
    public VolumeBrightnessGestureListener(Context context, GestureHandler gestureListener, PlayerEngine.PlayerAccess control) {
        this.context = context;
        VolumeBrightnessGestureListener.gestureListener = gestureListener;
        VolumeBrightnessGestureListener.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.control = control;
        this.window = new Timeline.Window();
        VolumeBrightnessGestureListener.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = VolumeBrightnessGestureListener.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Moves playback by an offset derived from the horizontal drag, then shows target and total
     * time in seekInfoText. It acts only when no other gesture owns the touch, the timeline is
     * non-empty and its current window is seekable, and it claims the seek state. The seeking flag
     * is not read.
     */
    public final void seek(int div, float fullFactor, boolean seeking) {
        // onTouch passes the rounded div, which is at least 1, so this guard only matters for
        // other callers.
        if (div == 0) {
            // Failsafe for divide by zero crash
            div = 1;
        }
        //don't seek with low factor
        if (Math.abs(fullFactor) < 1) {
            // fullFactor is in centimetres, so horizontal drags under 1 cm never seek.
            return;
        }
        Player player = ((PlayerHolder) control).host.player;
        Timeline timeline = player != null ? player.getCurrentTimeline() : null;
        boolean isSeekable = timeline != null && !timeline.isEmpty();
        if (isSeekable) {
            // Fills the shared window for the current index so its isSeekable flag can be checked.
            timeline.getWindow(player.getCurrentWindowIndex(), window);
            isSeekable = window.isSeekable;
        }
        if (!isSeekable) {
            return;
        }
        // A drag already classed as volume or brightness never turns into a seek.
        if (gestureState == 0 || gestureState == 3) {
            gestureState = 3;
            long duration = player.getDuration();
            long currentPosition = player.getCurrentPosition();
            // additional seeking factor, adjust to your preference
            double k_factor = 600000.0;
            // Worked numbers: fullFactor 8 becomes 1, so v = 3000 + 1 * 600000 = 603000 ms;
            // fullFactor 4 becomes 0.5, giving 3000 + 0.0625 * 600000 = 40500 ms, and with div 2
            // the offset is 20250 ms in the drag direction.
            fullFactor /= 8;
            double v;
            v = ((3 * 1000.0 + Math.pow(fullFactor, 4) * k_factor));
            //fix starting direction
            v *= Math.signum(fullFactor);
            //scale down keeping signedness
            v /= div;
            // keep the target inside the media
            int offset = (int) v;
            // Clamps a forward jump to the end: position 50000, duration 60000, offset 20000
            // becomes 10000.
            if (offset > 0 && offset + currentPosition > duration) {
                offset = (int) (duration - currentPosition);
            }
            // Clamps a backward jump so the target never goes below zero.
            if (offset < 0 && offset + currentPosition < 0) {
                offset = (int) -currentPosition;
            }
            // Skips the seek when the duration is unknown (ExoPlayer reports a negative value) or
            // zero.
            if (duration > 0) {
                long position = currentPosition + offset;
                boolean forward = offset > 0;

                if (gestureListener != null) {
                    VideoControlHolder holder = (VideoControlHolder) gestureListener;
                    PlayerEngine host = holder.host;
                    // A locked host ignores the seek and shows nothing.
                    if (!host.locked) {
                        host.onGestureStart();
                        // Seeks within the current window, keeping playback on the same media
                        // item.
                        holder.host.seekTo(holder.host.player.getCurrentWindowIndex(), position);
                        if (holder.host.seekInfoText != null) {
                            TextView gestureInfoText = holder.host.gestureInfoText;
                            // Hides the volume/brightness overlay so only the seek overlay shows.
                            if (gestureInfoText != null && gestureInfoText.getVisibility() == View.VISIBLE) {
                                holder.host.gestureInfoText.setVisibility(View.GONE);
                            }
                            holder.host.seekInfoText.setVisibility(View.VISIBLE);
                            PlayerEngine engine = holder.host;
                            TextView seekInfoText = engine.seekInfoText;
                            Player enginePlayer = engine.player;
                            long total = enginePlayer != null ? enginePlayer.getDuration() : 0L;
                            // Builds "position/total" using the host's shared format builder and
                            // formatter.
                            String text = Util.getStringForTime(engine.formatBuilder, engine.formatter, position) + "/"
                                    + Util.getStringForTime(engine.formatBuilder, engine.formatter, total);
                            int separator = text.indexOf("/");
                            SpannableString spannable = new SpannableString(text);
                            // Reads colorAccent from the context theme; the array is recycled
                            // right after use.
                            TypedArray array = engine.getContext()
                                    .obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorAccent});
                            int accentColor = array.getColor(0, 0);
                            array.recycle();
                            // Colours the position part in the accent colour and the "/total" part
                            // in -1, which is opaque white as an ARGB int.
                            spannable.setSpan(new ForegroundColorSpan(accentColor), 0, separator,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new ForegroundColorSpan(-1), separator, text.length(),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            seekInfoText.setText(spannable);
                            Context engineContext = holder.host.getContext();
                            // Forward or rewind icon follows the sign of the clamped offset.
                            int icon = forward ? R.drawable.video_ic_fast_forward_white_36dp
                                    : R.drawable.video_ic_fast_rewind_white_36dp;
                            holder.host.seekInfoText.setCompoundDrawablesWithIntrinsicBounds(null,
                                    ContextCompat.getDrawable(engineContext, icon), null, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Classifies and applies the gesture for each event and returns whether a gesture state is
     * set.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Display metrics are fetched on every event; only the minimum dimension is cached.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);

        // Example: a 1080 x 2340 display gives 1080, the unit for full-range volume and brightness
        // drags.
        if (minScreenDimension == 0) {
            //calculate once
            minScreenDimension = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }

        float difY = 0.0f;
        float difX = 0.0f;

        // Deltas are measured from the last stored point, which only moves on DOWN and on
        // volume/brightness moves.
        if (lastRawX != -1.0f && lastRawY != -1.0f) {
            difY = event.getRawY() - lastRawY;
            difX = event.getRawX() - lastRawX;
        }
        // With difX zero the division gives infinity, or NaN when both deltas are zero; both fail
        // the angle <= 2 test below, so such moves never start a seek.
        float angle = Math.abs(difY / difX);
        // Horizontal distance in centimetres from lastRawX; as seek moves do not update lastRawX,
        // this is the total drag since ACTION_DOWN. Example: 400 px at xdpi 400 gives 2.54.
        float fullFactor = (event.getRawX() - lastRawX) / displayMetrics.xdpi * 2.54f;
        // Vertical distance from the start in inches plus 0.5, doubled, at least 1: no vertical
        // drift gives 1, one inch gives 3, so drifting vertically slows the seek.
        float div = 0.5f + Math.abs(startY - event.getRawY()) / displayMetrics.xdpi;
        div = Math.max(1.0f, div * 2);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gestureState = 0;
                lastRawX = event.getRawX();
                // Volume is re-read at each touch start so the drag adjusts from the current
                // level.
                startVolume = VolumeBrightnessGestureListener.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                lastRawY = startY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Applies one last seek for the full drag when a seek gesture ends.
                if (gestureState == 3) {
                    seek(Math.round(div), fullFactor, true);
                }
                if (gestureState != 0 && gestureListener != null) {
                    VideoControlHolder holder = (VideoControlHolder) gestureListener;
                    PlayerEngine host = holder.host;
                    TextView seekInfoText = host.seekInfoText;
                    if (seekInfoText != null) {
                        // Fades out the seek overlay whenever any gesture was active.
                        seekInfoText.startAnimation(AnimationUtils.loadAnimation(host.getContext(), android.R.anim.fade_out));
                        holder.host.seekInfoText.setVisibility(View.GONE);
                    }
                }

                // Clears the reference point so later deltas start at zero.
                lastRawX = -1.0f;
                lastRawY = -1.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                // Seeks when already seeking or when the move is mostly horizontal (|dy| at most
                // twice |dx|); the break leaves lastRawX untouched so fullFactor stays cumulative.
                if (gestureState == 3 || angle <= 2.0f) {
                    seek(Math.round(div), fullFactor, false);
                    break;
                }
                // Vertical moves under 5% of the minimum dimension (54 px on a 1080 px side) are
                // dropped; as lastRawY is not updated, small moves add up until they pass this
                // threshold.
                if (Math.abs(difY / minScreenDimension) < 0.05) {
                    return false;
                }
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Volume on right side
                if ((int) lastRawX > displayMetrics.widthPixels * 4 / 7) {
                    if (gestureState == 0 || gestureState == 1) {
                        int startVolume = (int) VolumeBrightnessGestureListener.this.startVolume;
                        gestureState = 1;
                        // Dragging up (negative difY) raises the volume, and a drag of the full
                        // minimum dimension spans the whole range. Example: 54 px up on 1080 with
                        // max 15 adds 0.75.
                        float valueAdjust = -(difY / minScreenDimension) * maxVolume;
                        VolumeBrightnessGestureListener.this.startVolume += valueAdjust;
                        // Only the applied value is clamped to 0..maxVolume; the running float
                        // keeps the raw sum.
                        int newValue = (int) Math.min(Math.max(VolumeBrightnessGestureListener.this.startVolume, 0), maxVolume);
                        if (valueAdjust != 0) {
                            boolean increase = newValue > startVolume;
                            // Sets silently first; if the stream did not take the value, sets it
                            // again with FLAG_SHOW_UI so the system volume UI appears.
                            VolumeBrightnessGestureListener.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newValue, 0);
                            int streamVolume = VolumeBrightnessGestureListener.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (newValue != streamVolume) {
                                VolumeBrightnessGestureListener.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newValue, AudioManager.FLAG_SHOW_UI);
                            }
                            gestureState = 1;
                            // Percentage from the requested value, e.g. 7 of 15 gives 46 by
                            // integer division.
                            int percent = (newValue * 100 / maxVolume);
                            // 0 when the stream reads back as silent, which selects the mute icon.
                            int volumeDirection = streamVolume == 0 ? 0 : increase ? 1 : -1;
                            if (gestureListener != null) {
                                VideoControlHolder holder = (VideoControlHolder) gestureListener;
                                try {
                                    holder.host.onGestureStart();
                                    int resId = volumeDirection == 0 ? R.drawable.ic_volume_mute_white_36dp
                                            : volumeDirection == 1 ? R.drawable.ic_volume_down_white_36dp
                                            : R.drawable.ic_volume_up_white_36dp;
                                    try {
                                        PlayerEngine host = holder.host;
                                        host.showGestureInfo(host.getContext().getString(R.string.volume_changing, percent),
                                                resId);
                                    } catch (UnknownFormatConversionException e) {
                                        e.printStackTrace();
                                    }
                                } catch (UnknownFormatConversionException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Brightness on left side
                if ((int) lastRawX < displayMetrics.widthPixels * 3 / 7) {
                    if (gestureState == 0 || gestureState == 2) {
                        gestureState = 2;
                        // one-time setup of the window brightness; auto brightness is only turned off when settings may be written
                        if (brightnessPending && context instanceof Activity) {
                            float brightness;
                            Activity activity = (Activity) context;
                            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                            brightness = layoutParams.screenBrightness;    // Screen brightness range is [0..1]
                            // -1 is the window's "follow system" value, which cannot be adjusted,
                            // so it starts from 0.6.
                            if (brightness == -1) {
                                brightness = 0.6f;
                            }
                            try {
                                // A missing brightness setting is only logged and the brightness
                                // found so far is used.
                                int n = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                                if (n == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                                    boolean mNeedsPermission = Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(activity);
                                    if (!mNeedsPermission) {
                                        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                                    }
                                } else {
                                    if (brightness == 0.6F) {
                                        // System brightness is 0..255, so 153 maps to 0.6.
                                        brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
                                    }
                                }

                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                            }
                            layoutParams.screenBrightness = brightness;
                            activity.getWindow().setAttributes(layoutParams);
                            brightnessPending = false;
                        }

                        gestureState = 2;
                        // Same scaling as volume: a full minimum-dimension upward drag moves
                        // brightness by 1.0.
                        float brightnessAdjust = -difY / minScreenDimension;
                        // Screen brightness range in [0..1]
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();

                            // Clamped to [0.01, 1]; example: 0.5 with a 0.05 adjust becomes 0.55,
                            // shown as 55%.
                            float brightness = Math.min(Math.max(layoutParams.screenBrightness + brightnessAdjust, 0.01f), 1);
                            layoutParams.screenBrightness = brightness;
                            activity.getWindow().setAttributes(layoutParams);
                            int percent = Math.round(brightness * 100);
                            if (gestureListener != null) {
                                VideoControlHolder gestureListener = (VideoControlHolder) VolumeBrightnessGestureListener.gestureListener;
                                gestureListener.host.onGestureStart();
                                try {
                                    PlayerEngine host = gestureListener.host;
                                    String message = host.getContext().getString(R.string.brightness_changing, percent);
                                    int resId;
                                    // Icons step in 15% bands, from level 1 up to 15% to level 7
                                    // above 90%.
                                    if (percent <= 15) {
                                        resId = R.drawable.videoplayer_ic_brightness_1_white_36dp;
                                    } else if (percent <= 30) {
                                        resId = R.drawable.videoplayer_ic_brightness_2_white_36dp;
                                    } else if (percent <= 45) {
                                        resId = R.drawable.videoplayer_ic_brightness_3_white_36dp;
                                    } else if (percent <= 60) {
                                        resId = R.drawable.videoplayer_ic_brightness_4_white_36dp;
                                    } else if (percent <= 75) {
                                        resId = R.drawable.videoplayer_ic_brightness_5_white_36dp;
                                    } else if (percent <= 90) {
                                        resId = R.drawable.ic_brightness_6_white_36dp;
                                    } else {
                                        resId = R.drawable.ic_brightness_7_white_36dp;
                                    }
                                    host.showGestureInfo(message, resId);
                                } catch (UnknownFormatConversionException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Stays false on ACTION_DOWN and until a move is classed as a gesture.
        return gestureState != 0;
    }
}
