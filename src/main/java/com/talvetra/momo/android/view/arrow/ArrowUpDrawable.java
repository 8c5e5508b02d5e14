/*
 * Supplies the triangle with its base along the top edge of the bounds and its apex at the bottom
 * centre; the base class builds, fills and sizes it.
 */
package com.talvetra.momo.android.view.arrow;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * 上三角形
 */
public class ArrowUpDrawable extends ArrowDrawable {

    private static class ArrowUpState extends ArrowState {

        @Override
        protected int[] getPoints(Rect rect) {
            // The vertices are top-left, top-right and bottom-centre, so bounds 0,0,60,30 give
            // (0,0), (60,0) and (30,30).
            int[] rt = new int[6];
            rt[0] = rect.left;
            rt[1] = rect.top;
            rt[2] = rect.right;
            rt[3] = rect.top;
            rt[4] = rect.centerX();
            rt[5] = rect.bottom;
            return rt;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            return new ArrowUpDrawable(this);
        }
    }

    public ArrowUpDrawable() {
    }

    @Override
    protected ArrowState createState() {
        return new ArrowUpState();
    }

    protected ArrowUpDrawable(ArrowState state) {
        super(state);
    }

    @Override
    protected float getAngle() {
        // Like 0, 180 makes the intrinsic width read height and the intrinsic height read width.
        return 180f;
    }
}
