/*
 * Converts face landmark sets between layouts. expandLandmarks takes 96 x values followed by 96 y
 * values and adds four points interpolated between fixed landmarks. It then uses those four as
 * start, control and end points of a cubic Bezier curve, returning 104 x values then 104 y values.
 * Separately, setPoints stores an e_2 array, getPoint reads it through the static mapping96 table
 * by copying one entry or blending two, and computePoint extends that to indices 96 to 103 by
 * shifting points vertically. Both tables are filled once, when the class is loaded.
 */
package com.talvetra.momomediaext.filter.beauty;

import android.graphics.PointF;
import android.util.SparseArray;

import com.bytedance.labcv.effectsdk.h_2.e_2;

import java.util.ArrayList;
import java.util.List;

public class FaceLandmarkMapper {
    /**
     * Set by setPoints and read by getPoint; while it is null, getPoint and therefore computePoint
     * return points at 0,0.
     */
    private e_2[] points;
    /**
     * Number of interior samples bezierCurve makes. The curve returns segmentCount + 2 points, so
     * with 6 expandLandmarks returns 2 * (96 + 8) = 208 floats.
     */
    private static int segmentCount = 6;
    /**
     * Public, mutable static table shared by every instance and filled by the static block when
     * the class loads.
     */
    public static SparseArray<LandmarkEntry> mapping68 = new SparseArray<>(68);

    /**
     * Maps each of 68 output indices to one source landmark: 0 to 16 take the even sources 0 to
     * 32, 17 to 47 take 33 to 63, and 48 to 67 take 84 to 103.
     */
    private static void initMapping68() {
        mapping68.put(0, new LandmarkEntry(0));
        mapping68.put(1, new LandmarkEntry(2));
        mapping68.put(2, new LandmarkEntry(4));
        mapping68.put(3, new LandmarkEntry(6));
        mapping68.put(4, new LandmarkEntry(8));
        mapping68.put(5, new LandmarkEntry(10));
        mapping68.put(6, new LandmarkEntry(12));
        mapping68.put(7, new LandmarkEntry(14));
        mapping68.put(8, new LandmarkEntry(16));
        mapping68.put(9, new LandmarkEntry(18));
        mapping68.put(10, new LandmarkEntry(20));
        mapping68.put(11, new LandmarkEntry(22));
        mapping68.put(12, new LandmarkEntry(24));
        mapping68.put(13, new LandmarkEntry(26));
        mapping68.put(14, new LandmarkEntry(28));
        mapping68.put(15, new LandmarkEntry(30));
        mapping68.put(16, new LandmarkEntry(32));
        mapping68.put(17, new LandmarkEntry(33));
        mapping68.put(18, new LandmarkEntry(34));
        mapping68.put(19, new LandmarkEntry(35));
        mapping68.put(20, new LandmarkEntry(36));
        mapping68.put(21, new LandmarkEntry(37));
        mapping68.put(22, new LandmarkEntry(38));
        mapping68.put(23, new LandmarkEntry(39));
        mapping68.put(24, new LandmarkEntry(40));
        mapping68.put(25, new LandmarkEntry(41));
        mapping68.put(26, new LandmarkEntry(42));
        mapping68.put(27, new LandmarkEntry(43));
        mapping68.put(28, new LandmarkEntry(44));
        mapping68.put(29, new LandmarkEntry(45));
        mapping68.put(30, new LandmarkEntry(46));
        mapping68.put(31, new LandmarkEntry(47));
        mapping68.put(32, new LandmarkEntry(48));
        mapping68.put(33, new LandmarkEntry(49));
        mapping68.put(34, new LandmarkEntry(50));
        mapping68.put(35, new LandmarkEntry(51));
        mapping68.put(36, new LandmarkEntry(52));
        mapping68.put(37, new LandmarkEntry(53));
        mapping68.put(38, new LandmarkEntry(54));
        mapping68.put(39, new LandmarkEntry(55));
        mapping68.put(40, new LandmarkEntry(56));
        mapping68.put(41, new LandmarkEntry(57));
        mapping68.put(42, new LandmarkEntry(58));
        mapping68.put(43, new LandmarkEntry(59));
        mapping68.put(44, new LandmarkEntry(60));
        mapping68.put(45, new LandmarkEntry(61));
        mapping68.put(46, new LandmarkEntry(62));
        mapping68.put(47, new LandmarkEntry(63));
        mapping68.put(48, new LandmarkEntry(84));
        mapping68.put(49, new LandmarkEntry(85));
        mapping68.put(50, new LandmarkEntry(86));
        mapping68.put(51, new LandmarkEntry(87));
        mapping68.put(52, new LandmarkEntry(88));
        mapping68.put(53, new LandmarkEntry(89));
        mapping68.put(54, new LandmarkEntry(90));
        mapping68.put(55, new LandmarkEntry(91));
        mapping68.put(56, new LandmarkEntry(92));
        mapping68.put(57, new LandmarkEntry(93));
        mapping68.put(58, new LandmarkEntry(94));
        mapping68.put(59, new LandmarkEntry(95));
        mapping68.put(60, new LandmarkEntry(96));
        mapping68.put(61, new LandmarkEntry(97));
        mapping68.put(62, new LandmarkEntry(98));
        mapping68.put(63, new LandmarkEntry(99));
        mapping68.put(64, new LandmarkEntry(100));
        mapping68.put(65, new LandmarkEntry(101));
        mapping68.put(66, new LandmarkEntry(102));
        mapping68.put(67, new LandmarkEntry(103));
    }

