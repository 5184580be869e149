/*
 * Two constants, ALWAYS and LAST, with no fields or behavior.
 */
package app.colorpicker.dialog;

public enum VisibilityMode {
    ALWAYS,
    LAST,
}
