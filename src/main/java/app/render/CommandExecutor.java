package app.render;

import android.content.Context;

/**
 * Shared holder of the application context for command runs; one instance is kept in instance.
 */
public class CommandExecutor<T> {

    public static CommandExecutor instance;

    public final Context context;

    public CommandExecutor(Context context) {
        // Keeps the application context so this holder does not retain an activity.
        this.context = context.getApplicationContext();
    }
}
