/*
 * Handles the retry tap on the main activity's network dialog: it calls FileUtils.bounceView on
 * the tapped view, then closes the dialog and reloads categories once a network is available.
 */
package app.ui;

import android.view.View;

import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicMainActivity;

import app.ui.input.FileUtils;

public class ApplyClickListener implements View.OnClickListener {

  public final magiMagicMainActivity activity;

  public ApplyClickListener(magiMagicMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    FileUtils.bounceView(this.activity.activity, v);
    // With no network nothing else happens, so the dialog stays open for another try.
    if (magiMagicMyApplication.isNetworkAvailable(this.activity.activity)) {
      this.activity.networkDialog.dismiss();
      this.activity.loadCategories();
    }
  }
}
