/*
 * Backs a script-side Image object with native state. In b, the module passes D a callback named
 * "NativeImage" that reads a width and height from its arguments and stores a new ImageElement
 * keyed by the object's tag; it then runs the bundled Image.js adapter. Each ImageElement binds
 * accessor and listener methods onto its object. Assigning src starts a load, and the loader's
 * outcome sets the state to FINISHED and invokes the object's onload or onerror property. Hook a
 * marks every tracked element as RELEASES.
 */
package com.talvetra.mwc.sdk.module;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.talvetra.mwc.sdk.MWCEngine;
import com.talvetra.mwc.sdk.annotation.JsFieldName;
import com.talvetra.mwc.sdk.jstypes.JsTypeChecks;
import com.talvetra.mwc.sdk.provider.image.loader.ImageLoadListener;
import com.quickjs.JSArray;
import com.quickjs.n0;
import com.quickjs.o0;
import com.quickjs.p0;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ImageModule extends BaseModule {
    private static final String TAG = "ImageModule";
    /** 记录JS对象的tag到ImageElement的映射 */
    private final Map<Long, ImageElement> images = new HashMap<Long, ImageElement>();

    @Override
    protected void a(n0 mwcContext) {
        // Marks each element released without removing it from the map.
        for (ImageElement image : this.images.values()) {
            image.state = ImageElement.LoadState.RELEASES;
        }
    }

    @Override
    protected void b(n0 mwcContext) {
        mwcContext.D((jsObject, args) -> {
            int width = (int) args.S(0);
            int height = (int) args.S(1);
            // Keyed by the script object's tag, so a later object with the same tag replaces the
            // earlier element.
            images.put(jsObject.getTag(), new ImageElement(jsObject, width, height));
        } ,"NativeImage");



        String image_script = MWCEngine.getResourceLoader().load("assets:///standard/js-adapter/Image.js");
        mwcContext.j0(image_script, "internal/Image.js");

    }


    /**
     * Native state for one script Image: the source string, the size, a placeholder bitmap and the
     * load state. It also holds the script object whose onload and onerror properties are read
     * once loading ends.
     */
    public static final class ImageElement {
        private final p0 jsObject;
        private static final String CLASS_NAME = "Image";
        private static final String EVENT_LOAD = "onload";
        private static final String EVENT_ERROR = "onerror";

        @JsFieldName("src")
        private String src;
        enum LoadState {
            LOADING, FINISHED, RELEASES
        }
        /**
         * Starts as LOADING, so assigning onload or onerror before any src is set does not fire
         * the handler immediately.
         */
        private LoadState state = LoadState.LOADING;

        /**
         * Keyed by the function's hash code in insertion order, so adding the same function twice
         * keeps a single entry; addEventListener fills these maps and removeEventListener empties
         * them.
         */
        private final LinkedHashMap<Integer, o0> loadListeners = new LinkedHashMap<Integer, o0>();
        private final LinkedHashMap<Integer, o0> errorListeners = new LinkedHashMap<Integer, o0>();
        /**
         * Placeholder of 150 by 100 pixels, kept until a successful load replaces it through
         * setBitmap.
         */
        private Bitmap bitmap = Bitmap.createBitmap(150, 100, Bitmap.Config.ARGB_8888);

        /**
         * Initial zero is overwritten by the constructor arguments.
         */
        @JsFieldName("width")
        private int width = 0;

        @JsFieldName("height")
        private int height = 0;

        @JsFieldName("onload")
        private o0 onloadCallback = null;

        @JsFieldName("onerror")
        private o0 onerrorCallback = null;

        /**
         * Binds the script-facing methods during construction, so they exist on the object as soon
         * as the element is created.
         */
        private ImageElement(p0 jsObject, int width, int height) {
            this.jsObject = jsObject;
            this.width = width;
            this.height = height;
            bindMethods();
        }

        /**
         * 触发事件
         * @param eventName
         */
        private void fireEvent(String eventName) {
            // Looks up the property named by eventName, for example "onload", on the script
            // object; if the value is not a function, the event does nothing.
            Object callback = jsObject.q(eventName);
            if (!JsTypeChecks.allJSFunction(callback)) {
                String msg = eventName + " is not a JSFunction";
                return;
            }
            o0 jsFunction = (o0) callback;

            // Calls the handler with no receiver and an empty argument array created in the
            // object's own context.
            jsFunction.N(null,new JSArray(jsObject.getContext()));
        }

        private void bindMethods() {
            // The first argument is the event name and the second is the function; only the names
            // "load" and "error" are recorded, and any other name is ignored.
            jsObject.F(((jsFunction, args) -> {
                String eventName = args.getString(0);
                o0 function = (o0) args.T(1);
                /**
                 * 第三个参数为可选项
                 */
                Object arg2 = args.T(2);
                if (eventName.equals("load")) {
                    this.loadListeners.put(function.hashCode(), function);
                } else if (eventName.equals("error")) {
                    this.errorListeners.put(function.hashCode(), function);
                }
            }), "addEventListener");
            // Removal matches by hash code, so it removes whatever entry is stored under that
            // function's hash.
            jsObject.F(((jsFunction, args) -> {
                String eventName = args.getString(0);
                o0 function = (o0) args.T(1);
                Object arg2 = args.T(2);

                if (eventName.equals("load")) {
                    this.loadListeners.remove(function.hashCode());
                } else if (eventName.equals("error")) {
                    this.errorListeners.remove(function.hashCode());
                }
            }), "removeEventListener");
            // Assigning src from script starts a load at once through setSrc.
            jsObject.F(((jsFunction, args) -> {
                String arg = args.getString(0);
                this.setSrc(arg);
            }), "setSrc");
            jsObject.E(((jsFunction, args) -> {
                return this.getSrc();
            }), "getSrc");
            jsObject.F(((jsFunction, args) -> {
                this.setWidth((int) args.S(0));
            }), "setWidth");
            jsObject.E(((jsFunction, args) -> {
                return this.getWidth();
            }), "getWidth");
            jsObject.F(((jsFunction, args) -> {
                this.setHeight((int) args.S(0));
            }), "setHeight");
            jsObject.E(((jsFunction, args) -> {
                return this.getHeight();
            }), "getHeight");
            // The onload and onerror setters write the script property and may fire the handler
            // immediately; see setOnload.
            jsObject.F(((jsFunction, args) -> {
                o0 arg = (o0) args.T(0);
                this.setOnload(arg);
            }), "setOnload");
            jsObject.E(((jsFunction, args) -> {
                return this.getOnload();
            }), "getOnload");
            jsObject.F(((jsFunction, args) -> {
                o0 arg = (o0) args.T(0);
                this.setOnerror(arg);
            }), "setOnerror");
            jsObject.E(((jsFunction, args) -> {
                return this.getOnerror();
            }), "getOnerror");
        }

        /**
         * 加载图片
         * @param src
         */
        private void loadSrc(String src) {
            // Resets the state first, so a handler assigned while this load is pending waits for
            // the loader's result.
            this.state = LoadState.LOADING;
            /** 开始加载图片 */
            if (src.startsWith("https://") || src.startsWith("http://")) {
                // Only http and https URLs go to the engine's image loader. Both outcome callbacks
                // set the state to FINISHED before firing, so handlers assigned afterwards fire
                // immediately.
                MWCEngine.getImageLoader().loadImage(src, new ImageLoadListener() {
                    @Override
                    public void onLoadFailed(String url, @Nullable Exception error) {
                        state = LoadState.FINISHED;
                        // A failure may arrive without an exception; the error event fires either
                        // way.
                        if (null != error) {
                            Exception e = error;
                            e.printStackTrace();
                        }
                        fireEvent(EVENT_ERROR);
                    }

                    @Override
                    public void onLoadSuccess(String url, Bitmap bitmap) {
                        state = LoadState.FINISHED;
                        // The bitmap is stored before onload fires, so getBitmap already returns
                        // the loaded image while the handler runs.
                        setBitmap(bitmap);
                        fireEvent(EVENT_LOAD);
                    }
                });
            } else {
                // Any other form, such as a relative path, fails synchronously: the state becomes
                // FINISHED and onerror fires within this call.
                this.state = LoadState.FINISHED;
                fireEvent(EVENT_ERROR);
            }
        }

        /**
         * Writes the onload property on the script object. If the state is already FINISHED,
         * onload fires at once, because the loader's callback has already run.
         */
        public void setOnload(o0 onload) {
            jsObject.I(EVENT_LOAD, onload);
	        // 如果已经加载结束, 直接触发回调
	        if (this.state.equals(LoadState.FINISHED)) {
	            fireEvent(EVENT_LOAD);
	        }
        }

        /**
         * Keeps the raw string for getSrc, then starts the load.
         */
        public void setSrc(String src) {
            this.src = src;
            this.loadSrc(src);
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Reads the live script property rather than the onerrorCallback field, and returns null
         * unless the value is a function.
         */
        public o0 getOnerror() {
            Object eventHandler = jsObject.q(EVENT_ERROR);
            if (JsTypeChecks.allJSFunction(eventHandler)) {
                return (o0) eventHandler;
            }
            return null;
        }

        public o0 getOnload() {
            Object eventHandler = jsObject.q(EVENT_LOAD);
            if (JsTypeChecks.allJSFunction(eventHandler)) {
                return (o0) eventHandler;
            }
            return null;
        }

        public String getSrc() {
            return src;
        }

        public int getWidth() {
            return width;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Mirrors setOnload: writes the onerror property and fires it at once if the state is
         * already FINISHED.
         */
        public void setOnerror(o0 onerror) {
            jsObject.I(EVENT_ERROR, onerror);
            // 如果已经加载结束, 直接触发回调
            if (this.state.equals(LoadState.FINISHED)) {
                fireEvent(EVENT_ERROR);
            }
        }
    }

}
