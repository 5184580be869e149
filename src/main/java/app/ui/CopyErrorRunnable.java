/*
 * Posted by SongCopyTask to the main handler when copying fails; running it only calls the task
 * activity's showError.
 */
package app.ui;

public class CopyErrorRunnable implements Runnable {
	public final SongCopyTask task;
	public final CharSequence message;
	public final Exception error;

	public CopyErrorRunnable(SongCopyTask task, CharSequence message, Exception error) {
		this.task = task;
		this.message = message;
		this.error = error;
	}

	@Override
	public void run() {
		task.activity.showError();
	}
}
