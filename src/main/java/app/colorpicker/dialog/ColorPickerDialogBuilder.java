package app.colorpicker.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;


import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.AlphaSlideBar;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import magic.video.maker.magicvideomaker.R;

/**
 * A dialog to pick a final color.
 */
public class ColorPickerDialogBuilder extends AlertDialog.Builder {

    /**
     * instance of the dialogView.
     */
    public View dialogView;

    /**
     * internal instance of the picker view.
     */
    public ColorPickerView colorPickerView;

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
        // Inflated without a parent. The same view is set as the dialog view here and again in show().
        dialogView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.magimagic_layout_dialog_colorpicker, null);

        this.colorPickerView = dialogView.findViewById(R.id.ColorPickerView);
        final AlphaSlideBar alphaSlideBar = dialogView.findViewById(R.id.AlphaSlideBar);
        // Links picker and slider both ways, and the slider then uses the picker's preference
        // name.
        this.colorPickerView.attachAlphaSlider(alphaSlideBar);

        final BrightnessSlideBar brightnessSlideBar = dialogView.findViewById(R.id.BrightnessSlideBar);
        this.colorPickerView.attachBrightnessSlider(brightnessSlideBar);

        // Color changes made inside the picker go to this listener and are dropped.
        this.colorPickerView.setColorListener(new NoopColorListener(this));

        setView(this.dialogView);
    }

    @Override
    public AlertDialog.Builder setNegativeButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        // setNegativeButton and setButton set the same button, so whichever runs last wins.
        super.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        // A button separate from setNegativeButton, so both buttons can be set.
        super.setPositiveButton(text, listener);
        return this;
    }

    /**
     * Sets the text and listener of the same button as {@link #setNegativeButton}.
     */
    public ColorPickerDialogBuilder setButton(final CharSequence text, final DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog show() {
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

                ColorPickerView picView = colorPickerView;

                AlphaSlideBar v = this.dialogView.findViewById(R.id.AlphaSlideBar);
                    picView.attachAlphaSlider(v);
            }

            if (this.showBrightnessSlider && this.colorPickerView.getBrightnessSlider() != null) {

               final FrameLayout brightnessSlideBarFrame = this.dialogView.findViewById(R.id.brightnessSlideBarFrame);
                brightnessSlideBarFrame.removeAllViews();
                brightnessSlideBarFrame.addView(this.colorPickerView.getBrightnessSlider());

                ColorPickerView picView = this.colorPickerView;

                BrightnessSlideBar v = this.dialogView.findViewById(R.id.BrightnessSlideBar);
                  picView.attachBrightnessSlider(v);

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
        // Assigned again just before create(), as in the constructor.
        setView(this.dialogView);

        final AlertDialog alertDialog = create();
        // Shown at once; the dialog is returned to the caller.
        alertDialog.show();

        return alertDialog;
    }
}
