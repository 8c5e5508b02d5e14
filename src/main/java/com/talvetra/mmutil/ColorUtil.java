/*
 * Parses a color written as comma-separated decimal red, green and blue values, such as
 * "52,98,255", into an Android color int, or returns a fallback.
 */
package com.talvetra.mmutil;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {
    public static int parseColor(final String color) {
        return parseColorOrDefault(color, Color.rgb(52, 98, 255));
    }

    public static int parseColorOrDefault(final String color, int def) {
        if (!TextUtils.isEmpty(color)) {
            String colors[] = color.split(",");
            int rgb[] = new int[3];
            try {
                rgb[0] = Integer.parseInt(colors[0]);
                rgb[1] = Integer.parseInt(colors[1]);
                rgb[2] = Integer.parseInt(colors[2]);
                return Color.rgb(rgb[0], rgb[1], rgb[2]);
            } catch (Exception e) {
                return def;
            }
        }
        return def;
    }
}
