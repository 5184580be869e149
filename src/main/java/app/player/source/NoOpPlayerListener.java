/*
 * Gives every callback of ExoPlayer's player, metadata, audio, video and media source listener
 * interfaces an empty body, so one object can be registered wherever any of these listeners is
 * required while every event is ignored. MediaSourceProvider attaches it to the DASH,
 * SmoothStreaming and progressive sources it builds, so their load events end here.
 */
package app.player.source;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;

/**
 * Declared final, so behaviour cannot be added by subclassing; code that must react to events
 * needs its own implementation of these interfaces.
 */
public final class NoOpPlayerListener
    implements Player.EventListener, MetadataOutput, AudioRendererEventListener, VideoRendererEventListener, MediaSourceEventListener {

  /**
   * Timeline callback with a manifest argument, kept next to the two-argument form; both drop the
   * change.
   */
  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

  }

  @Override
  public void onAudioInputFormatChanged(Format error) {

  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {

  }

  @Override
  public void onLoadingChanged(boolean isLoading) {

  }

  /**
   * Playback errors are swallowed by this listener; anything that must react to a failure has to
   * listen separately.
   */
  @Override
  public void onPlayerError(ExoPlaybackException playbackParameters) {

  }

  @Override
  public void onVideoInputFormatChanged(Format error) {

  }

  @Override
  public void onSeekProcessed() {

  }

  @Override
  public void onPositionDiscontinuity(int repeatMode) {

  }

  @Override
  public void onIsPlayingChanged(boolean isLoading) {

  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

  }

  /**
   * Dropped-frame counts are discarded, so frame drops go unreported through this listener.
   */
  @Override
  public void onDroppedFrames(int droppedFrames, long elapsedMs) {

  }

  public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

  }

  /**
   * Start, completion and cancellation of each load arrive here and in the next two methods, and
   * all are ignored.
   */
  @Override
  public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {

  }

  @Override
  public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {

  }

  @Override
  public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

  }

  @Override
  public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

  }

  /**
   * Load failures and cancelled loads reach this method and are discarded, so the listener gives
   * no sign that loading failed.
   */
  @Override
  public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

  }

  @Override
  public void onRenderedFirstFrame(Object surface, long renderTimeMs) {

  }

  @Override
  public void onAudioUnderrun(int index, long positionMs, long contentPositionMs) {

  }

  @Override
  public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

  }

  public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

  }

  public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {

  }

  /**
   * Two-argument timeline callback; like the other form it keeps no timeline state.
   */
  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {

  }

  /**
   * Metadata parsed from the stream is dropped here.
   */
  @Override
  public void onMetadata(Metadata metadata) {

  }

  @Override
  public void onAudioEnabled(DecoderCounters counters) {

  }

  @Override
  public void onAudioDisabled(DecoderCounters counters) {

  }

  @Override
  public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

  }

  @Override
  public void onVideoEnabled(DecoderCounters counters) {

  }

  @Override
  public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

  }

  @Override
  public void onVideoDisabled(DecoderCounters counters) {

  }

  /**
   * Video size changes are ignored, so nothing here resizes a view.
   */
  @Override
  public void onVideoSizeChanged(VideoSize videoSize) {

  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int audioSessionId) {

  }

  public void onAudioSessionId(int audioSessionId) {

  }

  /**
   * Single-argument load error overload, separate from the media source variant, and likewise
   * empty.
   */
  public void onLoadError(IOException error) {

  }
}
