/*
 * Draws the flag over a colour picker's selector: each onRefresh writes the envelope's hex code
 * after a "#" into the text view and paints the tile with the envelope's colour.
 */
package app.colorpicker.core.flag;

import android.content.Context;
import android.widget.TextView;

import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

import magic.video.maker.magicvideomaker.R;

/**
 * Flag over the picker's selector showing the picked colour and its hex code.
 */
public class PickerFlagView extends FlagView {

    public final TextView colorCode;
    public final AlphaTileView colorTile;

    public PickerFlagView(Context context, int layout) {
        super(context, layout);
        // Both views must exist in the layout passed to the constructor, because they are looked
        // up only once, here.
        colorCode = findViewById(R.id.flag_color_code);
        colorTile = findViewById(R.id.flag_color_layout);
    }

    @Override
    public void onRefresh(ColorEnvelope colorEnvelope) {
        colorCode.setText("#" + colorEnvelope.getHexCode());
        colorTile.setPaintColor(colorEnvelope.getColor());
    }
}