    /**
     * Must stay declared before the static block below. Static initialisers run in source order,
     * so moving this after the block would leave mapping96 null when initMapping96 runs.
     */
    public static SparseArray<LandmarkEntry> mapping96 = new SparseArray<>(96);
    static {
        initMapping68();
        initMapping96();
    }

    /**
     * Each entry names one source landmark, or with setPair two sources that getPoint blends from
     * the first toward the second, scaled per axis by setScale. Source indices reach 103, so the
     * array given to setPoints needs at least 104 elements.
     */
    private static void initMapping96() {
        mapping96.put(0, new LandmarkEntry(0));
        mapping96.put(1, new LandmarkEntry(2));
        mapping96.put(2, new LandmarkEntry(4));
        mapping96.put(3, new LandmarkEntry(6));
        mapping96.put(4, new LandmarkEntry(8));
        mapping96.put(5, new LandmarkEntry(10));
        mapping96.put(6, new LandmarkEntry(12));
        mapping96.put(7, new LandmarkEntry(14));
        mapping96.put(8, new LandmarkEntry(15));
        mapping96.put(9, new LandmarkEntry(16));
        mapping96.put(10, new LandmarkEntry(17));
        mapping96.put(11, new LandmarkEntry(18));
        mapping96.put(12, new LandmarkEntry(20));
        mapping96.put(13, new LandmarkEntry(22));
        mapping96.put(14, new LandmarkEntry(24));
        mapping96.put(15, new LandmarkEntry(26));
        mapping96.put(16, new LandmarkEntry(28));
        mapping96.put(17, new LandmarkEntry(30));
        mapping96.put(18, new LandmarkEntry(32));
        mapping96.put(19, new LandmarkEntry(33));
        mapping96.put(20, new LandmarkEntry(34));
        mapping96.put(21, new LandmarkEntry(35).setPair(34, 35));
        // With the pair 35, 36 and scale 0.8, 1.0, getPoint gives x = p35.x + 0.4 * (p36.x -
        // p35.x), and y lands at the midpoint of the two y values.
        mapping96.put(22, new LandmarkEntry(35).setPair(35, 36).setScale(0.8f, 1.0f));
        mapping96.put(23, new LandmarkEntry(36).setPair(36, 37).setScale(0.5f, 1.0f));
        mapping96.put(24, new LandmarkEntry(67));
        mapping96.put(25, new LandmarkEntry(66));
        mapping96.put(26, new LandmarkEntry(65).setPair(65, 66).setScale(0.8f, 1.0f));
        mapping96.put(27, new LandmarkEntry(65).setPair(64, 65));
        mapping96.put(28, new LandmarkEntry(64));
        mapping96.put(29, new LandmarkEntry(68));
        mapping96.put(30, new LandmarkEntry(39).setPair(38, 39).setScale(1.1f, 1.0f));
        mapping96.put(31, new LandmarkEntry(40).setPair(39, 40));
        mapping96.put(32, new LandmarkEntry(40).setPair(40, 41).setScale(0.5f, 1.0f));
        mapping96.put(33, new LandmarkEntry(41));
        mapping96.put(34, new LandmarkEntry(42));
        mapping96.put(35, new LandmarkEntry(71));
        mapping96.put(36, new LandmarkEntry(70).setPair(70, 71).setScale(0.5f, 1.0f));
        mapping96.put(37, new LandmarkEntry(70).setPair(69, 70));
        mapping96.put(38, new LandmarkEntry(69));
        mapping96.put(39, new LandmarkEntry(52));
        mapping96.put(40, new LandmarkEntry(53).setPair(52, 53));
        // A y scale of 0 keeps y exactly at landmark 53, while x moves 0.15 of the way toward
        // landmark 72.
        mapping96.put(41, new LandmarkEntry(53).setPair(53, 72).setScale(0.3f, 0.0f));
        mapping96.put(42, new LandmarkEntry(72));
        mapping96.put(43, new LandmarkEntry(54).setPair(72, 54).setScale(1.2f, 1.2f));
        mapping96.put(44, new LandmarkEntry(54).setPair(54, 55).setScale(0.5f, 0.8f));
        mapping96.put(45, new LandmarkEntry(55));
        mapping96.put(46, new LandmarkEntry(56).setPair(56, 55).setScale(0.3f, 0.3f));
        mapping96.put(47, new LandmarkEntry(56).setPair(73, 56).setScale(1.0f, 1.0f));
        mapping96.put(48, new LandmarkEntry(73));
        mapping96.put(49, new LandmarkEntry(57).setPair(57, 73).setScale(0.8f, 1.0f));
        mapping96.put(50, new LandmarkEntry(57).setPair(52, 57).setScale(1.3f, 1.2f));
        mapping96.put(51, new LandmarkEntry(58));
        mapping96.put(52, new LandmarkEntry(59).setPair(58, 59));
        mapping96.put(53, new LandmarkEntry(59).setPair(59, 75).setScale(0.3f, 0.2f));
        mapping96.put(54, new LandmarkEntry(75));
        // Scales above 1 go past the midpoint: 1.5 places the point three quarters of the way from
        // landmark 75 to 60.
        mapping96.put(55, new LandmarkEntry(60).setPair(75, 60).setScale(1.5f, 1.5f));
        mapping96.put(56, new LandmarkEntry(60).setPair(60, 61));
        mapping96.put(57, new LandmarkEntry(61));
        mapping96.put(58, new LandmarkEntry(62).setPair(62, 61).setScale(0.5f, 0.0f));
        mapping96.put(59, new LandmarkEntry(62).setPair(76, 62).setScale(1.0f, 0.1f));
        mapping96.put(60, new LandmarkEntry(76));
        mapping96.put(61, new LandmarkEntry(63));
        mapping96.put(62, new LandmarkEntry(63).setPair(58, 63).setScale(1.0f, 0.5f));
        mapping96.put(63, new LandmarkEntry(78));
        mapping96.put(64, new LandmarkEntry(44).setPair(78, 80).setScale(0.3f, 1.0f));
        mapping96.put(65, new LandmarkEntry(80));
        mapping96.put(66, new LandmarkEntry(82));
        mapping96.put(67, new LandmarkEntry(47));
        mapping96.put(68, new LandmarkEntry(48));
        mapping96.put(69, new LandmarkEntry(50));
        mapping96.put(70, new LandmarkEntry(51));
        mapping96.put(71, new LandmarkEntry(83));
        mapping96.put(72, new LandmarkEntry(81));
        mapping96.put(73, new LandmarkEntry(44).setPair(79, 81).setScale(0.3f, 1.0f));
        mapping96.put(74, new LandmarkEntry(79));
        mapping96.put(75, new LandmarkEntry(46));
        mapping96.put(76, new LandmarkEntry(84));
        mapping96.put(77, new LandmarkEntry(85));
        mapping96.put(78, new LandmarkEntry(86));
        mapping96.put(79, new LandmarkEntry(87));
        mapping96.put(80, new LandmarkEntry(88));
        mapping96.put(81, new LandmarkEntry(89));
        mapping96.put(82, new LandmarkEntry(90));
        mapping96.put(83, new LandmarkEntry(91));
        mapping96.put(84, new LandmarkEntry(92));
        mapping96.put(85, new LandmarkEntry(93));
        mapping96.put(86, new LandmarkEntry(94));
        mapping96.put(87, new LandmarkEntry(95));
        mapping96.put(88, new LandmarkEntry(96));
        mapping96.put(89, new LandmarkEntry(97));
        mapping96.put(90, new LandmarkEntry(98));
        mapping96.put(91, new LandmarkEntry(99));
        mapping96.put(92, new LandmarkEntry(100));
        mapping96.put(93, new LandmarkEntry(101));
        mapping96.put(94, new LandmarkEntry(102));
        mapping96.put(95, new LandmarkEntry(103));
    }

