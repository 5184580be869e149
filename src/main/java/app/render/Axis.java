package app.render;

/**
 * Enum defining two different axes.
 */
public enum Axis {
    /**
     * Axis names the horizontal direction.
     */
    X,
    /**
     * Axis names the vertical direction.
     */
    Y
}
