package app.text.effect;

import app.render.BackgroundEffect;

/**
 * Only apply has an effect: it sets the view background to the given color. All timing calls are
 * no-ops.
 */
public class OverlayEffect extends BackgroundEffect {

    public int backgroundColor;

    public OverlayEffect(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void start() {

    }

    @Override
    public void seek(int frame) {

    }

    @Override
    public void clear() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void apply() {
        view.setBackgroundColor(backgroundColor);
    }
}
