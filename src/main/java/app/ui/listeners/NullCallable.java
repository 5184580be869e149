/*
 * Callable that does nothing and returns null on every call.
 */
package app.ui.listeners;

import java.util.concurrent.Callable;

public class NullCallable implements Callable<Object> {
    public NullCallable() {
    }

    @Override
    public Object call() {
        return null;
    }
}
