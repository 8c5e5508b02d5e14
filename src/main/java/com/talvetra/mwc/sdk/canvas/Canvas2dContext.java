/*
 * Implements a 2D drawing context on Android that draws into an ARGB_8888 bitmap through one
 * Canvas. Style setters keep two forms of each value: the value as set, and a parsed Android form
 * such as a color int, Cap, Join, dash intervals or baseline offset. Each draw method copies the
 * values it needs onto a shared Paint, or onto a TextPaint for wrapped text, just before drawing.
 * Path calls build currentPath, which fill, stroke and clip then read. Transforms act directly on
 * the Canvas matrix, and save and restore go through a StateStack built with this context.
 */
package com.talvetra.mwc.sdk.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.talvetra.mwc.sdk.MWCEngine;
import com.talvetra.mwc.sdk.annotation.FieldMarker;
import com.talvetra.mwc.sdk.annotation.JsFieldName;
import com.talvetra.mwc.sdk.annotation.MethodMarker;
import com.talvetra.mwc.sdk.module.ImageModule;
import com.talvetra.mwc.sdk.jstypes.FontParser;
import com.talvetra.mwc.sdk.jstypes.WebUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Style fields come in pairs: the annotated field holds the value as given, and an unannotated
 * partner holds the parsed value used for drawing, for example strokeStyle and strokeColor, or
 * lineCap and lineCapStyle. Each setter updates a pair only when the input parses, so the two
 * fields stay in step.
 */
public final class Canvas2dContext extends CanvasContextBase {
    private static final String TAG = "Canvas2dContextModule";
    @FieldMarker
    @JsFieldName("globalCompositeOperation")
    protected String globalCompositeOperation;
    /**
     * Wraps the backing bitmap. Its matrix and clip act as the context's current transform and
     * clip, because translate, rotate, scale, transform, setTransform, clip and clipPath all
     * change it directly.
     */
    Canvas canvas2;
    private final boolean disposed = false;
    /**
     * Defaults to 300 by 150. The constructor raises any size below 1 to 1, because
     * Bitmap.createBitmap rejects a zero or negative width or height.
     */
    private int width = 300;
    private int height = 150;
    /**
     * Shared by every draw except wrapped text and images. Each draw sets the style and color it
     * needs. Settings that a draw does not reset, such as the shadow layer set by fillRect or
     * fillText, or the text size, stay on the paint for later draws.
     */
    private Paint paint;
    /**
     * Used only by fillTextWithWidth and strokeTextWithWidth, which lay text out with
     * StaticLayout.
     */
    private TextPaint textPaint;
    private Bitmap bitmap;
    @FieldMarker
    @JsFieldName("strokeStyle")
    protected String strokeStyle = "#000000";
    /**
     * ARGB form of strokeStyle. It starts as opaque black to match "#000000".
     */
    @FieldMarker
    protected int strokeColor = 0xFF000000;
    @FieldMarker
    @JsFieldName("fillStyle")
    protected String fillStyle = "#000000";
    @FieldMarker
    protected int fillColor = 0xFF000000;
    /**
     * The 0 to 255 form of alphaFraction. Draws read alphaFraction through withGlobalAlpha, not
     * this field.
     */
    @FieldMarker
    @JsFieldName("globalAlpha")
    protected int globalAlpha = 255;
    @FieldMarker
    protected float alphaFraction = 1.0f;
    @FieldMarker
    @JsFieldName("lineWidth")
    protected float lineWidth = 1;
    @FieldMarker
    @JsFieldName("lineCap")
    protected String lineCap = "butt";
    @FieldMarker
    protected Paint.Cap lineCapStyle = Paint.Cap.BUTT;
    @FieldMarker
    @JsFieldName("lineJoin")
    protected String lineJoin = "miter";
    @FieldMarker
    protected Paint.Join lineJoinStyle = Paint.Join.MITER;
    @FieldMarker
    @JsFieldName("miterLimit")
    protected float miterLimit = 10;
    @FieldMarker
    @JsFieldName("lineDashOffset")
    protected float lineDashOffset = 0;
    @FieldMarker
    @JsFieldName("shadowOffsetX")
    protected float shadowOffsetX = 0;
    @FieldMarker
    @JsFieldName("shadowOffsetY")
    protected float shadowOffsetY = 0;
    @FieldMarker
    @JsFieldName("shadowBlur")
    protected float shadowBlur = 0;
    @FieldMarker
    @JsFieldName("shadowColor")
    protected String shadowColor = "#00000000";
    /**
     * Fully transparent by default, so the shadow layer shows nothing until a shadow color is set.
     */
    protected int shadowColorValue = Color.parseColor("#00000000");
    @FieldMarker
    protected String fontFamily = "sans-serif,Arial";
    @FieldMarker
    protected float fontSize = 10;
    @FieldMarker
    @JsFieldName("font")
    protected String font = String.format("%spx %s", fontSize, fontFamily);
    @FieldMarker
    @JsFieldName("textAlign")
    protected String textAlign = "left";
    @FieldMarker
    @JsFieldName("textBaseline")
    protected String textBaseline = "alphabetic";
    /**
     * Subtracted from y by every text draw. setTextBaseline sets it from the paint's font metrics.
     */
    @FieldMarker
    protected float textBaselineOffset = 0;
    @FieldMarker
    @JsFieldName("direction")
    protected String direction = "inherit";
    @FieldMarker
    @JsFieldName("imageSmoothingEnabled")
    protected boolean imageSmoothingEnabled = true;
    private Matrix matrix;
    private StateStack stateStack;
    /**
     * Starts as an empty path. moveTo, lineTo, curves and rect add to it, beginPath swaps in a new
     * empty path, and fill, stroke and clip read it.
     */
    private Path currentPath = new Path();
    private RectF lastRoundRect;
    private Rect lastRect;
    /**
     * Always of even length once setLineDash has run. getLineDash returns this array as it is.
     */
    private int[] lineDashPattern = new int[0];
    // lineDashPattern as the float intervals DashPathEffect takes; empty draws solid lines.
    private float[] lineDashIntervals = new float[0];
    // State kept only for save/restore (CanvasStateCopy).
    protected int lineDashCount = 0;
    protected String filter = "none";
    protected String pattern;
    protected boolean dirty;

