/*
 * Supplies the triangle whose base runs along the bottom edge of the bounds and whose apex sits at
 * the top centre; the abstract base class builds, fills and sizes it.
 */
package com.talvetra.momo.android.view.arrow;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * 下三角形
 */
public class ArrowDownDrawable extends ArrowDrawable {

    private static class ArrowDownState extends ArrowState {

        @Override
        protected int[] getPoints(Rect rect) {
            // The vertices are bottom-left, bottom-right and top-centre, so bounds 0,0,60,30 give
            // (0,30), (60,30) and (30,0).
            int[] rt = new int[6];
            rt[0] = rect.left;
            rt[1] = rect.bottom;
            rt[2] = rect.right;
            rt[3] = rect.bottom;
            rt[4] = rect.centerX();
            rt[5] = rect.top;
            return rt;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return new ArrowDownDrawable(this);
        }
    }

    public ArrowDownDrawable() {
    }

    @Override
    protected ArrowState createState() {
        return new ArrowDownState();
    }

    protected ArrowDownDrawable(ArrowState state) {
        super(state);
    }

    @Override
    protected float getAngle() {
        return 0f;
    }
}
