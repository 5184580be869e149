package app.text.effect;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;

import app.render.BlinkGlowEffect;

/**
 * Static overlay: the layer is replaced by a top-to-bottom gradient through the three colours.
 * The gradient is made by the template loader; without it the plain colour layer stays.
 */
public class GradientTransparentOverlayEffect extends BlinkGlowEffect {

    public int color1;
    public int color2;
    public int color3;
    public GradientDrawable gradient;

    public GradientTransparentOverlayEffect(int color1, int color2, int color3) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
    }

    @Override
    public void createPath() {
    }

    @Override
    public void initClip() {
        if (gradient != null) {
            // Clears the layer to transparent first, so translucent gradient colours do not blend
            // with what was drawn before.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            gradient.setBounds(0, 0, width, height);
            gradient.draw(canvas);
        }
    }

    /**
     * Nothing changes per frame: the overlay stays static.
     */
    @Override
    public void update(int time) {
    }

    @Override
    public void startAnimators() {
    }

    @Override
    public void cancelAnimators() {
    }
}
