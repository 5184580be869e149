/*
 * Runnable that reloads the song list by calling loadSongs on the activity given at construction,
 * each time it runs.
 */
package app.ui;

import talvano.magimagicactivity.magiMagicSongsListActivity;

public class ActivityRefreshRunnable implements Runnable {
	public final magiMagicSongsListActivity activity;

	public ActivityRefreshRunnable(magiMagicSongsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadSongs();
	}
}