    /**
     * Returns null unless the input holds exactly 96 x values followed by 96 y values.
     * buildExtendedList yields 200 floats with the 100 x values first, so n is 100 and added point
     * k sits at 96 + k for x and at n + 96 + k for y.
     */
    public float[] expandLandmarks(final float[] inputPoints, final float factor1,
                                   final float factor2, final float factor3, final float factor4) {
        if (inputPoints.length != 192) {
            return null;
        }
        final List<Float> xs = buildExtendedList(inputPoints, factor1, factor2, factor3, factor4);
        int n = xs.size() / 2;
        // the four added points (96..99) are used as the control points of a cubic curve
        final List<PointF> points = bezierCurve(
                xs.get(96), xs.get(n + 96),
                xs.get(97),  xs.get(n + 97),
                xs.get(98), xs.get(n + 98),
                xs.get(99), xs.get(n + 99));
        // Output order is the 96 original x values, the curve x values, the 96 original y values,
        // then the curve y values. Added points 97 and 98 only steer the curve and do not appear
        // in the output themselves.
        final List<Float> allPoints = new ArrayList<>();
        for (int i = 0; i < 96; i++) {
            allPoints.add(xs.get(i));
        }
        for (int i = 0; i < points.size(); i++) {
            allPoints.add(points.get(i).x);
        }
        for (int i = n; i < n + 96; i++) {
            allPoints.add(xs.get(i));
        }
        for (int i = 0; i < points.size(); i++) {
            allPoints.add(points.get(i).y);
        }
        float[] expandedPoints = new float[allPoints.size()];
        for (int i = 0; i < allPoints.size(); i++) {
            expandedPoints[i] = allPoints.get(i);
        }
        return expandedPoints;
    }

