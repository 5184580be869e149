package app.video.gesture;

/**
 * Interface for gesture listener
 */
public interface GestureHandler {
}
