/*
 * Submit handler on the photo-selection screen that closes exitDialog 50 ms later by posting
 * DismissDialogRunnable.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import java.util.Objects;

import talvano.magimagicactivity.magiMagicSelectPhotosActivity;

public final class SelectPhotosSubmitClickListener implements View.OnClickListener {
    public final magiMagicSelectPhotosActivity activity;

    public final void onClick(View view) {
        magiMagicSelectPhotosActivity photoselectionactivity = this.activity;
        Objects.requireNonNull(photoselectionactivity);
        // new Handler() binds to the current thread's Looper, so the dismissal runs on the UI
        // thread that delivered this click.
        new Handler().postDelayed(new DismissDialogRunnable(photoselectionactivity), 50);
    }

    public SelectPhotosSubmitClickListener(magiMagicSelectPhotosActivity photoselectionactivity) {
        this.activity = photoselectionactivity;
    }
}
