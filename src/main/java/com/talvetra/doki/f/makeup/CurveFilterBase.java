package com.talvetra.doki.f.makeup;

import android.graphics.Point;

import project.android.imageprocessing.j.b_2;

/**
 * Tone curves for the red, green, blue and combined channels, each given by control points on
 * 0..255 and turned into a 256-entry table by linear interpolation between the points.
 */
public class CurveFilterBase extends b_2 {
    private final int[][] tables = new int[4][256];
    private boolean tablesChanged;

    public CurveFilterBase() {
        this(null, null, null, null);
    }

    public CurveFilterBase(Point[] red, Point[] green, Point[] blue, Point[] rgb) {
        setCurves(red, green, blue, rgb);
    }

    public void setCurves(Point[] red, Point[] green, Point[] blue, Point[] rgb) {
        buildTable(red, tables[0]);
        buildTable(green, tables[1]);
        buildTable(blue, tables[2]);
        buildTable(rgb, tables[3]);
        tablesChanged = true;
    }

    /** The table of a channel: 0 red, 1 green, 2 blue, 3 combined. */
    protected int[] getTable(int channel) {
        return tables[channel];
    }

    /** True once after each change of the curves. */
    protected boolean takeTablesChanged() {
        boolean changed = tablesChanged;
        tablesChanged = false;
        return changed;
    }

    public void onDrawFrame() {
        if (takeTablesChanged()) {
            markAsDirty();
        }
    }

    private static void buildTable(Point[] points, int[] table) {
        // No points leaves the channel at identity.
        if (points == null || points.length == 0) {
            for (int i = 0; i < 256; i++) {
                table[i] = i;
            }
            return;
        }
        for (int i = 0; i < 256; i++) {
            table[i] = clamp(valueAt(points, i));
        }
    }

    private static int valueAt(Point[] points, int x) {
        if (x <= points[0].x) {
            return points[0].y;
        }
        for (int i = 1; i < points.length; i++) {
            Point a = points[i - 1];
            Point b = points[i];
            if (x <= b.x) {
                if (b.x == a.x) {
                    return b.y;
                }
                return a.y + (b.y - a.y) * (x - a.x) / (b.x - a.x);
            }
        }
        return points[points.length - 1].y;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
