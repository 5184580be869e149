/*
 * Opens magiMagicMainActivity from the home fragment when the network is available, after
 * resetting the application's isLoading flag. Without a connection it only shows a toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import ads.AdManager;
import magic.video.maker.magicvideomaker.magiHomeFragment;

import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicMainActivity;

public final class HomeMagicMainClickListener implements View.OnClickListener {

   public final magiHomeFragment fragment;

   public HomeMagicMainClickListener(magiHomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      magiHomeFragment fragment = this.fragment;
      if (!AdManager.isNetworkConnected(fragment.activity)) {
         Toast.makeText(fragment.activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
         return;
      }
      // This throws NullPointerException if the fragment currently has no view, which stops the
      // flag reset and the launch.
      Objects.requireNonNull(fragment.getView());
      // The flag is reset on the application singleton before the activity is started.
      magiMagicMyApplication.instance.isLoading = false;
      fragment.startActivity(new Intent(fragment.activity, magiMagicMainActivity.class));
   }
}
