/*
 * Callable that does nothing and always returns null when called.
 */
package app.ui.listener;

import java.util.concurrent.Callable;

public class EmptyCallable implements Callable<Object> {
    public EmptyCallable() {
    }

    @Override
    public Object call() {
        return null;
    }
}
