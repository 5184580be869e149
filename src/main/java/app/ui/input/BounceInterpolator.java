/*
 * Animation curve that starts at 0 and settles toward 1 with a decaying swing. Amplitude sets the
 * decay time and frequency sets the swing speed.
 */
package app.ui.input;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
    public double mAmplitude = 1.0;
    public double mFrequency = 10.0;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    // damped oscillation: 1 - e^(-t / amplitude) * cos(frequency * t)
    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
