package app.text.effect;

import app.render.BlinkGlowEffect;

/**
 * Only initClip has an effect: it sets the view background to the given color. All timing calls are
 * no-ops.
 */
public class OverlayEffect extends BlinkGlowEffect {

    public int backgroundColor;

    public OverlayEffect(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void startAnimators() {

    }

    @Override
    public void update(int frame) {

    }

    @Override
    public void cancelAnimators() {

    }

    @Override
    public void createPath() {

    }

    @Override
    public void initClip() {
        view.setBackgroundColor(backgroundColor);
    }
}
