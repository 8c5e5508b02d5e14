/*
 * Supplies the triangle with its base on the left edge of the bounds and its apex at the
 * right-hand middle; the base class builds, fills and sizes it.
 */
package com.talvetra.momo.android.view.arrow;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * 左三角形
 */
public class ArrowLeftDrawable extends ArrowDrawable {

    private static class ArrowLeftState extends ArrowState {

        @Override
        protected int[] getPoints(Rect rect) {
            // The vertices are top-left, bottom-left and right-centre, so bounds 0,0,30,60 give
            // (0,0), (0,60) and (30,30).
            int[] rt = new int[6];
            rt[0] = rect.left;
            rt[1] = rect.top;
            rt[2] = rect.left;
            rt[3] = rect.bottom;
            rt[4] = rect.right;
            rt[5] = rect.centerY();
            return rt;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return new ArrowLeftDrawable(this);
        }
    }

    public ArrowLeftDrawable() {
    }

    @Override
    protected ArrowState createState() {
        return new ArrowLeftState();
    }

    protected ArrowLeftDrawable(ArrowState state) {
        super(state);
    }

    @Override
    protected float getAngle() {
        // Any angle other than 0 or 180 leaves height and width unswapped.
        return 90f;
    }
}
