package app.render;

/**
 * Edge a clip or wipe grows from, named as in the template JSON.
 */
public enum Direction {
    /**
     * Names must match the template JSON strings, so constants can't be renamed freely.
     */
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    TOP_TO_BOT,
    BOT_TO_TOP
}
