package com.talvetra.momo.android.view.childeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * A container that pages between same-sized children and lets a {@link ChildDrawer} draw each of
 * them with an effect. Implemented by a view group, so most methods are the view's own.
 */
public interface ChildContainer {

    Context getContext();

    int getPaddingLeft();

    int getPaddingTop();

    int getScrollX();

    int getScrollY();

    /** Width of one child page. */
    int getChildWdith();

    /** Height of one child page. */
    int getChildHeight();

    /** Draws the child with the canvas as the drawer set it up. */
    boolean drawChild(Canvas canvas, View child, long drawingTime);
}
