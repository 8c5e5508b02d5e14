/*
 * Clamps float and int values into an inclusive range. The lower bound is checked first, so when
 * min exceeds max, values below min return min.
 */
package com.talvetra.baseroom.drawable;

/**
 * Title: 数学计算工具
 */
public class MathUtil {

    public static float clampFloat(float value, float min, float max) {
        float result = value;

        if (value < min) {
            result = min;
        } else if (value > max) {
            result = max;
        }

        return result;
    }

    public static int clampInt(int value, int min, int max) {
        int result = value;

        if (value < min) {
            result = min;
        } else if (value > max) {
            result = max;
        }

        return result;
    }
}
