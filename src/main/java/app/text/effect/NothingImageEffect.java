/*
 * Keeps the view fully opaque and draws nothing: start, reset and a seek to frame 0 set alpha to
 * 1, while other frames, init and stop leave the view unchanged.
 */
package app.text.effect;

import android.graphics.Canvas;

import app.render.AnimationController;

public class NothingImageEffect extends AnimationController {

    public NothingImageEffect(int duration, int startDelay, int endDelay) {
        super(duration, startDelay, endDelay);
    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void start() {
        view.setAlpha(1.0f);
    }

    @Override
    public void applyFrame(int frame) {
        if(frame == 0)
            view.setAlpha(1.0f);
    }

    @Override
    public void init() {

    }

    @Override
    public void reset() {
        view.setAlpha(1.0f);
    }

    @Override
    public void stop() {
    }
}
