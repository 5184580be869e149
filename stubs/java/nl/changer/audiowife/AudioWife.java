// Stand-in for AudioWife (nl.changer.audiowife.AudioWife, 1.0.3): a MediaPlayer with play/pause views and a seek bar.
package nl.changer.audiowife;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

public class AudioWife {
    private static final int UPDATE_INTERVAL_MS = 100;
    private static AudioWife instance;

    private MediaPlayer mediaPlayer;
    private Uri uri;
    private View playButton;
    private View pauseButton;
    private SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && seekBar != null) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                handler.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        }
    };

    public static AudioWife getInstance() {
        if (instance == null) {
            instance = new AudioWife();
        }
        return instance;
    }

    /** Releases any earlier player and prepares a new one for the given audio. */
    public AudioWife init(Context context, Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }
        release();
        this.uri = uri;
        mediaPlayer = MediaPlayer.create(context, uri);
        if (mediaPlayer == null) {
            throw new IllegalStateException("Cannot play " + uri);
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (seekBar != null) {
                    seekBar.setProgress(0);
                }
                showPlay();
            }
        });
        return this;
    }

    public void play() {
        if (playButton == null) {
            throw new IllegalStateException("Play view cannot be null");
        }
        if (uri == null || mediaPlayer == null) {
            throw new IllegalStateException("Call init() before calling this method");
        }
        if (mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        handler.postDelayed(updateProgress, UPDATE_INTERVAL_MS);
        showPause();
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(updateProgress);
        showPlay();
    }

    public void release() {
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public AudioWife setPlayView(View play) {
        if (play == null) {
            throw new NullPointerException("PlayView cannot be null");
        }
        playButton = play;
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        return this;
    }

    public AudioWife setPauseView(View pause) {
        if (pause == null) {
            throw new NullPointerException("PauseView cannot be null");
        }
        pauseButton = pause;
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pause();
            }
        });
        return this;
    }

    public AudioWife setSeekBar(SeekBar seekbar) {
        seekBar = seekbar;
        if (seekBar != null) {
            seekBar.setMax(mediaPlayer != null ? mediaPlayer.getDuration() : 0);
            seekBar.setProgress(0);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (fromUser && mediaPlayer != null) {
                        mediaPlayer.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }
        return this;
    }

    private void showPlay() {
        if (playButton != null) {
            playButton.setVisibility(View.VISIBLE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
        }
    }

    private void showPause() {
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(View.VISIBLE);
        }
    }
}
