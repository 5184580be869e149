/*
 * Retry handler for the home fragment's no-network dialog. After the bounce it checks
 * connectivity, closes the dialog, checks again, and only then starts a HomeDataTask for
 * categoryUrl. It shows a toast if the second check fails. If the first check fails, the click
 * does nothing beyond the bounce, and the dialog stays open.
 */
package app.ui.listeners;

import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import app.ui.input.FileUtils;
import magic.video.maker.magicvideomaker.magiHomeFragment;

import talvano.magiMagicMyApplication;

/**
 * Bounces the button and, when online, dismisses the network dialog and reloads home content.
 */
public final class HomeRefreshClickListener implements View.OnClickListener {

   public final magiHomeFragment fragment;

   public HomeRefreshClickListener(magiHomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      magiHomeFragment fragment = this.fragment;
      FileUtils.bounceView(fragment.activity, view);
      boolean connected = magiMagicMyApplication.isNetworkAvailable(fragment.activity);
      if (connected) {
         fragment.networkDialog.dismiss();
         boolean stillConnected = magiMagicMyApplication.isNetworkAvailable(fragment.activity);
         if (stillConnected) {
            // permitAll lifts StrictMode thread-policy penalties, so network and disk access on
            // the calling thread are not flagged.
            StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).permitAll().build());
            magiHomeFragment.HomeDataTask task = fragment.new HomeDataTask(fragment.getContext(), magiHomeFragment.categoryUrl);
            task.execute();
         } else {
            Toast.makeText(fragment.activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
         }

      }
   }
}
