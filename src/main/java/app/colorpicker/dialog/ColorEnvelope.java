package app.colorpicker.dialog;

import android.graphics.Color;

import java.util.Locale;

/**
 * Wrapper of a selected color, handed to a ColorEnvelopeListener.
 */
public class ColorEnvelope {

    /**
     * int values of the selected color.
     */
    public int color;

    /**
     * constructor of [ColorEnvelope].
     */
    public ColorEnvelope(final int color) {
        // Only the packed ARGB int is kept on the envelope.
        this.color = color;
        String.format(Locale.getDefault(), "%02X%02X%02X%02X", Color.alpha(color),
                Color.red(color), Color.green(color), Color.blue(color));

        Color.alpha(color);
        Color.red(color);
        Color.green(color);
        Color.blue(color);
    }


}
