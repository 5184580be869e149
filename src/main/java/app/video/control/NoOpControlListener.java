package app.video.control;

import app.video.control.listener.ControlActionListener;

/**
 * Empty implementation of ControlActionListener.
 */
public class NoOpControlListener implements ControlActionListener {}
