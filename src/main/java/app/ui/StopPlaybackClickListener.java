/*
 * Click handler that asks the song list activity to stop playback and then sets the shared
 * application's isLoading flag to false.
 */
package app.ui;

import android.view.View;

import talvano.magiMagicMyApplication;
import talvano.magimagicactivity.magiMagicSongsListActivity;

public final class StopPlaybackClickListener
implements View.OnClickListener
{
 public StopPlaybackClickListener(magiMagicSongsListActivity activity)
 {
this.activity = activity;
 }

 @Override
 public final void onClick(View view)
 {
activity.stopPlayback();
magiMagicMyApplication.instance.isLoading = false;
 }

 public final magiMagicSongsListActivity activity;



}
