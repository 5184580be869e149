package app.render;

/**
 * Holds an instance of an empty Runnable.
 */
public final class EmptyRunnableHolder {

    /**
     * One shared no-op instance; its toString makes it recognisable in logs.
     */
    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();

    public static final class EmptyRunnable implements Runnable {
        @Override
        public void run() {
            // Noop.
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }
}
