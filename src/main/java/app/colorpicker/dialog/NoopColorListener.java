/*
 * A color listener that ignores every selection, and the builder argument is not kept.
 * ColorPickerDialogBuilder installs it so that the picker has a listener set.
 */
package app.colorpicker.dialog;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

public class NoopColorListener implements ColorEnvelopeListener {

    public NoopColorListener(ColorPickerDialogBuilder builder) {}

    @Override
    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
        // Do nothing..
    }
}
