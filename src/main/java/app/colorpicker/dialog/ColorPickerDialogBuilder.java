package app.colorpicker.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertController;

import c.b.c.l_2;

import com.video.lyricalvideo.skydoves.magicolorpickerview.MagiColorPickerView;
import com.video.lyricalvideo.skydoves.magicolorpickerview.magisliders.MagiAlphaSlideBar;
import com.video.lyricalvideo.skydoves.magicolorpickerview.magisliders.MagiBrightnessSlideBar;

import magic.video.maker.magicvideomaker.R;

/**
 * A dialog to pick a final color.
 */
public class ColorPickerDialogBuilder extends l_2.a {

    /**
     * instance of the dialogView.
     */
    public View dialogView;

    /**
     * internal instance of the picker view.
     */
    public MagiColorPickerView colorPickerView;

    /**
     * boolean flag for showing alphaSlideBar view.
     */
    public boolean showAlphaSlider = true;

    /**
     * boolean flag for showing brightnessSlideBar view.
     */
    public boolean showBrightnessSlider = true;

    /**
     * Creates a new ColorPickerDialog.Builder instance.
     *
     * @param context the parent context
     */
    public ColorPickerDialogBuilder(final Context context, final int themeResId) {
        super(context, themeResId);
        // Inflated without a parent. The same view is assigned to a.p here and again in show().
        dialogView = ((LayoutInflater) a.a.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.magimagic_layout_dialog_colorpicker, null);

        this.colorPickerView = dialogView.findViewById(R.id.ColorPickerView);
        final MagiAlphaSlideBar alphaSlideBar = dialogView.findViewById(R.id.AlphaSlideBar);
        // Links picker and slider both ways before onPickerAttached, and both then use the
        // picker's preference name.
        this.colorPickerView.alphaSlideBar = alphaSlideBar;
        alphaSlideBar.colorPickerView = this.colorPickerView;
        alphaSlideBar.onPickerAttached();
        if (this.colorPickerView.getPreferenceName() != null) {
            alphaSlideBar.setPreferenceName(this.colorPickerView.getPreferenceName());
        }

        final MagiBrightnessSlideBar brightnessSlideBar = dialogView.findViewById(R.id.BrightnessSlideBar);
        this.colorPickerView.brightnessSlideBar = brightnessSlideBar;
        brightnessSlideBar.colorPickerView = this.colorPickerView;
        brightnessSlideBar.onPickerAttached();
        if (this.colorPickerView.getPreferenceName() != null) {
            brightnessSlideBar.setPreferenceName(this.colorPickerView.getPreferenceName());
        }

        // Color changes made inside the picker go to this listener and are dropped.
        this.colorPickerView.setColorListener(new NoopColorListener(this));

        a.p = this.dialogView;
    }

    @Override
    public l_2.a b(final CharSequence text, final DialogInterface.OnClickListener listener) {
        // b and setButton write the same j/k pair, so whichever runs last wins.
        AlertController.b_2 params = a;
        params.j = text;
        params.k = listener;
        return this;
    }

    @Override
    public l_2.a c(final CharSequence text, final DialogInterface.OnClickListener listener) {
        // Writes h/i, a pair separate from b, so both buttons can be set.
        AlertController.b_2 params = a;
        params.h = text;
        params.i = listener;
        return this;
    }

    /**
     * Sets the text and listener of the same button as {@link #b}.
     */
    public ColorPickerDialogBuilder setButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        AlertController.b_2 params = a;
        params.j = text;
        params.k = listener;
        return this;
    }

    public l_2 show() {
        if (this.colorPickerView != null) {

            final FrameLayout colorPickerViewFrame = this.dialogView.findViewById(R.id.colorPickerViewFrame);
            // Clearing first detaches the picker if it is already in this frame. addView throws
            // for a view that still has another parent.
            colorPickerViewFrame.removeAllViews();
            colorPickerViewFrame.addView(this.colorPickerView);

            // After re-adding, the slider is linked to the picker again the same way the
            // constructor does it.
            if (this.showAlphaSlider && this.colorPickerView.getAlphaSlideBar() != null) {

              final FrameLayout alphaSlideBarFrame = this.dialogView.findViewById(R.id.alphaSlideBarFrame);
                alphaSlideBarFrame.removeAllViews();
                alphaSlideBarFrame.addView(this.colorPickerView.getAlphaSlideBar());

                MagiColorPickerView picView = colorPickerView;

                MagiAlphaSlideBar v = this.dialogView.findViewById(R.id.AlphaSlideBar);
                    picView.alphaSlideBar = v;
                    v.colorPickerView = picView;
                    v.onPickerAttached();
                    if (picView.getPreferenceName() != null) {
                        v.setPreferenceName(picView.getPreferenceName());
                    }
            }

            if (this.showBrightnessSlider && this.colorPickerView.getBrightnessSlider() != null) {

               final FrameLayout brightnessSlideBarFrame = this.dialogView.findViewById(R.id.brightnessSlideBarFrame);
                brightnessSlideBarFrame.removeAllViews();
                brightnessSlideBarFrame.addView(this.colorPickerView.getBrightnessSlider());

                MagiColorPickerView picView = this.colorPickerView;

                MagiBrightnessSlideBar v = this.dialogView.findViewById(R.id.BrightnessSlideBar);
                  picView.brightnessSlideBar = v;
                  v.colorPickerView = picView;
                  v.onPickerAttached();
                  if (picView.getPreferenceName() != null) {
                      v.setPreferenceName(picView.getPreferenceName());
                  }

            }
        }

        // An off flag empties the frame even when the picker view is null.
        if (!this.showAlphaSlider) {
          final FrameLayout alphaSlideBarFrame = dialogView.findViewById(R.id.alphaSlideBarFrame);
            alphaSlideBarFrame.removeAllViews();
        }

        if (!this.showBrightnessSlider) {
          final FrameLayout brightnessSlideBarFrame = dialogView.findViewById(R.id.brightnessSlideBarFrame);
            brightnessSlideBarFrame.removeAllViews();
        }
        // Assigned again just before a(), as in the constructor.
        a.p = this.dialogView;

        final l_2 alertDialog = a();
        // Shown at once; the dialog is returned to the caller.
        alertDialog.show();

        return alertDialog;
    }
}
