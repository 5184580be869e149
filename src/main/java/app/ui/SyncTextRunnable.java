/*
 * Refreshes the songs activity's start and end time fields from startPos and endPos, then
 * schedules the activity's timerRunnable to run again 100 ms later.
 */
package app.ui;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class SyncTextRunnable implements Runnable {
  public final magiMagicSongsListActivity activity;

  public SyncTextRunnable(magiMagicSongsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // A field is written only when its value changed since it was last shown and the field is not
    // focused, so text the user is typing is not overwritten. For example, startPos moving from 10
    // to 12 updates the text once, and later ticks at 12 skip it.
    if (!(this.activity.startPos == this.activity.lastDisplayedStartPos || this.activity.startText.hasFocus())) {
      this.activity.startText.setText(this.activity.formatTime(this.activity.startPos));
      this.activity.lastDisplayedStartPos = this.activity.startPos;
    }
    if (!(this.activity.endPos == this.activity.lastDisplayedEndPos || this.activity.endText.hasFocus())) {
      this.activity.endText.setText(this.activity.formatTime(this.activity.endPos));
      this.activity.lastDisplayedEndPos = this.activity.endPos;
    }
    this.activity.handler.postDelayed(this.activity.timerRunnable, 100L);
  }
}
