/*
 * Collects color stops for a linear gradient between two points and turns them into an Android
 * LinearGradient. addColorStop parses a CSS-style color string and stores it by offset in a sorted
 * map. createGradient then reads the stops in offset order and clamps colors beyond the two ends.
 */
package com.talvetra.mwc.sdk.canvas;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class GradientBuilder {
    LinearGradient gradient;
    /**
     * Sorted by ascending offset, so createGradient reads the stops in order. Adding a second stop
     * at the same offset replaces the first color.
     */
    Map<Float, Integer> colorStops = new TreeMap<Float, Integer>(new Comparator<Float>() {
        @Override
        public int compare(Float o1, Float o2) {
            return o1.compareTo(o2);
        }
    });
    float x0;
    float y0;
    float x1;
    float y1;

    public GradientBuilder(float x0, float y0, float x1, float y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    private int parseColor(String s) {
        // All whitespace is stripped first, so rgba( 255, 0, 0, 0.5 ) parses the same as
        // rgba(255,0,0,0.5).
        s = s.replaceAll("\\s*", "");
        if (s.indexOf("#") >= 0) {
            return Color.parseColor(s);
        } else if (s.indexOf("rgba") >= 0) {
            s = s.substring(5, s.length() - 1);
            String[] d = s.split(",");
            return Color.argb((int) (Float.parseFloat(d[3]) * 255), Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
        } else if (s.indexOf("rgb") >= 0) {
            s = s.substring(4, s.length() - 1);
            String[] d = s.split(",");
            // rgb forms are always fully opaque.
            return Color.argb(255, Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
        }
        // Any text that has no #, rgba or rgb, including a color name, becomes red.
        return Color.RED;
    }

    public void addColorStop(float offset, String color) {
        colorStops.put(offset, parseColor(color));
    }

    public LinearGradient createGradient() {
        int[] colors;
        float[] offsets;
        // LinearGradient needs at least two colors. With no stops the result is flat gray, and a
        // single stop is repeated at offsets 0 and 1 to paint one solid color.
        if (colorStops.size() == 0) {
            colors = new int[]{Color.GRAY, Color.GRAY};
            offsets = new float[]{0, 1};
        } else if (colorStops.size() == 1) {
            colors = new int[]{(int) colorStops.values().toArray()[0], (int) colorStops.values().toArray()[0]};
            offsets = new float[]{0, 1};
        } else {
            Iterator<Float> t = colorStops.keySet().iterator();
            int i = 0;
            colors = new int[colorStops.size()];
            offsets = new float[colorStops.size()];
            while (t.hasNext()) {
                Float f = t.next();
                System.out.println(f + ":" + colorStops.get(f));
                offsets[i] = f;
                colors[i] = colorStops.get(f);
                i++;
            }
        }
        // CLAMP extends the end colors beyond the line from (x0, y0) to (x1, y1). The result is
        // also kept in gradient.
        gradient = new LinearGradient(x0, y0, x1, y1, colors, offsets, Shader.TileMode.CLAMP);
        return gradient;
    }
}
