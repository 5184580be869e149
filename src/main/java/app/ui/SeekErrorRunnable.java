/*
 * Posted by SeekTestThread to the main handler when preparing the song's MediaPlayer throws an
 * IOException; running it calls the activity's showError.
 */
package app.ui;

import java.io.IOException;

import magic.video.maker.magicvideomaker.R;

public class SeekErrorRunnable implements Runnable {
	public final SeekTestThread task;
	public final IOException error;

	public SeekErrorRunnable(SeekTestThread task, IOException error) {
		this.task = task;
		this.error = error;
	}

	@Override
	public void run() {
		CharSequence errorMsg = task.activity.getResources().getText(R.string.str27);

		task.activity.showError();
	}
}
