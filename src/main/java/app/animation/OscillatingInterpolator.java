/*
 * Produces a square wave that ignores the input fraction: it returns value and negates it once
 * count reaches frequency, so with frequency 2 the output runs 1, 1, -1, -1, -1, 1 and so on, with
 * each sign held for frequency + 1 calls.
 */
package app.animation;

import android.view.animation.Interpolator;

public class OscillatingInterpolator implements Interpolator {

    private int frequency;
    private float value = 1;
    private float amplitude = 1;
    private int count;
    private boolean changed = false;

    public OscillatingInterpolator() {
        this(10);
    }

    public OscillatingInterpolator(int frequency) {
        this(frequency, 1);
    }

    public OscillatingInterpolator(int frequency, float amplitude) {
        super();
        setFrequency(frequency);
        setAmplitude(amplitude);
    }

    public void incrementFrequency() {
        frequency += 1;
    }

    public void decrementFrequency() {
        frequency -= 1;
        if (frequency <= 0) {
            frequency = 0;
        }
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setAmplitude(float amplitude) {
        // Marks that the amplitude differs, so the next sign flip rescales value to the new size;
        // for example, amplitude 3 turns 1 into 3 and then -3.
        changed = (this.amplitude != amplitude);
        this.amplitude = amplitude;
    }

    @Override
    public float getInterpolation(float input) {
        if (count >= frequency) {
            if (changed) {
                // The sign of value is kept while its size is replaced; the flip below then
                // inverts it.
                if (value < 0) {
                    value = - this.amplitude;
                } else {
                    value = this.amplitude;
                }
            }
            count = 0;
            value = -value;
        } else {
            count++;
        }
        return value;
    }
}
