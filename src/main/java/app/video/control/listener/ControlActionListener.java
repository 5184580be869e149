package app.video.control.listener;

/**
 * Listener interface; {@link app.video.control.NoOpControlListener} is an empty implementation.
 */
public interface ControlActionListener {}
