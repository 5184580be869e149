/*
 * Runs on the main thread after SongCopyTask succeeds and decides what to do with the written
 * file. A file of 512 bytes or less is deleted and reported in a dialog. A larger one is
 * registered in MediaStore as music, its content URI is returned as the activity result, and the
 * activity finishes.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import magic.video.maker.magicvideomaker.R;

import talvano.magiMagicMyApplication;

public class SongResultRunnable implements Runnable {
	public final SongCopyTask task;
	public final CharSequence title;
	public final String path;
	public final File file;
	public final int duration;

	public SongResultRunnable(SongCopyTask t, CharSequence title, String path, File outFile, int duration) {
		task = t;
		this.title = title;
		this.path = path;
		this.file = outFile;
		this.duration = duration;
	}

	@Override
	public void run() {
		// On this path the activity stays open and isLoading keeps its value; the dialog's single
		// button only closes it.
		if (file.length() <= 512) {
			file.delete();
			new AlertDialog.Builder(task.activity)
					.setTitle(R.string.str20)
					.setMessage(R.string.str25)
					.setPositiveButton(R.string.str21, null)
					.setCancelable(false)
					.show();
		} else {
			long filesize = file.length();
			String artist = (String) task.activity.getResources().getText(R.string.str18);

			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, path);
			values.put(MediaStore.MediaColumns.TITLE, title.toString());
			values.put(MediaStore.MediaColumns.SIZE, filesize);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
			values.put(MediaStore.Audio.Media.ARTIST, artist);
			values.put(MediaStore.Audio.Media.DURATION, duration);
			values.put(MediaStore.Audio.Media.IS_MUSIC, true);

			// getContentUriForPath picks the audio table for the storage volume that holds path.
			Uri uri = task.activity.getContentResolver().insert(
					MediaStore.Audio.Media.getContentUriForPath(path), values);
			task.activity.setResult(Activity.RESULT_OK, new Intent().setData(uri));
			task.activity.songInfo.path = path;
			magiMagicMyApplication.instance.isLoading = false;
			task.activity.finish();
		}
	}

}
