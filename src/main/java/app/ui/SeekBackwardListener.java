/*
 * While playing, moves the media player back 5000 ms but never before playStartMsec; when not
 * playing, it focuses the start marker instead.
 */
package app.ui;

import android.view.View;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class SeekBackwardListener implements View.OnClickListener {

  public final magiMagicSongsListActivity activity;

  public SeekBackwardListener(magiMagicSongsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (this.activity.isPlaying) {
      int i;
      int position = this.activity.mediaPlayer.getCurrentPosition() - 5000;
      // Clamp example: at 12000 ms with playStartMsec 9000, the seek goes to 9000, not 7000.
      if (position < this.activity.playStartMsec) {
        i = this.activity.playStartMsec;
      } else {
        i = position;
      }
      this.activity.mediaPlayer.seekTo(i);
      return;
    }
    this.activity.startMarker.requestFocus();
    this.activity.markerFocus(this.activity.startMarker);
  }
}