    // samples a cubic Bezier curve by forward differencing
    List<PointF> bezierCurve(final float x1, final float y1,
                             final float cx0, final float cy0,
                             final float cx1, final float cy1,
                             final float x2, final float y2) {
        // With n interior samples the step s is 1 / (n + 1), which is 1/7 for six. The list then
        // holds the start, the curve at t = 1/7 to 6/7, and the end point, eight points in all.
        final List<PointF> points = new ArrayList<>();
        points.add(new PointF(x1, y1));
        int n = segmentCount;
        float cx = x1;
        float cy = y1;
        float dCX = 0.0f;
        float dCY = 0.0f;
        float dDCX = 0.0f;
        float dDCY = 0.0f;
        final float s = 1.0f / (n + 1);
        final float s2 = s * s;
        final float s3 = s2 * s;
        // The curve is x1 + 3(cx0 - x1)t + 3 * tmp2 * t^2 + tmp3 * t^3. dC below is its first
        // difference at t = 0, dDC the second, and 6 * tmp3 * s3 the constant third difference.
        final float tmp2X = x1 - 2.0f * cx0 + cx1;
        final float tmp2Y = y1 - 2.0f * cy0 + cy1;
        final float tmp3X = 3.0f * (cx0 - cx1) - x1 + x2;
        final float tmp3Y = 3.0f * (cy0 - cy1) - y1 + y2;

        dCX = 3.0f * (cx0 - x1) * s + 3.0f * tmp2X * s2 + tmp3X * s3;
        dCY = 3.0f * (cy0 - y1) * s + 3.0f * tmp2Y * s2 + tmp3Y * s3;
        dDCX = 6.0f * tmp2X * s2 + 6.0f * tmp3X * s3;
        dDCY = 6.0f * tmp2Y * s2 + 6.0f * tmp3Y * s3;

        // Each pass adds the current differences before updating them, so these three updates must
        // keep their order. The loop stops at t = 6/7, and the end point is appended as given.
        while(n-- != 0) {
            cx = cx + dCX;
            cy = cy + dCY;
            dCX = dCX + dDCX;
            dCY = dCY + dDCY;
            dDCX = dDCX + 6.0f * tmp3X * s3;
            dDCY = dDCY + 6.0f * tmp3Y * s3;
            points.add(new PointF(cx, cy));
        }
        points.add(new PointF(x2, y2));
        return points;
    }

