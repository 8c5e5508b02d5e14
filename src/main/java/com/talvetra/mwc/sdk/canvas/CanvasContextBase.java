/*
 * Declares a 2D drawing contract whose method names follow the HTML canvas 2D API: style
 * properties as get and set pairs, path building, rectangle, text and image drawing, transforms,
 * gradients and patterns, and save and restore. The private fields hold starting values only and
 * nothing in this class reads them, so a subclass keeps its own state behind the abstract
 * accessors. Text and image drawing come in several variants, and the JS bindings in
 * CanvasContextModule pick one by how many arguments a script passes.
 */
package com.talvetra.mwc.sdk.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RadialGradient;

import com.talvetra.mwc.sdk.module.ImageModule;

public abstract class CanvasContextBase {
    /**
     * Starting values follow the HTML canvas 2D defaults: fully opaque drawing, butt caps, miter
     * joins with a limit of 10, a one-pixel line, black fill and stroke, and source-over
     * compositing.
     */
    private float globalAlpha = 1.0F;
    private String lineCap = "butt";
    private String lineJoin = "miter";
    private float miterLimit = 10.0F;
    /**
     * An empty dash array means a solid line. Segments are ints, so only whole-number dash lengths
     * can be described.
     */
    private int[] lineDash = new int[0];
    private float lineDashOffset = 0.0F;
    /**
     * Kept as a CSS font shorthand string, with the size before the family.
     */
    private String font = "10px sans-serif";
    private String textAlign = "start";
    private String textBaseline = "alphabetic";
    private String direction = "inherit";
    private String fillStyle = "#000000";
    private String strokeStyle = "#000000";
    private float shadowBlur = 0.0F;
    /**
     * Fully transparent, so no shadow shows until a color is set, whatever the blur or offsets.
     */
    private String shadowColor = "rgba(0,0,0,0)";
    private float shadowOffsetX = 0.0F;
    private float shadowOffsetY = 0.0F;
    private float lineWidth = 1.0F;
    private String globalCompositeOperation = "source-over";
    /**
     * Starts null, and getCanvas is left for the subclass to supply.
     */
    private Canvas canvas = null;

    // 全局属性
    public abstract void setGlobalAlpha(float globalAlpha);

    public abstract float getGlobalAlpha();

    public abstract void setLineCap( String lineCap);

    public abstract String getLineCap();

    public abstract void setLineJoin(String lineJoin);

    public abstract String getLineJoin();

    public abstract void setMiterLimit(float meterLimit);

    public abstract float getMiterLimit();

    public abstract void setLineDashOffset(float lineDashOffset);

    public abstract int [] getLineDash();

    public abstract float getLineDashOffset();

    public abstract void setFont(String font);

    public abstract String getFont();

    public abstract void setTextAlign(String textAlign);

    public abstract String getTextAlign();

    public abstract void setTextBaseline(String textBaseline);

    public abstract String getTextBaseline();

    public abstract void setDirection(String direction);

    public abstract String getDirection();

    public abstract void setFillStyle( String color);

    public abstract String getFillStyle();

    public abstract void setStrokeStyle( String color);

    public abstract String getStrokeStyle();

    public abstract void setShadowBlur(float blur);

    public abstract float getShadowBlur();

    public abstract void setShadowColor(String color);

    public abstract String getShadowColor();

    public abstract void setShadowOffsetX(float xOffset);

    public abstract float getShadowOffsetX();

    public abstract void setShadowOffsetY(float yOffset);

    public abstract float getShadowOffsetY();

    public abstract void setLineWidth(float lineWidth);

    public abstract float getLineWidth();

    public abstract void setGlobalCompositeOperation(String compositeOperation);

    public abstract String getGlobalCompositeOperation();

    public abstract void setLetterSpacing(String letterSpacing);

    // 全局属性end


    // 规范属性
    public abstract Canvas getCanvas();

    public abstract void setLineDash(int [] segments);
    //规范属性end

    //绘制图形的函数
    public abstract void fillRect(int x, int y, int width, int height);

    /**
     * Rectangle methods take ints, and the JS bindings hold their values in int locals to match.
     */
    public abstract void clearRect(int x, int y, int width, int height);

    public abstract void strokeRect(int x, int y, int width, int height);
    //绘制图形END

