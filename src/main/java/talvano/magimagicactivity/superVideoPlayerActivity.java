/*
 * Plays one local video file full screen in landscape, reading its path from the "medium" intent
 * extra and calling finish when the path is null or empty or when setup throws. onCreate wires the
 * header buttons, then calls initVideoView, which configures the player's control engine, hides
 * the system bars and starts playback. A static lock flag makes the back key and the header
 * controls inert until the lock button is tapped again. One Handler runs delayed work after
 * onPostCreate: first it hides the action bar, then it reapplies the immersive flags. The
 * lifecycle callbacks pause, resume and release the player view assigned in onCreate.
 */
package talvano.magimagicactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.video.control.PlayerEngine;
import app.video.control.listener.ControlEventListener;
import app.player.source.UriSource;

import androidx.appcompat.app.ActionBar;

import java.io.File;

import magic.video.maker.magicvideomaker.BaseActivity;
import magic.video.maker.magicvideomaker.R;

import talvano.Video_ExoPlayer_Control.ExoVideoView;

public class superVideoPlayerActivity extends BaseActivity {


    public String mediaPath;
    public TextView titleName;
    public ImageView lockButton, rotationButton, backButton, moreButton;
    public ImageView playPauseButton;
    public Animation rightToLeftAnim;
    // lock screen
    public static boolean locked = false;
    /**
     * Static, so it holds the header of the most recently created instance; the lock listener
     * hides it and shows it again.
     */
    public static RelativeLayout topLayout;
    public ExoVideoView playerView;
    /**
     * Starts false even though initVideoView requests sensor landscape, so the first rotation tap
     * flips it to true.
     */
    public boolean landscape = false;
    public View overlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // locked is static and keeps its value after an earlier instance is gone, so each new
            // screen starts unlocked.
            locked = false;