    /**
     * Appends the point that lies ratio of the way from landmark x1 to x2 to xs and ys, with y
     * values 96 further on. For example, x1 at 100 and x2 at 140 with ratio 0.25 gives 110; ratio
     * 0 returns x1's point and 1 returns x2's.
     */
    void addInterpolatedPoint(final float[] inputPoints, int x1, int x2, float ratio,
                              List<Float> xs, List<Float> ys) {
        final int width = 96;
        float deltaX = inputPoints[x2] - inputPoints[x1];
        float deltaY = inputPoints[x2 + width] - inputPoints[x1 + width];
        float ctrlPX = inputPoints[x1] + deltaX * ratio;
        float ctrlPY = inputPoints[x1 + width] + deltaY * ratio;
        xs.add(ctrlPX);
        ys.add(ctrlPY);
    }

    /**
     * Adds four points: from 66 toward 49 by factor1, from 66 toward 45 by factor2, from 71 toward
     * 51 by factor3, and from 71 toward 59 by factor4. It then lays out all x values before all y
     * values, placing the four new ones after each original half.
     */
    List<Float> buildExtendedList(final float[] inputPoints, final float factor1,
                               final float factor2, final float factor3, final float factor4) {
        List<Float> allPoints = new ArrayList<>();
        List<Float> xs = new ArrayList<>();
        List<Float> ys = new ArrayList<>();
        final int n2 = 66;
        final int n3 = 49;
        float[] points = inputPoints;
        addInterpolatedPoint(points, n2, n3, factor1, xs, ys);
        final int n4 = 45;
        addInterpolatedPoint(points, n2, n4, factor2, xs, ys);
       
        final int n5 = 71;
        final int n6 = 51;
        addInterpolatedPoint(points, n5, n6, factor3, xs, ys);
       
        final int n7 = 59;
        addInterpolatedPoint(points, n5, n7, factor4, xs, ys);
      
        // After the length check in expandLandmarks, points.length / 2 is 96, so this loop copies
        // exactly the x half.
        for (int i = 0; i < points.length / 2; i++) {
            allPoints.add(points[i]);
        }
        allPoints.addAll(xs);
        for (int i = points.length / 2; i < points.length; i++) {
            allPoints.add(points[i]);
        }
        allPoints.addAll(ys);
        return allPoints;
    }