    public Canvas2dContext() {
        // Uses the 300 by 150 default size.
        this(300, 150);
    }

    /**
     * Both paints start anti-aliased, bitmap-filtered, opaque black and set to the default
     * typeface. The bitmap is created only after the size has been clamped.
     */
    public Canvas2dContext(int w, int h) {
        width = Math.max(w, 1);
        height = Math.max(h, 1);
        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(0xFF000000);

        textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setColor(0xFF000000);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas2 = new Canvas(bitmap);
        matrix = new Matrix();
        stateStack = new StateStack(this);
    }

    @Override
    public String getDirection() {
        return direction;
    }

    @Override
    public String getGlobalCompositeOperation() {
        return null;
    }

    @MethodMarker
    @Override
    public PixelCanvas copyPath(PixelCanvas path) throws Exception {
        return null;
    }

    @MethodMarker
    @Override
    public LinearGradient createLinearGradient(double x0, double y0, double x1, double y1) {
        return null;
    }

    @MethodMarker
    @Override
    public PixelCanvas createPathAt(double x, double y) throws Exception {
        return null;
    }

    @MethodMarker
    @Override
    public PixelCanvas createRectPath(double w, double h, double x, double y) throws Exception {
        return null;
    }

    @MethodMarker
    @Override
    public void addPathPoint(PixelCanvas path, double w, double h) throws Exception {
    }

    @MethodMarker
    @Override
    public void addPathCurve(PixelCanvas path, double x1, double y1, double r, double inflate, double h, double w) throws Exception {
    }

    @MethodMarker
    @Override
    public CanvasPattern createPattern(ImageModule.ImageElement image, String repetitionStyle) {
        return null;
    }

    @MethodMarker
    @Override
    public RadialGradient createRadialGradient(double x0, double y0, double r0, double r1, double x1, double y1) {
        return null;
    }

    @MethodMarker
    @Override
    public void stroke() {
        // Strokes currentPath through fillPath, which always draws with STROKE style despite its
        // name.
        fillPath(currentPath);
    }

    @Override
    public String getFillStyle() {
        return fillStyle;
    }

