package app.ui;

import android.content.DialogInterface;

import talvano.magimagicactivity.magiMagicSongsListActivity;

/**
 * Clears the activity's keepLoading flag when the dialog is cancelled rather than dismissed.
 */
public class DialogCancelListener
implements android.content.DialogInterface.OnCancelListener
{

 public DialogCancelListener(magiMagicSongsListActivity activity)
 {
this.activity = activity;
 }

 @Override
 public void onCancel(DialogInterface dialoginterface)
 {
 activity.keepLoading = false;
 }

 public final magiMagicSongsListActivity activity;
}