    /**
     * Indices below 96 come from getPoint. Indices 96 to 99 are raised by multiples of upH, which
     * is 0.8 of the y gap from point 0 to point 2, and 100 to 103 by multiples of downH, 0.8 of
     * the gap from point 18 to point 16. Any other index returns 0,0. For example, p0.y 200 and
     * p2.y 250 give upH 40, so point 98 has a y 40 less than point 23 and point 99 a y 60 less
     * than point 24.
     */
    public PointF computePoint(int index) {
        if (index < 96) {
            return getPoint(index);
        }
        PointF out = new PointF();
        PointF point0 = getPoint(0);
        PointF point19 = getPoint(19);
        PointF point18 = getPoint(18);
        PointF point16 = getPoint(16);
        PointF point2 = getPoint(2);
        PointF point23 = getPoint(23);
        PointF point24 = getPoint(24);
        float upH = (point2.y - point0.y) * 0.8f;
        float downH = (point16.y - point18.y) * 0.8f;
        switch (index) {
            case 96: {
                out.y = point19.y - upH;
                out.x = point0.x + (point19.x - point0.x) / 2;
                break;
            }
            case 97: {
                out.x = getPoint(21).x;
                out.y = getPoint(21).y - upH;
                break;
            }
            case 98: {
                out.x = point23.x;
                out.y = point23.y - upH * 1.0f;
                break;
            }
            case 99: {
                out.x = point24.x + (point24.x - point23.x) / 2;
                out.y = point24.y - upH * 1.5f;
                break;
            }
            case 100: {
                out.x = getPoint(29).x - (point24.x - point23.x) / 2;
                out.y = point24.y - downH * 1.5f;
                break;
            }
            case 101: {
                out.x = getPoint(31).x;
                out.y = getPoint(31).y - downH * 1.0f;
                break;
            }
            case 102: {
                out.x = getPoint(32).x;
                out.y = getPoint(32).y - downH * 1.0f;
                break;
            }
            case 103: {
                out.x = getPoint(34).x + (getPoint(34).x - point18.x) / 2;
                out.y = getPoint(34).y - downH * 1.f;
                break;
            }
        }
        return out;
    }

    /**
     * index must be a key of mapping96, 0 to 95. If either pair index is -1, b() and c() of the
     * single landmark fill x and y. Otherwise the result is the first landmark plus half the
     * difference to the second times scaleX and scaleY, so a scale of 1 gives the midpoint and 2
     * gives the second landmark.
     */
    public PointF getPoint(int index) {
        PointF out = new PointF();
        if (points == null)
            return out;

        LandmarkEntry entry = mapping96.get(index);
        if (entry.indexA == -1 || entry.indexB == -1) {
            out.x = points[entry.index].b();
            out.y = points[entry.index].c();
        } else {
            e_2 p1 = points[entry.indexA];
            e_2 p2 = points[entry.indexB];
            out.x = p1.b() + (p2.b() - p1.b()) / 2 * entry.scaleX;
            out.y = p1.c() + (p2.c() - p1.c()) / 2 * entry.scaleY;
        }
        return out;
    }

    /**
     * Keeps the caller's array reference and returns this, so getPoint or computePoint can be
     * chained.
     */
    public FaceLandmarkMapper setPoints(e_2[] points, int width, int height) {
        this.points = points;
        return this;
    }
}
