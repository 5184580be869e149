/*
 * Finishes the creation activity on tap, with the same behavior as CloseClickListener.
 */
package app.ui;

import android.view.View;

import talvano.magimagicactivity.magiMagicMyCreationActivity;

public final class CloseClickListener2 implements View.OnClickListener {
    public final magiMagicMyCreationActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public CloseClickListener2(magiMagicMyCreationActivity activity) {
        this.activity = activity;
    }
}
