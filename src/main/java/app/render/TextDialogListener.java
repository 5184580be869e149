package app.render;

/**
 * Listener of the text input dialog: gets the typed text when Done is tapped.
 */
public interface TextDialogListener {
    /**
     * Gets the field's text as it stands when Done is tapped, possibly empty.
     */
    void onTextDone(String text);
}
