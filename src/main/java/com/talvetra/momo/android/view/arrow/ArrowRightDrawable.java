/*
 * Supplies the triangle with its base on the right edge of the bounds and its apex at the
 * left-hand middle; the base class builds, fills and sizes it.
 */
package com.talvetra.momo.android.view.arrow;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * 右三角形
 */
public class ArrowRightDrawable extends ArrowDrawable {

    private static class ArrowRightState extends ArrowState {

        @Override
        protected int[] getPoints(Rect rect) {
            // The vertices are top-right, bottom-right and left-centre, so bounds 0,0,30,60 give
            // (30,0), (30,60) and (0,30).
            int[] rt = new int[6];
            rt[0] = rect.right;
            rt[1] = rect.top;
            rt[2] = rect.right;
            rt[3] = rect.bottom;
            rt[4] = rect.left;
            rt[5] = rect.centerY();
            return rt;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return new ArrowRightDrawable(this);
        }
    }

    public ArrowRightDrawable() {
    }

    @Override
    protected ArrowState createState() {
        return new ArrowRightState();
    }

    protected ArrowRightDrawable(ArrowState state) {
        super(state);
    }

    @Override
    protected float getAngle() {
        // -90 falls outside the 0 or 180 check, so the intrinsic size matches the left arrow.
        return -90f;
    }
}
