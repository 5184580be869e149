/*
 * Copies load progress onto the songs activity's progress dialog at most once every 100 ms, and
 * returns the activity's keepLoading flag on every call.
 */
package app.ui;

import android.app.ProgressDialog;

import app.audio.codec.DoubleFilter;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class ProgressListener implements DoubleFilter {
  public final magiMagicSongsListActivity activity;

  public ProgressListener(magiMagicSongsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onProgress(double progress) {
    long time = System.currentTimeMillis();
    if (time - this.activity.lastProgressTime > 100L) {
      ProgressDialog progressDialog = this.activity.progressDialog;
      // progress is a fraction of the dialog's max: 0.42 with a max of 100 sets the bar to 42.
      progressDialog.setProgress((int) (((double) progressDialog.getMax()) * progress));
      this.activity.lastProgressTime = time;
    }
    return this.activity.keepLoading;
  }
}
