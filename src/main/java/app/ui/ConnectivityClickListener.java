/*
 * Click handler on the creations screen that finishes the activity first, then either starts the
 * main activity when a network is available or shows a "connect to internet" toast.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;

import ads.AdManager;
import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicMainActivity;
import talvano.magimagicactivity.magiMagicMyCreationActivity;

public final class ConnectivityClickListener implements View.OnClickListener {
    public final magiMagicMyCreationActivity activity;

    public final void onClick(View view) {
        magiMagicMyCreationActivity magiMagicMyCreationActivity = this.activity;
        magiMagicMyCreationActivity.finish();
        // The network check uses the activity's activity field as its context; the toast in the
        // else path appears while this screen is already closing.
        if (AdManager.isNetworkConnected(magiMagicMyCreationActivity.activity)) {
            magiMagicMyApplication magimagicmyapplication = magiMagicMyCreationActivity.app;
            // Throws NullPointerException if the activity's app field is null, although the flag
            // is then written through the static magiMagicMyApplication.instance.
            Objects.requireNonNull(magimagicmyapplication);
            magiMagicMyApplication.instance.isLoading = false;
            magiMagicMyCreationActivity.startActivity(new Intent(magiMagicMyCreationActivity.activity, magiMagicMainActivity.class));
            return;
        }
        Toast.makeText(magiMagicMyCreationActivity.activity, "Please Connect to internet", Toast.LENGTH_SHORT).show();
    }

    public ConnectivityClickListener(magiMagicMyCreationActivity magisongsactivity) {
        this.activity = magisongsactivity;
    }
}
