/*
 * A task that does nothing and returns null; EncodeCompleteListener queues it ahead of its result
 * task.
 */
package app.ui;

import java.util.concurrent.Callable;

import talvano.magimagicactivity.magiMagicMakerActivity;

public class NoOpCallable implements Callable<Object> {
  public NoOpCallable(magiMagicMakerActivity magiMagicMakerActivity) {
  }

  @Override
  public Object call() {
    return null;
  }
}