    @MethodMarker
    @Override
    public void fillPath(Path path2D) {
        // Every stroke setting is set again here because the shared paint may still carry settings
        // from an earlier fill or text draw. The shadow layer is the exception: it is not reset
        // and stays as the last text or fillRect draw left it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(withGlobalAlpha(strokeColor));
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeMiter(miterLimit);
        paint.setStrokeJoin(lineJoinStyle);
        paint.setStrokeCap(lineCapStyle);
        paint.setPathEffect(lineDash());
        canvas2.drawPath(path2D, paint);
        // The shared paint also fills, so the dash is taken off again after the stroke.
        paint.setPathEffect(null);
    }

    @Override
    public String getFont() {
        return font;
    }

    @MethodMarker
    @Override
    public void strokeRect(int x, int y, int w, int h) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(withGlobalAlpha(strokeColor));
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(lineCapStyle);
        paint.setPathEffect(lineDash());
        if ("round".equals(lineJoin)) {
            lastRoundRect = new RectF(x, y, x + w, y + h);
            canvas2.drawRoundRect(lastRoundRect, lineWidth, lineWidth, paint);
        } else {
            lastRect = new Rect(x, y, x + w, y + h);
            canvas2.drawRect(lastRect, paint);
        }
        paint.setPathEffect(null);
    }

    @Override
    public float getGlobalAlpha() {
        return alphaFraction;
    }

    /**
     * Scales the alpha of color by globalAlpha, so each draw that sets its color keeps the alpha
     * in effect. For example, with globalAlpha 0.5, 0xFF000000 becomes 0x7F000000.
     */
    private int withGlobalAlpha(int color) {
        return (color & 0x00FFFFFF) | ((int) (Color.alpha(color) * alphaFraction) << 24);
    }

    /** The stroke dash of setLineDash and lineDashOffset; null (solid) for an empty pattern. */
    private DashPathEffect lineDash() {
        return lineDashIntervals.length == 0 ? null : new DashPathEffect(lineDashIntervals, lineDashOffset);
    }

    /** A copy of path that fills by fillRule ("evenodd" or else nonzero); path itself is left as it is. */
    private static Path withFillRule(Path path, String fillRule) {
        final Path copy = new Path(path);
        // Any value other than exactly "evenodd", including "nonzero" or an unknown word, gives
        // WINDING. A null fillRule throws when equals is called on it.
        copy.setFillType(fillRule.equals("evenodd") ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        return copy;
    }

    @MethodMarker
    @Override
    public void strokeText(String text, float x, float y) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(withGlobalAlpha(strokeColor));
        paint.setStrokeWidth(lineWidth);
        paint.setTextSize(fontSize);
        paint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColorValue);
        // Android font metrics put top and ascent above the baseline as negative numbers, and
        // bottom and descent below it as positive numbers. With "bottom" and a bottom of 3, the
        // baseline moves up by 3 so the glyph bottoms sit at y. With "hanging", the negative
        // ascent moves the baseline down so the glyph tops sit near y.
        canvas2.drawText(text, x, y - textBaselineOffset, paint);
    }

    @MethodMarker
    @Override
    public void strokeTextWithWidth(String text, float x, float y, int width) {
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(withGlobalAlpha(strokeColor));
        textPaint.setStrokeWidth(lineWidth);
        textPaint.setTextSize(fontSize);
        textPaint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColorValue);
        textPaint.setAntiAlias(paint.isAntiAlias());
        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        // save and restore bracket the translate, so the shift does not stay on the canvas matrix
        // for later draws.
        canvas2.save();
        canvas2.translate(x, y - textBaselineOffset);
        layout.draw(canvas2);
        canvas2.restore();
    }

    @MethodMarker
    @Override
    public void transform(float m1, float m2, float m3, float m4, float dx, float dy) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{
                m1, m3, dx,
                m2, m4, dy,
                0, 0, 1
        });
        canvas2.concat(matrix);
    }

    @Override
    public String getLineCap() {
        return lineCap;
    }

    @MethodMarker
    @Override
    public void translate(float x, float y) {
        canvas2.translate(x, y);
    }

    @MethodMarker
    @Override
    public void ellipse(float x, float y, float radiusX, float radiusY, float rotation) {
    }

    @Override
    public int[] getLineDash() {
        return lineDashPattern;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public float getLineDashOffset() {
        return lineDashOffset;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String getLineJoin() {
        return lineJoin;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public float getMiterLimit() {
        return miterLimit;
    }

    @Override
    public float getShadowBlur() {
        return shadowBlur;
    }

    @Override
    public String getShadowColor() {
        return shadowColor;
    }

    @Override
    public float getShadowOffsetX() {
        return shadowOffsetX;
    }

    @Override
    public float getShadowOffsetY() {
        return shadowOffsetY;
    }

    @Override
    public String getStrokeStyle() {
        return strokeStyle;
    }

    @Override
    public String getTextAlign() {
        return textAlign;
    }

    @Override
    public String getTextBaseline() {
        return textBaseline;
    }

    @MethodMarker
    @Override
    public void lineTo(float x, float y) {
        // Before any beginPath, this adds to the empty path the context starts with.
        currentPath.lineTo(x, y);
    }

    @MethodMarker
    @Override
    public Scalar measureText(String text) {
        // The width in pixels of text at fontSize, using the paint's current typeface and letter
        // spacing. The local variable shadows the width field.
        paint.setTextSize(fontSize);
        final float width = paint.measureText(text);
        return new Scalar(width);
    }

    @MethodMarker
    @Override
    public void moveTo(float x, float y) {
        // Starts a new subpath at (x, y) without drawing anything.
        currentPath.moveTo(x, y);
    }

    @MethodMarker
    @Override
    public void arc(float x, float y, float radius, float startAngle, float endAngle) {
        // Always sweeps clockwise.
        arcDirectional(x, y, radius, startAngle, endAngle, false);
    }

    @MethodMarker
    @Override
    public void arcDirectional(float x, float y, float radius, float startAngle, float endAngle, boolean antiClockwise) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(withGlobalAlpha(strokeColor));
        final RectF rect = new RectF(x - radius, y - radius, x + radius, y + radius);
        // The arc is drawn immediately rather than added to currentPath. The sweep runs from
        // startAngle to endAngle (degrees) in the chosen direction, at most one full turn.
        float span = antiClockwise ? startAngle - endAngle : endAngle - startAngle;
        // Going clockwise from 0 to 90 gives a span and sweep of 90. Going anticlockwise from 0 to
        // 90 gives a span of -90, which (-90 % 360 + 360) % 360 turns into 270, drawn as -270. A
        // span of 450 is capped at 360, a full circle. A span of 0 draws nothing.
        float sweepAngle = span >= 360 ? 360 : (span % 360 + 360) % 360;
        paint.setPathEffect(lineDash());
        canvas2.drawArc(rect, startAngle, antiClockwise ? 0 - sweepAngle : sweepAngle, false, paint);
        paint.setPathEffect(null);
    }

    @MethodMarker
    @Override
    public void quadraticCurveTo(float controlX, float controlY, float endX, float endY) {
        // Curves from the last point. If the contour has no moveTo yet, Android starts it at (0,
        // 0).
        currentPath.quadTo(controlX, controlY, endX, endY);
    }

    @MethodMarker
    @Override
    public void rect(float x, float y, float w, float h) {
        RectF rect = new RectF(x, y, x + w, y + h);
        // Adds a closed rectangle as its own subpath, so it does not connect to the previous
        // point.
        currentPath.addRect(rect, Path.Direction.CW);
    }

    @MethodMarker
    @Override
    public void beginPath() {
        // Only the path is reset. Arcs were drawn immediately and are not part of it, and the
        // canvas transform and clip are left as they are.
        currentPath = new Path();
    }

    @MethodMarker
    @Override
    public void restore() {
        // Pairs with save. Both go through the StateStack built in the constructor.
        stateStack.restoreState();
    }

    @MethodMarker
    @Override
    public void bezierCurveTo(float controlX1, float controlY1, float controlX2, float controlY2, float endX, float endY) {
        currentPath.cubicTo(controlX1, controlY1, controlX2, controlY2, endX, endY);
    }

    @MethodMarker
    @Override
    public void rotate(float angle) {
        // Converts radians to degrees, so Math.PI / 2 becomes 90. Because y grows downward, a
        // positive angle turns clockwise on screen.
        canvas2.rotate((float) (angle * 180.0f / Math.PI));
    }

    @MethodMarker
    @Override
    public void clearRect(int x, int y, int w, int h) {
        // A separate paint in CLEAR mode makes the pixels fully transparent, ignoring fill color,
        // globalAlpha and shadow. The canvas matrix and clip still apply to the rectangle.
        final Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas2.drawRect(x, y, x + w, y + h, paint);
    }

    @MethodMarker
    @Override
    public void save() {
        stateStack.saveState();
    }

    @MethodMarker
    @Override
    public void closePath() {
        if (currentPath == null) {
            return;
        }
        // Adds a line back to the start of the current subpath.
        currentPath.close();
    }

    @MethodMarker
    @Override
    public void scale(float sx, float sy) {
        // Scales later draws, including points already in currentPath, about the current origin.
        canvas2.scale(sx, sy);
    }

    @Override
    public void clipPath(Path path2D, String fillRule) {
        if (path2D == null) {
            return;
        }

        // Only the given path clips, from a copy carrying the fill rule, so neither it nor
        // currentPath changes.
        final Path clipped = withFillRule(path2D, fillRule);

        // Canvas.clipPath intersects with the existing clip, so repeated clips can only narrow the
        // area that can be drawn.
        canvas2.clipPath(clipped);
    }

    @MethodMarker
    @Override
    public void clip(String fillRule) {
        if (currentPath == null) {
            return;
        }
        // The fill rule goes only on the copy, so the fill type of currentPath and of later fills
        // is unchanged.
        final Path clipped = withFillRule(currentPath, fillRule);
        canvas2.clipPath(clipped);
    }

    @Override
    public void setDirection(String direction) {

    }

    @Override
    public void setFillStyle(String fillStyle) {
        // An empty result means the color could not be read; the call is then ignored and the
        // previous style kept. The input string is stored as given, and its normalized form is
        // parsed into fillColor.
        String color = WebUtil.normalizeColor(fillStyle);
        if (TextUtils.isEmpty(color)) {
            return;
        }
        fillColor = Color.parseColor(color);
        this.fillStyle = fillStyle;
    }

    @MethodMarker
    @Override
    public void closeSubpath() {
        // Does the same as closePath but without the null check.
        currentPath.close();
    }

    @Override
    public void setFont(String font) {
        // Applies only when the parsed size is a plain number, optionally with a leading plus and
        // a px suffix, such as "16px", "+16" or ".5px", and a family is present. For "16px serif",
        // fontSize becomes 16 and all three font fields change together. A size like "1.5em" does
        // not match, so the whole call is ignored.
        final FontParser.FontSpec fontSpec = FontParser.parseFont(font);
        final Pattern pattern = Pattern.compile("^\\+?((?:\\d+(?:\\.\\d+)?)|(?:(?:\\d+)?\\.\\d+))(?:px)?$");
        final Matcher matcher = pattern.matcher(fontSpec.fontSize.trim());
        if (matcher.find()) {
            String fontSize = matcher.group(1);
            if (!TextUtils.isEmpty(fontSize) && !TextUtils.isEmpty(fontSpec.fontFamily)) {
                this.fontSize = Float.parseFloat(fontSize);
                this.fontFamily = fontSpec.fontFamily;
                this.font = font;
            }
        }
    }

    @Override
    public void setGlobalAlpha(float globalAlpha) {
        // 0 is always accepted. Any other value must pass WebUtil.isPositiveFinite and be no
        // greater than 1, so 1.5 is ignored and the old alpha kept.
        if ((!WebUtil.isPositiveFinite(globalAlpha) || globalAlpha > 1) && globalAlpha != 0f) {
            return;
        }
        alphaFraction = globalAlpha;
        // A value of 0.5 gives (int) 127.5, which is 127.
        this.globalAlpha = (int) (255 * globalAlpha);
        paint.setAlpha(this.globalAlpha);
        textPaint.setAlpha(this.globalAlpha);
    }

    @Override
    public void setGlobalCompositeOperation(String globalCompositeOperation) {

    }

    @Override
    public void setLineCap(String lineCap) {
        // Unknown values, and any case other than lowercase, leave both lineCap and lineCapStyle
        // unchanged. A null argument throws in the switch.
        switch (lineCap) {
            case "butt":
                this.lineCap = lineCap;
                lineCapStyle = Paint.Cap.BUTT;
                break;
            case "round":
                this.lineCap = lineCap;
                lineCapStyle = Paint.Cap.ROUND;
                break;
            case "square":
                this.lineCap = lineCap;
                lineCapStyle = Paint.Cap.SQUARE;
                break;
        }
    }

    @Override
    public void setLineDash(int[] segments) {
        // DashPathEffect needs an even number of intervals, so an odd list is repeated: [5, 10,
        // 15] becomes [5, 10, 15, 5, 10, 15]. An empty array is even and stays empty, which draws
        // solid lines.
        if (segments.length % 2 == 0) {
            lineDashPattern = segments;
        } else {
            int[] temp = new int[segments.length * 2];
            System.arraycopy(segments, 0, temp, 0, segments.length);
            System.arraycopy(segments, 0, temp, segments.length, segments.length);
            lineDashPattern = temp;
        }
        // The float copy is rebuilt on each call so that lineDash() can hand it straight to
        // DashPathEffect.
        lineDashIntervals = new float[lineDashPattern.length];
        for (int i = 0; i < lineDashPattern.length; i++) {
            lineDashIntervals[i] = lineDashPattern[i];
        }
    }

    @Override
    public void setLineDashOffset(float lineDashOffset) {
        // Stored only; it takes effect at the next dashed stroke through lineDash().
        this.lineDashOffset = lineDashOffset;
    }

    @MethodMarker
    @Override
    public void drawImage(ImageModule.ImageElement image, float dx, float dy) {
        // Zero source and destination sizes tell drawImageCropped to use the image's own size, so
        // this draws the whole image at its natural size.
        drawImageCropped(image, 0, 0, 0, 0, dx, dy, 0, 0);
    }

    @Override
    public void setLineJoin(String lineJoin) {
        // Unknown values leave both lineJoin and lineJoinStyle unchanged. Only strokeRect and
        // fillRect read lineJoin, to choose rounded corners.
        switch (lineJoin) {
            case "bevel":
                this.lineJoin = lineJoin;
                lineJoinStyle = Paint.Join.BEVEL;
                break;
            case "miter":
                this.lineJoin = lineJoin;
                lineJoinStyle = Paint.Join.MITER;
                break;
            case "round":
                this.lineJoin = lineJoin;
                lineJoinStyle = Paint.Join.ROUND;
                break;
        }
    }

    @MethodMarker
    @Override
    public void drawImageSized(ImageModule.ImageElement image, float dx, float dy, float dWidth, float dHeight) {
        // A zero dWidth or dHeight does not draw an empty image: drawImageCropped replaces it with
        // the image's own width or height.
        drawImageCropped(image, 0, 0, 0, 0, dx, dy, dWidth, dHeight);
    }

    @Override
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @MethodMarker
    @Override
    public void drawImageCropped(ImageModule.ImageElement image, float sx, float sy, float sw, float sh, float dx, float dy, float dw, float dh) {
        final int iW = image.getWidth();
        final int iH = image.getHeight();
        if (sw == 0) {
            sw = iW;
        }
        if (sh == 0) {
            sh = iH;
        }
        if (dw == 0) {
            dw = iW;
        }
        if (dh == 0) {
            dh = iH;
        }
        Bitmap source = image.getBitmap();
        // The source rectangle starts at 0, 0 because a cropped bitmap already begins at (sx, sy).
        // When there is no crop, sw and sh equal the full image size.
        Rect src = new Rect(0, 0, Math.round(sw), Math.round(sh));
        RectF dst = new RectF(dx * 1.0f, dy * 1.0f, (dx + dw) * 1.0f, (dy + dh) * 1.0f);
        // A copy is made only when the requested area is not the whole image.
        if (sx != 0 || sy != 0 || sw != iW || sh != iH) {
            // The crop is drawn from a copy, so the bitmap stored on the image element stays whole
            // for later draws. The width is limited to what remains past sx: with iW 100, sx 80
            // and sw 50, it becomes 20.
            source = Bitmap.createBitmap(source, (int) Math.floor(sx), (int) Math.floor(sy), (int) Math.min(Math.floor(sw), Math.floor(iW - sx)), (int) Math.min(Math.floor(sh), Math.floor(iH - sy)));
        }
        // A paint of its own carries globalAlpha; the shadow settings do not affect images.
        final Paint imagePaint = new Paint();
        // A globalAlpha of 0.5 gives an image alpha of 127.
        imagePaint.setAlpha((int) (255 * alphaFraction));
        canvas2.drawBitmap(source, src, dst, imagePaint);
    }

    @Override
    public void setMiterLimit(float miterLimit) {
        // Values that fail the positive-finite check, including 0, are ignored. Contrast
        // setShadowBlur, which accepts 0.
        if (WebUtil.isPositiveFinite(miterLimit)) {
            this.miterLimit = miterLimit;
        }
    }

    @MethodMarker
    @Override
    public void fill() {
        // Uses the path's own fill type, which is nonzero (WINDING) unless a clip or rule call
        // copied it. Any shadow layer left on the shared paint also applies.
        if (currentPath == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(withGlobalAlpha(fillColor));
        canvas2.drawPath(currentPath, paint);
    }

    @Override
    public void setShadowBlur(float shadowBlur) {
        // 0 is accepted alongside positive finite values. Android removes the shadow layer when
        // the blur radius is 0, so a blur of 0 turns the shadow off even when the offsets are not
        // zero.
        if (WebUtil.isPositiveFinite(shadowBlur) || shadowBlur == 0) {
            this.shadowBlur = shadowBlur;
        }
    }

    @MethodMarker
    @Override
    public void fillPathRule(Path path2D, String fillRule) {
        // Only the given path is filled, from a copy carrying the fill rule, so neither it nor
        // currentPath changes.
        if (path2D == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(withGlobalAlpha(fillColor));
        final Path filled = withFillRule(path2D, fillRule);
        canvas2.drawPath(filled, paint);
    }

    @Override
    public void setShadowColor(String shadowColor) {
        // Ignored when the color cannot be normalized. Otherwise the parsed value is used by later
        // text and fillRect shadows.
        String color = WebUtil.normalizeColor(shadowColor);
        if (TextUtils.isEmpty(color)) {
            return;
        }
        shadowColorValue = Color.parseColor(color);
        this.shadowColor = shadowColor;
    }

    @MethodMarker
    @Override
    public void setLetterSpacing(String letterSpacing) {
        // Takes a length in px or em, such as "2px" or "0.1em"; anything else is ignored. Android
        // spaces letters in em, so px is divided by the font size: 2px at 10px text is 0.2em.
        final Matcher matcher = Pattern.compile("^([+-]?(?:\\d+(?:\\.\\d+)?|\\.\\d+))(px|em)$").matcher(letterSpacing.trim());
        if (!matcher.find()) {
            return;
        }
        final float value = Float.parseFloat(matcher.group(1));
        // Uses the font size at the time of the call; a later setFont does not rescale the
        // spacing. Negative values match the pattern and tighten the spacing.
        final float em = "em".equals(matcher.group(2)) ? value : value / fontSize;
        paint.setLetterSpacing(em);
        textPaint.setLetterSpacing(em);
    }

    @Override
    public void setShadowOffsetX(float shadowOffsetX) {
        // Stored only; it is read when fillRect or a text draw sets the shadow layer.
        this.shadowOffsetX = shadowOffsetX;
    }

    @MethodMarker
    @Override
    public void fillRect(int x, int y, int w, int h) {
        // The cap and width are set even though FILL style does not use them. With lineJoin
        // "round", the filled rectangle gets corners of radius lineWidth, for example 1px at the
        // default width. The shadow layer set here stays on the paint for later draws.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(withGlobalAlpha(fillColor));
        paint.setStrokeCap(lineCapStyle);
        paint.setStrokeWidth(lineWidth);
        paint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColorValue);
        if ("round".equals(lineJoin)) {
            lastRoundRect = new RectF(x, y, x + w, y + h);
            canvas2.drawRoundRect(lastRoundRect, lineWidth, lineWidth, paint);
        } else {
            lastRect = new Rect(x, y, x + w, y + h);
            canvas2.drawRect(lastRect, paint);
        }
    }

    @Override
    public void setShadowOffsetY(float shadowOffsetY) {
        this.shadowOffsetY = shadowOffsetY;
    }

    @MethodMarker
    @Override
    public void fillText(String text, float x, float y) {
        // The same as strokeText but filled. The x coordinate is the left edge, the center or the
        // right edge, following the alignment set by setTextAlign.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(withGlobalAlpha(fillColor));
        paint.setTextSize(fontSize);
        paint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColorValue);
        canvas2.drawText(text, x, y - textBaselineOffset, paint);
    }

    @Override
    public void setStrokeStyle(String strokeStyle) {
        String color = WebUtil.normalizeColor(strokeStyle);
        if (TextUtils.isEmpty(color)) {
            return;
        }
        strokeColor = Color.parseColor(color);
        this.strokeStyle = strokeStyle;
    }

    @MethodMarker
    @Override
    public void fillTextWithWidth(String text, float x, float y, int width) {
        // The same as strokeTextWithWidth but filled. textPaint never receives the alignment from
        // setTextAlign.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(withGlobalAlpha(fillColor));
        textPaint.setTextSize(fontSize);
        textPaint.setShadowLayer(shadowBlur, shadowOffsetX, shadowOffsetY, shadowColorValue);
        textPaint.setAntiAlias(paint.isAntiAlias());
        StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        canvas2.save();
        canvas2.translate(x, y - textBaselineOffset);
        layout.draw(canvas2);
        canvas2.restore();
    }

    @Override
    public void setTextAlign(String textAlign) {
        // Only the shared paint's alignment changes. Values such as "start" or "end" are logged
        // and leave the alignment as it was.
        switch (textAlign) {
            case "center":
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case "left":
                paint.setTextAlign(Paint.Align.LEFT);
                break;
            case "right":
                paint.setTextAlign(Paint.Align.RIGHT);
                break;
            default:
                MWCEngine.log(TAG, null, "not support align value:%1$s", textAlign);
                break;
        }
    }

    @Override
    public void setTextBaseline(String textBaseline) {
        // Metrics are read at the current font size. Later font size changes do not recompute the
        // offset until this is called again.
        paint.setTextSize(fontSize);
        // Example: if top is -11, bottom is 3 and descent is 2.5, then "middle" gives an offset of
        // -4, which moves the baseline 4px down, and "top" gives -8.5. Unknown values are stored
        // as given with an offset of 0.
        final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        final float ascent = fontMetrics.ascent;
        final float descent = fontMetrics.descent;
        final float top = fontMetrics.top;
        final float bottom = fontMetrics.bottom;
        switch (textBaseline) {
            case "alphabetic":
                textBaselineOffset = 0;
                this.textBaseline = textBaseline;
                break;
            case "bottom":
                textBaselineOffset = bottom;
                this.textBaseline = textBaseline;
                break;
            case "hanging":
                textBaselineOffset = ascent;
                this.textBaseline = textBaseline;
                break;
            case "ideographic":
                textBaselineOffset = descent;
                this.textBaseline = textBaseline;
                break;
            case "middle":
                textBaselineOffset = (top + bottom) / 2;
                this.textBaseline = textBaseline;
                break;
            case "top":
                textBaselineOffset = top + descent;
                this.textBaseline = textBaseline;
                break;
            default:
                textBaselineOffset = 0;
                this.textBaseline = textBaseline;
                break;
        }
    }

    @Override
    public Bitmap getBitmap() {
        // The bitmap that every draw renders into, returned as the same object rather than a copy.
        return bitmap;
    }

    @MethodMarker
    @Override
    public Canvas getCanvas() {
        // Callers that draw through this canvas share the context's current matrix and clip.
        return canvas2;
    }

    @MethodMarker
    @Override
    public void setTransform(float m1, float m2, float m3, float m4, float dx, float dy) {
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{
                m1, m3, dx,
                m2, m4, dy,
                0, 0, 1
        });

        canvas2.setMatrix(matrix);
    }

    @MethodMarker
    @Override
    public boolean isPointInPath(double x, double y) {
        return false;
    }

    @MethodMarker
    @Override
    public boolean isPointInPathRule(double x, double y, String fillRule) {
        return false;
    }

    @MethodMarker
    @Override
    public boolean isPointInStroke(double x, double y) {
        return false;
    }
}
