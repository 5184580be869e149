package app.render;

/**
 * Listener of the text input dialog; it declares no callbacks.
 */
public interface TextDialogListener {
}
