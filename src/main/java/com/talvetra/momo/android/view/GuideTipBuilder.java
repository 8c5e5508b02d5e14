package com.talvetra.momo.android.view;

import android.app.Activity;
import android.view.View;

/**
 * Builder mode for GuideTipView
 */

public class GuideTipBuilder {

    private GuideTipView tip;

    /**
     * Every setter writes straight into one GuideTipView, so show returns the same instance the
     * builder set up.
     */
    public GuideTipBuilder(Activity activity) {
        tip = new GuideTipView(activity);
    }

    public GuideTipView show() {
        tip.show();
        return tip;
    }

    /**
     * Set the background color.
     *
     * @param color Window background color.
     * @return GuideTipBuilder
     */
    public GuideTipBuilder backgroundColor(int color) {
        tip.setBgColor(color);
        return this;
    }

    /**
     * Set center point for pass view.
     *
     * @param x x
     * @param y y
     * @return GuideTipBuilder
     */
    public GuideTipBuilder center(int x, int y) {
        // The center is passed as a two-element array, x first.
        tip.setCenter(new int[] { x, y });
        return this;
    }

    /**
     * Click the peekView whether or not closed this view.
     *
     * @param dismiss true, tipView will be dismiss.
     * @return GuideTipBuilder
     */
    public GuideTipBuilder dismissOnClick(boolean dismiss) {
        tip.setOnClickExit(dismiss);
        return this;
    }

    /**
     * Set a listener for if you want to do some operations about this view.
     *
     * @param l OnClickListener
     * @return GuideTipBuilder
     */
    public GuideTipBuilder onClickListener(GuideTipView.OnTipClickListener l) {
        tip.setOnclickListener(l);
        return this;
    }

    /**
     * Set radius.
     *
     * @param radius radius
     * @return GuideTipBuilder
     */
    public GuideTipBuilder radius(int radius) {
        tip.setRadius(radius);
        return this;
    }

    /**
     * Set the shape.
     *
     * @param shape view's shape
     * @return GuideTipBuilder
     */
    public GuideTipBuilder shape(GuideTipView.MyShape shape) {
        tip.setShape(shape);
        return this;
    }

    /**
     * Choice a view for pass view.
     *
     * @param view pass view.
     * @return GuideTipBuilder
     */
    public GuideTipBuilder targetView(View view) {
        tip.setTargetView(view);
        return this;
    }

    /**
     * Set text view background radius .
     * 
     * @param bgRadius radius
     * @return GuideTipBuilder
     */
    public GuideTipBuilder tipBackgroundRadius(int bgRadius) {
        // This sets the corner radius of the tip text background, unlike radius, which applies to
        // the tip view itself.
        tip.setTipBackgroundRadius(bgRadius);
        return this;
    }

    /**
     * Set tipText layout position.
     * 
     * @param dircet tipView position relative to target view.
     * @return GuideTipBuilder
     */
    public GuideTipBuilder tipDirection(int dircet) {
        tip.setTipDirection(dircet);
        return this;
    }

    /**
     * Set tipText relative offset to target view.
     * 
     * @param x right or left move
     * @param y top or bottom move
     * @return GuideTipBuilder
     */
    public GuideTipBuilder offset(int x, int y) {
        tip.setTipOffset(x, y);
        return this;
    }


    /**
     * Set rich tip text for targetView.
     *
     * @param richText rich text.
     * @return GuideTipBuilder
     */
    public GuideTipBuilder tipRichText(CharSequence richText) {
        tip.setTipRichText(richText);
        return this;
    }

    /**
     * Set tipText for targetView.
     *
     * @param tipText text
     * @return GuideTipBuilder
     */
    public GuideTipBuilder tipText(CharSequence tipText) {
        tip.setTipText(tipText);
        return this;
    }

    /**
     * Set tipTextSize for targetView.
     *
     * @param textSize tipText size.
     * @return GuideTipBuilder
     */
    public GuideTipBuilder tipTextSize(int textSize) {
        tip.setTipTextSize(textSize);
        return this;
    }
}
