/*
 * Dialog button handler for the songs list screen that finishes the activity whichever button it
 * is attached to, ignoring both the dialog and the button index.
 */
package app.ui;

import android.content.DialogInterface;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final magiMagicSongsListActivity activity;

    public ExitDialogClickListener(magiMagicSongsListActivity magisongsactivity) {
        this.activity = magisongsactivity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        this.activity.finish();
    }
}
