/*
 * A one-shot layout callback that places the picker's selector once the view has been measured. On
 * its first call it unregisters itself. If the picker has a preference name, it restores the saved
 * color and selector point for that name. Without a name, it puts the selector at the view's
 * center with the current color.
 */
package app.colorpicker.dialog;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import com.skydoves.colorpickerview.ColorPickerView;

import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager;

import java.util.Objects;

public class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ColorPickerView colorPickerView;

    public ColorPickerLayoutListener(ColorPickerView colorPickerView) {
        this.colorPickerView = colorPickerView;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so that later layout passes don't move the selector back
        // over the user's choice.
        colorPickerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        ColorPickerView picView = colorPickerView;
        if (picView.getPreferenceName() != null) {

            // restore the saved color and selector position by preferenceName.
            ColorPickerPreferenceManager manager = ColorPickerPreferenceManager.getInstance(picView.getContext());
            Objects.requireNonNull(manager);
            if (picView.getPreferenceName() != null) {
                String preferenceName = picView.getPreferenceName();
                // -1 is the fallback color passed for when nothing is stored under this name.
                picView.setPureColor(manager.getColor(preferenceName, -1));
                // The center is the default selector position. For example, a 400x300 view gives
                // (200, 150); integer division drops the half pixel on odd sizes.
                Point center = new Point(picView.getMeasuredWidth() / 2, picView.getMeasuredHeight() / 2);
                picView.setSelectorPoint(manager.getSelectorPosition(preferenceName, center).x, manager.getSelectorPosition(preferenceName, center).y);
                // This receives the same stored point as setSelectorPoint, plus the color that
                // setPureColor just restored.
                picView.moveSelectorPoint(manager.getSelectorPosition(preferenceName, center).x, manager.getSelectorPosition(preferenceName, center).y, picView.getColor());
            }
        } else {
            // The same center rule applies, using whatever color the picker already holds.
            picView.moveSelectorPoint(picView.getMeasuredWidth() / 2, picView.getMeasuredHeight() / 2, picView.getColor());
        }
    }
}
