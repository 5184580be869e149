/*
 * Listener interface that declares no methods for implementers to provide.
 */
package app.video.control.listener;

public interface ControlEventListener {}
