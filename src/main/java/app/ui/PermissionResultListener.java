package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import talvano.magimagicactivity.MagicStatusAllSongListActivity;

/**
 * Dialog button handler requesting the stored permission (path) as a one-element array, with code 123.
 * The context must be an Activity.
 */
public class PermissionResultListener implements DialogInterface.OnClickListener {
	public final String path;
	public final Context context;

	public PermissionResultListener(MagicStatusAllSongListActivity magicStatusAllSongListActivity, Context selectSongLayout, String path) {
		this.context = selectSongLayout;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityCompat.requestPermissions((Activity) context, new String[] { path }, 123);
	}
}
