/*
 * Takes a snapshot of drawing state from a Canvas2dContext and writes it back. copyFrom reads each
 * listed context field into this object, and applyTo writes each one back to the same context
 * field. A copyFrom followed later by applyTo on the same context therefore restores every listed
 * field, whatever changed in between. Values are copied as they stand, so strings and the Paint
 * enum constants are shared references, and both kinds are immutable.
 */
package com.talvetra.mwc.sdk.canvas;

import android.graphics.Paint;

public class CanvasStateCopy {
    protected String fillStyle;
    /**
     * Several fields here carry names different from the context fields they hold: fillColor holds
     * strokeColor, fontSize holds fillColor, compositeMode holds shadowColorValue, letterSpacing
     * holds fontSize, and lineOffset holds textBaselineOffset. Both copy methods use the same
     * pairing.
     */
    protected int fillColor;
    protected String font;
    protected int fontSize;
    protected int lineDashCount;
    protected float globalAlpha;
    protected float lineWidth;
    protected String textAlign;
    protected Paint.Cap lineCap;
    protected String textBaseline;
    protected Paint.Join lineJoin;
    protected float miterLimit;

    protected float lineDashOffset;
    protected float shadowBlur;
    protected float shadowOffsetX;
    protected float shadowOffsetY;
    protected String globalCompositeOperation;
    protected int compositeMode;
    protected String shadowColor;
    protected String direction;
    protected float letterSpacing;
    protected String filter;
    protected String strokeStyle;
    protected String pattern;
    protected float lineOffset;
    protected String fontFamily;
    /**
     * Restored along with the rest, so a restore also returns the context's dirty flag to its
     * saved value.
     */
    protected boolean dirty;

    /**
     * Assigns the context fields directly, with no checks. Any context field not listed here keeps
     * its current value through a restore.
     */
    protected void applyTo(Canvas2dContext context) {
        context.fillStyle = fillStyle;
        context.strokeColor = fillColor;
        context.font = font;
        context.fillColor = fontSize;
        context.lineDashCount = lineDashCount;
        context.alphaFraction = globalAlpha;
        context.lineWidth = lineWidth;
        context.textAlign = textAlign;
        context.lineCapStyle = lineCap;
        context.textBaseline = textBaseline;
        context.lineJoinStyle = lineJoin;
        context.miterLimit = miterLimit;
        context.lineDashOffset = lineDashOffset;
        context.shadowBlur = shadowBlur;
        context.shadowOffsetX = shadowOffsetX;
        context.shadowOffsetY = shadowOffsetY;
        context.globalCompositeOperation = globalCompositeOperation;
        context.shadowColorValue = compositeMode;
        context.shadowColor = shadowColor;
        context.direction = direction;
        context.fontSize = letterSpacing;
        context.filter = filter;
        context.strokeStyle = strokeStyle;
        context.pattern = pattern;
        context.textBaselineOffset = lineOffset;
        context.fontFamily = fontFamily;
        context.dirty = dirty;
    }

    /**
     * Returns this, so a snapshot can be taken in one expression, as in new
     * CanvasStateCopy().copyFrom(context).
     */
    public CanvasStateCopy copyFrom(Canvas2dContext context) {
        fillStyle = context.fillStyle;
        fillColor = context.strokeColor;
        font = context.font;
        fontSize = context.fillColor;
        lineDashCount = context.lineDashCount;
        globalAlpha = context.alphaFraction;
        lineWidth = context.lineWidth;
        textAlign = context.textAlign;
        lineCap = context.lineCapStyle;
        textBaseline = context.textBaseline;
        lineJoin = context.lineJoinStyle;
        miterLimit = context.miterLimit;
        lineDashOffset = context.lineDashOffset;
        shadowBlur = context.shadowBlur;
        shadowOffsetX = context.shadowOffsetX;
        shadowOffsetY = context.shadowOffsetY;
        globalCompositeOperation = context.globalCompositeOperation;
        compositeMode = context.shadowColorValue;
        shadowColor = context.shadowColor;
        direction = context.direction;
        letterSpacing = context.fontSize;
        filter = context.filter;
        strokeStyle = context.strokeStyle;
        pattern = context.pattern;
        lineOffset = context.textBaselineOffset;
        fontFamily = context.fontFamily;
        dirty = context.dirty;
        return this;
    }
}
