package app.video.control;

import android.media.AudioManager;

import talvano.Video_ExoPlayer_Control.ExoVideoView;

/**
 * Object which handles audio focus for VideoView. See AudioManager.requestAudioFocus().
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final ExoVideoView videoView;

    public AudioFocusListener(ExoVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Transient loss pauses and gain resumes; only permanent loss abandons focus and stops
        // playback.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Pause playback of the video.
            videoView.pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Resume playback of the video.
            videoView.resume();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Loss of audio is permanent.  The video needs to be finished.
            videoView.audioManager.abandonAudioFocus(videoView.audioFocusListener);
            videoView.stopPlayback();
        }
    }
}
