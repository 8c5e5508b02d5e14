/*
 * Exposes native 2D drawing contexts to scripts running in QuickJS. During setup, b registers a
 * callback named NativeCanvasRenderingContext2D and then evaluates the Canvas.js adapter. Each
 * time that callback runs, it builds a ContextWrapper2 for the calling JS object, which creates a
 * Canvas2dContext of the requested size and attaches one callback per drawing method to that
 * object. Wrappers are kept in contexts under the object's tag. Each attached callback reads its
 * arguments by position, converts them to the Java types the context expects, and forwards them.
 */
package com.talvetra.mwc.sdk.canvas;

import com.talvetra.mwc.sdk.MWCEngine;
import com.talvetra.mwc.sdk.annotation.JsFieldName;
import com.talvetra.mwc.sdk.module.BaseModule;
import com.talvetra.mwc.sdk.module.ImageModule;
import com.quickjs.JSArray;
import com.quickjs.n0;
import com.quickjs.p0;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CanvasContextModule extends BaseModule {
    /**
     * The module's own name, separate from the NativeCanvasRenderingContext2D name that scripts
     * use.
     */
    public static final String moduleName = "Canvas2DContextModule";

    /**
     * Keyed by getTag() of each JS object. A second construction on an object with the same tag
     * replaces the earlier wrapper.
     */
    private final Map<Long, ContextWrapper2> contexts = new ConcurrentHashMap<>();

    @Override
    protected void a(n0 quickJS) {
        for (ContextWrapper2 wrapper : contexts.values()) {
        }
    }

    /**
     * The callback is registered before the adapter script is evaluated, so the
     * NativeCanvasRenderingContext2D name is already in place while Canvas.js runs.
     */
    @Override
    protected void b(n0 quickJS) {
        quickJS.D((p0 thiz, JSArray args) -> {
            // The first two construction arguments size both the wrapper and its Canvas2dContext.
            int width = args.S(0);
            int height = args.S(1);
            contexts.put(thiz.getTag(),
                    new ContextWrapper2(
                            thiz,
                            width,
                            height
                    ));
        }, "NativeCanvasRenderingContext2D");
        // The adapter source is read from the app assets and passed to j0 together with the label
        // internal/Canvas.js.
        String js = MWCEngine.getResourceLoader().load("assets:///standard/js-adapter/Canvas.js");
        quickJS.j0(js, "internal/Canvas.js");
    }

    /**
     * Ties one JS context object to one Canvas2dContext. Once built, it is reachable only through
     * the contexts map.
     */
    private static final class ContextWrapper2 {
        /**
         * Matches the callback name registered in b.
         */
        public static String jsClassName = "NativeCanvasRenderingContext2D";
        /**
         * The 300 by 150 starting values are replaced by the only constructor, so they never take
         * effect.
         */
        @JsFieldName("width")
        private int width = 300;

        @JsFieldName("height")
        private int height = 150;
        /**
         * The JS object every binding is attached to. It must be assigned before bindProperties
         * runs, because the first F call goes through it.
         */
        private final p0 jsContext;

        /**
         * Built once with the construction size. setWidth and setHeight change only the stored
         * numbers, not the size of this context.
         */
        private final Canvas2dContext canvas;

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * Attaches each drawing method to jsContext by name. Callbacks passed to F return nothing
         * and are used for setters and drawing calls, while callbacks passed to E return a value
         * and are used for getters and measureText.
         */
        private void bindProperties() {
            //setStrokeStyle
            jsContext.F((p0 t, JSArray args) -> {
                String strokeStyle = args.getString(0);
                canvas.setStrokeStyle(strokeStyle);


            }, "setStrokeStyle");
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getStrokeStyle();
            }, "getStrokeStyle");

            //setFillStyle
            jsContext.F((p0 t, JSArray args) -> {
                String fillStyle = args.getString(0);
                canvas.setFillStyle(fillStyle);

            }, "setFillStyle");
            //getFillStyle
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getFillStyle();
            }, "getFillStyle");
            //setGlobalAlpha
            jsContext.F((p0 t, JSArray args) -> {
                // Numbers from scripts are read as doubles and narrowed to float, so fine values
                // lose precision: 0.1, for example, becomes about 0.10000000149.
                float alpha = (float) args.getDouble(0);
                canvas.setGlobalAlpha(alpha);

            }, "setGlobalAlpha");

            //getGLobalAlpha
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getGlobalAlpha();
            }, "getGlobalAlpha");
            //setLineWidth
            jsContext.F((p0 t, JSArray args) -> {
                float lineWidth = (float) args.getDouble(0);
                canvas.setLineWidth(lineWidth);

            }, "setLineWidth");
            //getLineWidth
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getLineWidth();
            }, "getLineWidth");
            //setLineCap
            jsContext.F((p0 t, JSArray args) -> {
                String lineCap = args.getString(0);
                canvas.setLineCap(lineCap);

            }, "setLineCap");
            //getLineCap
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getLineCap();
            }, "getLineCap");
            //setLineJoin
            jsContext.F((p0 t, JSArray args) -> {
                String lineJoin = args.getString(0);
                canvas.setLineJoin(lineJoin);

            }, "setLineJoin");
            //getLineJoin
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getLineJoin();
            }, "getLineJoin");
            //setMiterLimit
            jsContext.F((p0 t, JSArray args) -> {
                float miterLimit = (float) args.getDouble(0);
                canvas.setMiterLimit(miterLimit);

            }, "setMiterLimit");
            //getMiterLimit
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getMiterLimit();
            }, "getMiterLimit");
            //setLineDashOffset
            jsContext.F((p0 t, JSArray args) -> {
                float lineDashOffset = (float) args.getDouble(0);
                canvas.setLineDashOffset(lineDashOffset);

            }, "setLineDashOffset");
            //getLineDashOffset
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getLineDashOffset();
            }, "getLineDashOffset");
            //setShadowOffsetX
            jsContext.F((p0 t, JSArray args) -> {
                float shadoffsetX = (float) args.getDouble(0);
                canvas.setShadowOffsetX(shadoffsetX);

            }, "setShadowOffsetX");

            //getShadowOffsetX
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getShadowOffsetX();
            }, "getShadowOffsetX");
            //setShadowOffsetY
            jsContext.F((p0 t, JSArray args) -> {
                float shadoffsetY = (float) args.getDouble(0);
                canvas.setShadowOffsetY(shadoffsetY);

            }, "setShadowOffsetY");
            //getShadowOffsetY
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getShadowOffsetY();
            }, "getShadowOffsetY");
            //setShadowBlur
            jsContext.F((p0 t, JSArray args) -> {
                float shadBlur = (float) args.getDouble(0);
                canvas.setShadowBlur(shadBlur);

            }, "setShadowBlur");
            //getShadowBlur
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getShadowBlur();
            }, "getShadowBlur");
            //setShadowColor
            jsContext.F((p0 t, JSArray args) -> {
                String shadColor = args.getString(0);
                canvas.setShadowColor(shadColor);

            }, "setShadowColor");
            //getShadowColor
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getShadowColor();
            }, "getShadowColor");
            //setGlobalCompositeOperation
            jsContext.F((p0 t, JSArray args) -> {
                String globalComposite = args.getString(0);
                canvas.setGlobalCompositeOperation(globalComposite);

            }, "setGlobalCompositeOperation");
            //getGlobalCompositionOperation
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getGlobalCompositeOperation();
            }, "getGlobalCompositeOperation");

            //setFont
            jsContext.F((p0 t, JSArray args) -> {
                String font = args.getString(0);
                canvas.setFont(font);

            }, "setFont");
            //getFont
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getFont();
            }, "getFont");
            //setTextAlign
            jsContext.F((p0 t, JSArray args) -> {
                String textAlign = args.getString(0);
                canvas.setTextAlign(textAlign);

            }, "setTextAlign");
            //getstTextAlign
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getTextAlign();
            }, "getTextAlign");
            //setTextBaseline
            jsContext.F((p0 t, JSArray args) -> {
                String baseLine = args.getString(0);
                canvas.setTextBaseline(baseLine);
            }, "setTextBaseline");
            //getTextBaseline
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getTextBaseline();
            }, "getTextBaseline");
            //setDirection
            jsContext.F((p0 t, JSArray args) -> {
                String direction = args.getString(0);
                canvas.setDirection(direction);
            }, "setDirection");
            //getDirection
            jsContext.E((p0 t, JSArray args) -> {
                return canvas.getDirection();
            }, "getDirection");

            //clearRect
            jsContext.F((p0 t, JSArray args) -> {
                // clearRect, fillRect and strokeRect read their values at indices 0 to 3 as x, y,
                // width and height, in int locals that match the int rectangle parameters.
                int x = args.S(0);
                int y = args.S(1);
                int width = args.S(2);
                int height = args.S(3);
                canvas.clearRect(x, y, width, height);

            }, "clearRect");
            //fillRect
            jsContext.F((p0 t, JSArray args) -> {
                int x = args.S(0);
                int y = args.S(1);
                int width = args.S(2);
                int height = args.S(3);
                canvas.fillRect(x, y, width, height);

            }, "fillRect");
            //save
            jsContext.F((p0 t, JSArray args) -> {
                canvas.save();
            }, "save");
            //restore
            jsContext.F((p0 t, JSArray args) -> {
                canvas.restore();
            }, "restore");
            //strokeRect
            jsContext.F((p0 t, JSArray args) -> {
                int x = args.S(0);
                int y = args.S(1);
                int width = args.S(2);
                int height = args.S(3);
                canvas.strokeRect(x, y, width, height);

            }, "strokeRect");
            //fillText
            jsContext.F((p0 t, JSArray args) -> {
                // x and y are held in int locals, so only whole-number positions reach the float
                // parameters of fillText.
                String text = args.getString(0);
                int x = args.S(1);
                int y = args.S(2);
                // If V returns 4, the value at index 3 becomes maxWidth and fillTextWithWidth
                // draws. Any other result draws with no width limit.
                if (args.V() == 4) {
                    int maxWidth = args.S(3);
                    canvas.fillTextWithWidth(text, x, y, maxWidth);
                } else {
                    canvas.fillText(text, x, y);
                }
            }, "fillText");
            //strokeText
            jsContext.F((p0 t, JSArray args) -> {
                String text = args.getString(0);
                int x = args.S(1);
                int y = args.S(2);
                // Chooses between the strokeText variants the same way as fillText, by whether V
                // returns 4.
                if (args.V() == 4) {
                    int maxWidth = args.S(3);
                    canvas.strokeTextWithWidth(text, x, y, maxWidth);
                } else {
                    canvas.strokeText(text, x, y);
                }
            }, "strokeText");
            //scale
            jsContext.F((p0 t, JSArray args) -> {
                // Scale factors stay fractional, unlike the int-held coordinates used by moveTo
                // and lineTo.
                float x = (float) args.getDouble(0);
                float y = (float) args.getDouble(1);
                canvas.scale(x, y);
            }, "scale");
            //beginPath
            jsContext.F((p0 t, JSArray args) -> {
                canvas.beginPath();
            }, "beginPath");
            //closePath
            jsContext.F((p0 t, JSArray args) -> {
                canvas.closePath();
            }, "closePath");

            //fill
            jsContext.F((p0 t, JSArray args) -> {
                canvas.fill();
            }, "fill");
            //arc
            jsContext.F((p0 t, JSArray args) -> {
                // The center and radius are held as ints, while the angles at indices 3 and 4 stay
                // fractional.
                int x = args.S(0);
                int y = args.S(1);
                int radius = args.S(2);
                // Radians from the script become degrees for the context: PI / 2 gives 90, and PI
                // gives 180.
                float startAngel = (float) (args.getDouble(3) / Math.PI * 180);
                float endAngel = (float) (args.getDouble(4) / Math.PI * 180);
                canvas.arc(x, y, radius, startAngel, endAngel);

            }, "arc");
            //moveTo
            jsContext.F((p0 t, JSArray args) -> {
                // moveTo and lineTo hold the point in int locals, so paths are built on
                // whole-number positions.
                int x = args.S(0);
                int y = args.S(1);
                canvas.moveTo(x, y);

            }, "moveTo");
            //lineTo
            jsContext.F((p0 t, JSArray args) -> {
                int x = args.S(0);
                int y = args.S(1);
                canvas.lineTo(x, y);
            }, "lineTo");
            //stroke
            jsContext.F((p0 t, JSArray args) -> {
                canvas.stroke();

            }, "stroke");

            //setTransform
            jsContext.F((p0 t, JSArray args) -> {
                // Indices 0 to 5 map to a to f in the canvas matrix order, where e and f are the
                // translation.
                float a = (float) args.getDouble(0);
                float b = (float) args.getDouble(1);
                float c = (float) args.getDouble(2);
                float d = (float) args.getDouble(3);
                float e = (float) args.getDouble(4);
                float f = (float) args.getDouble(5);
                canvas.setTransform(a, b, c, d, e, f);

            }, "setTransform");
            //transform
            jsContext.F((p0 t, JSArray args) -> {
                float a = (float) args.getDouble(0);
                float b = (float) args.getDouble(1);
                float c = (float) args.getDouble(2);
                float d = (float) args.getDouble(3);
                float e = (float) args.getDouble(4);
                float f = (float) args.getDouble(5);
                canvas.transform(a, b, c, d, e, f);

            }, "transform");
            //translate
            jsContext.F((p0 t, JSArray args) -> {
                float x = (float) args.getDouble(0);
                float y = (float) args.getDouble(1);
                canvas.translate(x, y);

            }, "translate");
            //rotate
            jsContext.F((p0 t, JSArray args) -> {
                // The angle is passed on as given, with none of the radian-to-degree step that arc
                // applies.
                float angle = (float) args.getDouble(0);
                canvas.rotate(angle);
            }, "rotate");

            //measureText
            jsContext.E((p0 t, JSArray args) -> {
                // Registered through E, so the Scalar from measureText goes back to the script as
                // the call's result.
                String text = args.getString(0);
                return canvas.measureText(text);
            }, "measureText");
            //clip
            jsContext.F((p0 t, JSArray args) -> {
                // The fill rule string is passed on unchanged for the context to interpret.
                String fillRule = args.getString(0);
                canvas.clip(fillRule);
            }, "clip");
            //drawImage
            jsContext.F((p0 t, JSArray args) -> {
                // The cast throws ClassCastException when the value at index 0 is not an
                // ImageModule.ImageElement.
                ImageModule.ImageElement image = (ImageModule.ImageElement) args.O(0);
                int x = args.S(1);
                int y = args.S(2);
                // The branch is chosen by V returning 3, 5 or 9. Any other result draws nothing.
                if (args.V() == 3) {
                    canvas.drawImage(image, x, y);
                } else if (args.V() == 5) {
                    int width = args.S(3);
                    int height = args.S(4);
                    canvas.drawImageSized(image, x, y, width, height);
                } else if (args.V() == 9) {
                    // Indices 1 to 8 fill sx, sy, sw, sh, dX, dy, dw, dh of drawImageCropped in
                    // order, matching the nine-argument JS drawImage, whatever the local names
                    // say.
                    int sx = args.S(3);
                    int sy = args.S(4);
                    int sw = args.S(5);
                    int sh = args.S(6);
                    int dx = args.S(7);
                    int dy = args.S(8);
                    canvas.drawImageCropped(image, x, y, sx, sy, sw, sh, dx, dy);
                }
            }, "drawImage");

        }

        /**
         * Both fields must be set before bindProperties, because the bindings are attached through
         * jsContext at once and later call into canvas.
         */
        private ContextWrapper2(p0 quickContext, int width, int height) {
            this.jsContext = quickContext;
            this.width = width;
            this.height = height;
            canvas = new Canvas2dContext(width, height);
            bindProperties();
        }

    }

    ;


}