            setContentView(R.layout.videoplayerlayout);
            Bundle extras = getIntent().getExtras();
            mediaPath = getIntent().getStringExtra("medium");
            int watermarkFlag = getIntent().getIntExtra("videoPos", 0);
            if (mediaPath == null || mediaPath.equals("")) {
                Log.d("Videoplayer", "onCreate videopath finish");
                finish();
            }
            lockButton = (ImageView) findViewById(R.id.lockvideo);
            ImageView playWithOthersApp = (ImageView) findViewById(R.id.playwith);
            backButton = (ImageView) findViewById(R.id.backbutton);
            titleName = (TextView) findViewById(R.id.titlename);
            moreButton = (ImageView) findViewById(R.id.morevideoop);
            moreButton.setVisibility(View.INVISIBLE);
            rightToLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.righttoleft);
            rotationButton = (ImageView) findViewById(R.id.screnrotation);
            topLayout = (RelativeLayout) findViewById(R.id.uperlayout);
            // The header starts hidden and is only made visible by the unlock branch of the lock
            // listener.
            topLayout.setVisibility(View.GONE);
            //for lock the screen
            lockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Locking hides the header and rotation button and hides the player
                    // controller; while locked is true, onBackPressed does nothing.
                    if (!locked) {
                        topLayout.setVisibility(View.INVISIBLE);
                        rotationButton.setVisibility(View.INVISIBLE);
                        locked = true;
                        playerView.hideController();
                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                        rotationButton.setVisibility(View.VISIBLE);
                        ExoVideoView videoView = playerView;
                        // On unlock the controller is shown again, with a timeout of 0 when the
                        // view reports it should stay shown indefinitely, and otherwise the view's
                        // own controllerShowTimeoutMs.
                        boolean pinned = videoView.showsControllerIndefinitely();
                        if (videoView.useController) {
                            PlayerEngine control = videoView.playbackControl;
                            control.showTimeoutMs = pinned ? 0 : videoView.controllerShowTimeoutMs;
                            control.show();
                        }
                        locked = false;
                    }
                }
            });
            rotationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    landscape = !landscape;
                    // Worked trace: landscape is false, so the first tap sets it to true and
                    // requests SCREEN_ORIENTATION_PORTRAIT; the next tap requests landscape.
                    setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightToLeftAnim.start();
                    topLayout.setVisibility(View.INVISIBLE);
                    rotationButton.setVisibility(View.INVISIBLE);
                    lockButton.setVisibility(View.INVISIBLE);
                }
            });

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    // The player is released after finish is queued, because finish does not
                    // destroy the activity immediately.
                    playerView.releasePlayer();
                }
            });
            // Assigned after the listeners above because they only read playerView when clicked,
            // and before initVideoView, which dereferences it straight away.
            playerView = findViewById(R.id.exo_player_view);

            // Any exception from player setup closes the screen instead of leaving a blank player.
            try {
                initVideoView();
            } catch (Exception e) {
                finish();
                Log.d("Videoplayer", "initvideoview finish");
            }

            try {
                overlay = findViewById(R.id.superplayer_overlay);

                RelativeLayout namelay = (RelativeLayout) findViewById(R.id.superplayer_namelay);

                playPauseButton = (ImageView) findViewById(R.id.superplayer_videoplaypause);
                // Tapping shows the pause icon for one second and then hides it again; this
                // listener changes only the icon, not playback.
                playPauseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playPauseButton.setVisibility(View.VISIBLE);

                        playPauseButton.setImageResource(R.drawable.exo_controls_pause);
                        // Created on the UI thread inside the click, so the delayed hide runs on
                        // the main looper and may touch the view.
                        Handler hand = new Handler();
                        hand.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playPauseButton.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);
                    }
                });

            } catch (RuntimeException e2) {
                e2.printStackTrace();
                finish();
                Log.d("Videoplayer", "onCreate Runtime finish");
            }
        } catch (RuntimeException e2) {
            e2.printStackTrace();
            finish();
            Log.d("Videoplayer", "onCreate Runtime finish");
        }
    }
 
    // To hide system UI
    public final Runnable hideLayoutControls = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            handler.removeCallbacks(pauseandplay);
            handler.postDelayed(immersive_mode, 300);
            moreButton.setVisibility(View.INVISIBLE);
        }

    };

    /**
     * The counterpart of hideLayoutControls's first step: it shows the action bar again.
     */
    public final Runnable pauseandplay = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };
 
    /**
     * Forces landscape on the control engine and the activity, hides the system bars, installs the
     * listeners and starts the file; any exception while starting playback closes the screen.
     */
    public final void initVideoView() {
        PlayerEngine control = playerView.playbackControl;
        if (control != null) {
            control.portraitMode = false;
            control.updateOrientation();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The WindowManager is only null-checked here; it guards the immersive flags and is used
        // for nothing else.
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        ExoVideoView videoView = playerView;
        // Any touch the engine forwards to this listener finishes the activity and reports false.
        PlayerEngine.TouchListener touchListener = new PlayerEngine.TouchListener() {
            @Override
            public boolean onTouch(View view, boolean userWantsToSeek) {
                return finishPlayer();
            }
        };
        PlayerEngine engine = videoView.playbackControl;
        if (engine != null) {
            engine.touchListener = touchListener;
        }
        // Empty listener that relies on the interface's default methods, installed only when the
        // engine exists.
        PlayerEngine.PlayerListener playerListener = new PlayerEngine.PlayerListener() {};
        if (engine != null) {
            engine.playerListener = playerListener;
        }

        try {
            Uri videoUri = Uri.parse(String.valueOf(Uri.fromFile(new File(mediaPath))));
            UriSource source = new UriSource(videoUri);
            // The title is only the last path segment, for example "clip.mp4" from
            // "/a/b/clip.mp4".
            String title = new File(new File(mediaPath).getName()).toString();
            titleName.setText(title);
            videoView.controlEventListener = new ControlEventListener() {};
            // Playback starts from the new source with the flag set to true.
            videoView.play(source, true);
        } catch (Exception e) {
            finish();
            Log.d("Videoplayer", "initvideoview in finish");
        }
    }
 
    /**
     * Used as the touch listener's return value, so it finishes the screen and returns false.
     */
    public boolean finishPlayer() {
        finish();
        return false;
    }
 
    @Override
    public void onBackPressed() {
        // Back presses are swallowed while the screen is locked; otherwise the player is released
        // after the default back handling.
        if (!locked) {
            super.onBackPressed();
            playerView.releasePlayer();
            finish();
            Log.d("Videoplayer", "onBackPressed finish");
        }
    }
 
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Removing first keeps repeated onPostCreate calls from queuing hideLayoutControls twice.
        handler.removeCallbacks(hideLayoutControls);
        handler.postDelayed(hideLayoutControls, 100);
        Log.d("Videoplayer", "onPostCreate");
    }
 
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Log.d("Exovideo", "onDestroy");
            // Release here happens only above API level M; onStop already releases on every level.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                playerView.releasePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    @Override
    public void onPause() {
        super.onPause();
        Log.d("Exovideo", "onPause");
        // Pausing on onPause and resuming on onResume keeps playback in step with the screen being
        // visible.
        playerView.pausePlayer();
    }
 
    @Override
    public void onResume() {
        super.onResume();
        Log.d("Exovideo", "onResume");
        playerView.resumePlayer();
    }
 
    @Override
    public void onStart() {
        super.onStart();
        Log.d("Exovideo", "onStart");
    }
 
    @Override
    public void onStop() {
        super.onStop();
        Log.d("Exovideo", "onStop");
        // The player is released whenever the activity stops, not only when it is destroyed.
        playerView.releasePlayer();
    }

    /**
     * Declared after the runnables that use it; that works because they read it only when they
     * run, after construction.
     */
    public final Handler handler = new Handler();

    @SuppressLint("InlinedApi")
    public final Runnable immersive_mode = new Runnable() {
        @Override
        public void run() {
            playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };
}
