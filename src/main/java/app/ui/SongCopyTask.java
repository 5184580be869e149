/*
 * Background thread that writes a slice of the activity's loaded sound file to path and opens the
 * result with AudioParser. It then posts a SongResultRunnable on success or a CopyErrorRunnable on
 * failure, and the progress dialog is dismissed either way.
 */
package app.ui;

import java.io.File;

import app.audio.codec.AudioParser;

import magic.video.maker.magicvideomaker.R;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class SongCopyTask extends Thread {
	public final CharSequence title;
	public final String path;
	public final int startOffset, endOffset;
	public final int duration;
	public final magiMagicSongsListActivity activity;

	public SongCopyTask(magiMagicSongsListActivity activity, String path, int startOffset, int endOffset, int duration, CharSequence title) {
		this.activity  = activity;
		this.path = path;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
		this.duration = duration;
		this.title = title;
	}

	@Override
	public void run() {
		File outFile = new File(path);
		try {
			// The length is endOffset - startOffset, e.g. offsets 100 and 400 give 300.
			activity.soundFile.writeSegment(outFile, startOffset, endOffset - startOffset);
			AudioParser.open(path, new AlwaysAcceptFilter(this));
			activity.progressDialog.dismiss();
			activity.mainHandler.post(new SongResultRunnable(this, title, path, outFile, duration));
		} catch (Exception e) {
			activity.progressDialog.dismiss();
			CharSequence errorMsg;
			// Only an exception whose message is exactly "No space left on device" gets the
			// disk-full text, and that exception is then dropped to null.
			if ("No space left on device".equals(e.getMessage())) {
				errorMsg = activity.getResources().getText(R.string.str28);
				e  = null;
			} else {
				errorMsg = activity.getResources().getText(R.string.str26);
			}
			activity.mainHandler.post(new CopyErrorRunnable(this, errorMsg, e));
		}
	}
}
