/*
 * When a dialog button is pressed, this reports the picker's current color to the listener and
 * then saves the picker's state under its preference name. The listener's type decides the form of
 * the color. A ColorListener gets the int color, and a ColorEnvelopeListener gets the envelope.
 * Any other listener gets nothing, but the save still runs.
 */
package app.colorpicker.dialog;

import android.content.DialogInterface;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.skydoves.colorpickerview.listeners.ColorListener;
import com.skydoves.colorpickerview.listeners.ColorPickerViewListener;
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager;

public class ColorPickerClickListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialogBuilder dialog;
    public final  ColorPickerViewListener listener;

    /**
     * Only references are stored. The picker's color is read when onClick runs, so it matches the
     * selection at the moment of the click.
     */
    public ColorPickerClickListener(final ColorPickerDialogBuilder dialog,final ColorPickerViewListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (listener instanceof ColorListener) {
            ((ColorListener) listener).onColorSelected(this.dialog.colorPickerView.getColor(), true);
        } else if (listener instanceof ColorEnvelopeListener) {
            ((ColorEnvelopeListener) listener).onColorSelected(this.dialog.colorPickerView.getColorEnvelope(), true);
        }

        // The save runs after the listener call and goes through the preference manager for the
        // builder's context. ColorPickerLayoutListener reads the color and selector position back
        // from that same manager.
        if (this.dialog.colorPickerView != null) {
            ColorPickerPreferenceManager
                    .getInstance(this.dialog.getContext())
                    .saveColorPickerData(this.dialog.colorPickerView);
        }
    }
}
