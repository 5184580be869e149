/*
 * Callable that returns null from every call; its constructor ignores the activity it receives.
 */
package app.ui;

import java.util.concurrent.Callable;

import talvano.magimagicactivity.MagicStatusMakerMVActivity;

public class EmptyCallable implements Callable<Object> {

	public EmptyCallable(MagicStatusMakerMVActivity activity) {
	}

	@Override
	public Object call() {
		return null;
	}

}
