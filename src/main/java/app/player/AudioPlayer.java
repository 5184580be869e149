/*
 * Wraps one MediaPlayer for song preview in the music picker and keeps its play, pause and seek
 * controls in step. The calls must come in order. init2 builds and prepares the player for a Uri,
 * and setPlayView and setPauseView register click handlers. setSeekBar needs the prepared player
 * for its duration. play then starts audio and a 100 ms loop that copies the position into the
 * seek bar. Completion and pause restore the controls and stop the MusicPickerDialog disc
 * animation, and release frees the player.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import app.ui.music.MusicPickerDialog;

import java.util.ArrayList;

public class AudioPlayer {

    /**
     * Static, so every instance shares it. init2 writes it, and play only checks that it is
     * non-null.
     */
    public static Uri uri;
    /**
     * init2 creates this when it is null, but the player that init2 sets up belongs to the object
     * init2 was called on.
     */
    public static AudioPlayer instance;

    public View playView;
    public View pauseView;
    public SeekBar seekBar;
    public MediaPlayer player;
    public Handler handler;

    /**
     * Runs in list order when the play view is clicked. setPlayView inserts its own listener at
     * index 0, ahead of any added earlier.
     */
    public ArrayList<View.OnClickListener> playClickListeners = new ArrayList<>();
    public ArrayList<View.OnClickListener> pauseClickListeners = new ArrayList<>();

    /**
     * Extra callbacks, run after the built-in completion handling has reset the controls.
     */
    public ArrayList<MediaPlayer.OnCompletionListener> completionListeners = new ArrayList<>();

    /**
     * Re-posts itself every 100 ms while the player exists. It stops once seekBar is null or
     * release has set player to null.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar == null) {
                return;
            }
            if (player != null) {
                int progress = player.getCurrentPosition();
                seekBar.setProgress(progress);
                player.getCurrentPosition();
                handler.postDelayed(this, 100);
            }
        }
    };

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // seekBar is optional, so it is reset only when one was attached.
            if (seekBar != null) seekBar.setProgress(0);
            resetControls();

            for (MediaPlayer.OnCompletionListener completionListener1 : completionListeners) {
                completionListener1.onCompletion(player);
            }
        }
    };

    /**
     * Throws IllegalArgumentException for a null Uri before creating a player. setDataSource and
     * prepare failures are only printed, which leaves the player unprepared.
     */
    public AudioPlayer init2(Context context, Uri uri1) {
        if (uri1 != null) {
            if (instance == null) {
                instance = new AudioPlayer();
            }
            uri = uri1;
        } else {
            throw new IllegalArgumentException("Uri cannot be null");
        }

        // new Handler() binds to the calling thread's Looper, so init2 must run on a thread that
        // has one; progressUpdater then runs on that thread.
        handler = new Handler();

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            player.setDataSource(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // prepare is synchronous, so the duration is available by the time setSeekBar reads
            // it.
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        player.setOnCompletionListener(completionListener);
        return this;
    }

    /**
     * Starts playback, shows the pause control and begins updating the seek bar.
     * Requires that init2 and setPlayView have been called.
     */
    public void play() {
        // The disc animation and ring change before the checks below, so they change even when
        // play throws or returns early.
        MusicPickerDialog.selectSongImage.startAnimation(MusicPickerDialog.rotateAnim);
        MusicPickerDialog.ringLayout.setVisibility(View.VISIBLE);
        MusicPickerDialog.seekBar.setVisibility(View.GONE);

        if (playView == null) {
            throw new IllegalStateException("Play view cannot be null");
        } else if (uri == null) {
            throw new IllegalStateException("Uri cannot be null. Call init() before calling this method");
        } else if (player == null) {
            throw new IllegalStateException("Call init() before calling this method");
        } else if (player.isPlaying()) {
            // When already playing, play returns without posting progressUpdater again.
            return;
        }

        handler.postDelayed(progressUpdater, 100);
        if (seekBar != null) seekBar.setVisibility(View.VISIBLE);
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.VISIBLE);
        }

        player.start();

        // The pause view is made visible before start and the play view is hidden after it, so
        // only the pause control shows while playing.
        if (playView != null) {
            playView.setVisibility(View.GONE);
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Throws on null. Each call inserts another PauseOnClickListener at the front. With two
     * registered, one click pauses through the first, and the second finds the player not playing
     * and does nothing.
     */
    public AudioPlayer setPauseView(View pauseView) {
        if (pauseView != null) {
            this.pauseView = pauseView;
        } else {
            throw new NullPointerException("PauseView cannot be null");
        }
        pauseClickListeners.add(0, new PauseOnClickListener(AudioPlayer.this));
        this.pauseView.setOnClickListener(new PauseViewClickListener(AudioPlayer.this));
        return this;
    }

    /**
     * Throws on null and inserts a PlayOnClickListener at the front of playClickListeners, which
     * PlayViewClickListener runs on each click.
     */
    public AudioPlayer setPlayView(View playView) {
        if (playView != null) {
            this.playView = playView;
        } else {
            throw new NullPointerException("PlayView cannot be null");
        }
        playClickListeners.add(0, new PlayOnClickListener(AudioPlayer.this));
        this.playView.setOnClickListener(new PlayViewClickListener(AudioPlayer.this));
        return this;
    }

    /**
     * Must come after init2, since the max is player.getDuration() in milliseconds, the unit
     * progressUpdater writes and SeekBarListener seeks to. Passing null makes progressUpdater stop
     * at its next run.
     */
    public AudioPlayer setSeekBar(SeekBar seekBar) {

        this.seekBar = seekBar;
        if (this.seekBar != null) {
            this.seekBar.setMax(player.getDuration());
            this.seekBar.setProgress(0);
            this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(AudioPlayer.this));
        }
        return this;
    }

    /**
     * Does nothing when player is already null. After release, play throws IllegalStateException
     * until init2 runs again.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
            handler = null;
        }
    }

    /**
     * Shows play and hides pause. The disc animation is cleared here only when a play view has
     * been set.
     */
    public final void resetControls() {
        if (playView != null) {
            playView.setVisibility(View.VISIBLE);
            MusicPickerDialog.selectSongImage.clearAnimation();
        }
        if (pauseView != null) {
            pauseView.setVisibility(View.GONE);
        }
    }
}