    //canvas交互函数
    public abstract void beginPath();

    public abstract void fill();

    public abstract void stroke();

    public abstract void closePath();

    public abstract void moveTo(float x, float y);

    public abstract void lineTo(float x, float y);

    /**
     * The PixelCanvas path methods throw checked Exception, so every caller must catch or declare
     * it.
     */
    public abstract void addPathPoint(PixelCanvas canvas, double x, double y) throws Exception;

    public abstract PixelCanvas createRectPath(double left, double top, double right, double bottom) throws Exception;

    public abstract PixelCanvas createPathAt(double x, double y) throws Exception;

    /**
     * fillRule names the fill rule that fillPathRule, clipPath, clip and isPointInPathRule apply.
     */
    public abstract void fillPathRule(Path path, String fillRule);

    public abstract void clipPath(Path path, String fillRule);

    public abstract void clip(String fillRule);

    public abstract boolean isPointInPathRule(double x, double y, String fillRule);

    public abstract PixelCanvas copyPath(PixelCanvas pixelPath) throws Exception;

    public abstract void addPathCurve(PixelCanvas pixelPath, double cp1x, double cp1y, double cp2x, double cp2y, double x, double y) throws Exception;

    public abstract void fillPath(Path path);

    /**
     * The returned Scalar is handed straight back to scripts by the measureText binding.
     */
    public abstract Scalar measureText(String text);

    public abstract void translate(float dx, float dy);

    public abstract boolean isPointInPath(double x, double y);

    public abstract boolean isPointInStroke(double x, double y);

    public abstract LinearGradient createLinearGradient(double x0, double y0, double x1, double y1);

    public abstract RadialGradient createRadialGradient(double x0, double y0, double r0, double x1, double y1, double r1);

    /**
     * The three drawImage forms match the 3, 5 and 9 argument JS calls that the binding tells
     * apart.
     */
    public abstract void drawImage(ImageModule.ImageElement img, float x, float y);

    public abstract void drawImageSized(ImageModule.ImageElement img, float x, float y, float width, float height);

    /**
     * Parameters follow the nine-argument JS drawImage order: the source rectangle sx, sy, sw, sh
     * first, then the destination dX, dy, dw, dh.
     */
    public abstract void drawImageCropped(ImageModule.ImageElement img, float sx, float sy, float sw, float sh, float dX, float dy, float dw, float dh);

    /**
     * The six values follow the canvas matrix layout, where a and d scale, b and c skew, and e and
     * f translate. setTransform replaces the matrix, while transform multiplies onto the current
     * one.
     */
    public abstract void setTransform(float a, float b, float c, float d, float e, float f);

    public abstract void transform(float a, float b, float c, float d, float e, float f);

    public abstract void ellipse(float x, float y, float radiusX, float radiusY, float rotation);

    public abstract void rect(float x, float y, float width, float height);

    /**
     * Angles arrive in degrees: the arc binding converts the script's radians first, so PI / 2
     * arrives here as 90.
     */
    public abstract void arc(float x, float y, float radius, float sa, float ea);//角度转换

    /**
     * antiClockwise picks the direction in which the sweep from sa to ea is drawn.
     */
    public abstract void arcDirectional(float x, float y, float radius, float sa, float ea, boolean antiClockwise);

    public abstract void closeSubpath();

    public abstract void quadraticCurveTo(float cpX, float cpY, float x, float y);

    public abstract void bezierCurveTo(float c1x, float c1y, float c2x, float c2y, float x, float y);

    public abstract void rotate(float rotation);

    public abstract void scale(float x, float y);

    public abstract Bitmap getBitmap();

    /**
     * save and restore work as a pair, with restore returning to the state of the matching save.
     */
    public abstract void save();

    public abstract void restore();

    public abstract void fillText(String text, float x, float y);

    public abstract void strokeText(String text, float x, float y);

    /**
     * The WithWidth variants are used only when a script passes maxWidth as a fourth argument.
     */
    public abstract void fillTextWithWidth(String text, float x, float y, int maxWidth);

    public abstract void strokeTextWithWidth(String text, float x, float y, int maxWidth);
    //canvas end

    public abstract CanvasPattern createPattern(ImageModule.ImageElement img, String repetition);
}
