package app.ui;

import talvano.magimagicactivity.magiMagicMoreAppActivity;

/**
 * Holds the more-apps activity for the d.c.f.b_2 callback.
 */
public class MoreAppActivityHolder implements d.c.f.b_2 {
    public final magiMagicMoreAppActivity activity;

    public MoreAppActivityHolder(magiMagicMoreAppActivity magimoreappactivity) {
        this.activity = magimoreappactivity;
    }
}
