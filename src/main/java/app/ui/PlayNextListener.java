/*
 * Starts playback in the songs list activity from the current start position when its view is
 * tapped.
 */
package app.ui;

import android.view.View;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class PlayNextListener implements View.OnClickListener {
  public final magiMagicSongsListActivity activity;

  public PlayNextListener(magiMagicSongsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onPlay(this.activity.startPos);
  }
}
