/*
 * Holds an ordered list of keyframe values and turns a fraction into a value between them using a
 * TypeEvaluator. Factories or setters store the values, boxing a lone int[] or float[] argument.
 * setCurrentFraction then picks the segment that holds the fraction, maps the fraction into that
 * segment and caches the result. getAnimatedValue returns the cached value, and setAnimatedValue
 * writes it through a Property. Values and an evaluator must both be set before the first
 * setCurrentFraction.
 */
package app.animation2;

import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.TypeEvaluator;
import android.util.Property;

public class KeyframeSet implements Cloneable {

    private Object[] values;
    private static final TypeEvaluator INT_EVALUATOR = new IntEvaluator();
    private static final TypeEvaluator FLOAT_EVALUATOR = new FloatEvaluator();
    private TypeEvaluator evaluator;
    private Property property;
    private Object currentValue;
    private float fraction;

    public KeyframeSet() {

    }

    /**
     * Example with three keyframes 0, 10 and 40 and fraction 0.75: there are two segments,
     * findIndex returns 1, and the local fraction is 0.75 * 2 - 1 = 0.5, which a float evaluator
     * turns into 25. With exactly two keyframes the fraction goes to the evaluator unchanged.
     */
    private Object calculateValue(float fraction) {
        int numKeyframes = values.length;
        if (numKeyframes == 0) {
            return null;
        } else if (numKeyframes == 1) {
            return values[0];
        } else if (numKeyframes == 2) {
            return evaluate(fraction, values[0], values[1]);
        } else {
            // The segment and the position inside it are both taken from the fraction passed in;
            // a fraction outside 0..1 (an overshooting interpolator) extends the first or last one.
            int index = fraction < 0 ? 0 : fraction > 1 ? numKeyframes - 2 : findIndex(numKeyframes - 1, fraction);
            // findIndex returns -1 when no segment range holds the fraction, and that case yields
            // a null value here.
            if (index >= 0 && index < numKeyframes - 1) {
                return evaluate(fraction * (numKeyframes - 1) - index, values[index], values[index + 1]);
            } else {
                return null;
            }
        }
    }

    private static final class ArrayConverter {
        public static boolean isArray2(Object value) {
            return value.getClass().isArray();
        }
        public static boolean isIntArray(Object value) {
            // getComponentType is null for anything that is not an array, and Integer.TYPE matches
            // only primitive int arrays, not Integer[].
            Class<?> type = value.getClass().getComponentType();
            return type != null && type == Integer.TYPE;
        }
        public static boolean isFloatArray(Object value) {
            Class<?> type = value.getClass().getComponentType();
            return type != null && type == Float.TYPE;
        }

        public static Integer[] boxInts(int[] src) {
            int len = src.length;
            Integer[] dest = new Integer[len];
            for (int i = 0; i < len; i++) {
                dest[i] = src[i];
            }
            return dest;
        }

        public static Float[] boxFloats(float[] src) {
            int len = src.length;
            Float[] dest = new Float[len];
            for (int i = 0; i < len; i++) {
                dest[i] = src[i];
            }
            return dest;
        }
    }

    /**
     * Splits 0..1 into numKeyframes equal segments and returns the first one whose closed range
     * holds the fraction, so a boundary value falls in the lower segment. With 2 segments, 0.5
     * returns 0, which calculateValue maps to local fraction 1, the middle keyframe.
     */
    private int findIndex(int numKeyframes, float fraction) {
        float uint = 1f / numKeyframes;
        for (int i = 0; i < numKeyframes; i++) {
            if (fraction >= i * uint && fraction <= (i + 1) * uint) {
                return i;
            }
        }
        return -1;
    }

    private Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluator.evaluate(fraction, startValue, endValue);
    }

    /**
     * The primitive array is wrapped in a one-element Object[] that becomes the constructor's
     * varargs array, so setValues sees a single array element and boxes it.
     */
    public static KeyframeSet ofFloat(float... values) {
        return new KeyframeSet(FLOAT_EVALUATOR, new Object[]{values});
    }

    public static KeyframeSet ofInt(int... values) {
        return new KeyframeSet(INT_EVALUATOR, new Object[]{values});
    }

    void setCurrentFraction(float fraction) {
        currentValue = calculateValue(fraction);
    }

    /**
     * super.clone already copies every field, so the clone shares the values array, evaluator and
     * Property with this set and keeps its cached current value; only fraction is reset.
     */
    @Override
    public KeyframeSet clone() {
        try {
            KeyframeSet clone = (KeyframeSet) super.clone();
            clone.fraction = 0;
            clone.evaluator = evaluator;
            clone.values = values;
            clone.property = property;
            return clone;
        } catch (CloneNotSupportedException unused) {
            throw new AssertionError();
        }
    }

    Object getAnimatedValue() {
        return currentValue;
    }

    void setAnimatedValue(Object target) {
        if (property != null) {
            property.set(target, getAnimatedValue());
        }
    }

    public void setFloatValues(float... values) {
        setEvaluator(FLOAT_EVALUATOR);
        setValues(new Object[]{values});
    }

    public void setIntValues(int... values) {
        setEvaluator(INT_EVALUATOR);
        setValues(new Object[]{values});
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    void setFraction(float fraction) {
        this.fraction = fraction;
    }

    public void setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    /**
     * A null argument leaves the earlier keyframes in place. A single array argument is unpacked:
     * int[] and float[] are boxed into fresh arrays, while any other array is cast to Object[] and
     * used as is, so a primitive array of another type throws ClassCastException. Several
     * arguments become the keyframes directly.
     */
    public void setValues(Object... values) {
        if (values != null) {
            if (values.length == 1 && ArrayConverter.isArray2(values[0])) {
                if (ArrayConverter.isIntArray(values[0])) {
                    this.values = ArrayConverter.boxInts((int[]) values[0]);
                } else if (ArrayConverter.isFloatArray(values[0])) {
                    this.values = ArrayConverter.boxFloats((float[]) values[0]);
                } else {
                    this.values = (Object[]) values[0];
                }
            } else {
                this.values = values;
            }
        }
    }

    public KeyframeSet(TypeEvaluator evaluator, Object... values) {
        setEvaluator(evaluator);
        setValues(values);
    }

}
