/*
 * Wraps a native scene element, such as a model or particle effect, behind a long handle and
 * forwards edits and animation calls to native code. The static factories first check that the
 * engine is running, then create the native element and wrap only a positive handle; otherwise
 * they return null. Each instance method returns early, or returns null or false, when the handle
 * is not positive, so a deleted element becomes inert. deleteElement frees the native element and
 * zeroes the handle. Static methods cover scene-wide work: scene init and destroy, camera
 * direction, camera matrix math and SSAA/FXAA switches.
 */
package com.dorviria.xeengine.xnative;

import com.dorviria.xeengine.XEEngine;

/**
 * <p>
 * XEArElement包括两种类型的元素：Model类型、Particle类型。
 * 创建失败时返回null，调用方应检测是否创建成功。
 * </p>
 *
 */
public final class XEArElement {

    /**
     * Handle to the native element; only values above zero are treated as live, and deleteElement
     * resets it to zero, so calls after deletion do not reach native code.
     */
    protected long nativePtr;

    /**
     * Stores the value without checking it, so an element built from zero or a negative handle
     * behaves like a deleted one: every instance method returns at once.
     */
    public XEArElement(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    private static native long nativeCreateModelElement(String path);

    private static native long nativeCreateParticleElement(String path);

    /**
     * 是否隐藏当前元素
     *
     * @param hidden true:隐藏 false:显示
     */
    private native void nativeSetHidden(long ptr, boolean hidden);

    private static native float[] nativeGetMatrix(float[] pos,
                                                  float[] up,
                                                  float radius,
                                                  float[] rotate);

    private native void nativeSetElementMatrix(long ptr, float[] matrix);

    private native void nativePlay(long ptr);

    private native String nativeGetElementName(long ptr);

    private native void nativePlayAnimation(long ptr, int index);

    private native void nativeAddAnimation(long ptr, String path, boolean group);

    private static native void nativeDeleteElement(long ptr);

    private native float[] nativeGetElementLocation(long ptr);

    private native void nativeSetElementLocation(long ptr, float[] pos);

    private native void nativeSetElementScale(long ptr, float[] scale);

    private static native void nativeRotateX(long ptr, float deg);

    private static native void nativeRotateY(long ptr, float deg);

    private static native void nativeRotateZ(long ptr, float deg);

    private static native void nativeSetSSAAEnabled(boolean enabled);

    private static native void nativeSetFXAAEnabled(boolean enabled);


    private static native void nativeSetCameraDir(float[] dir);

    private static native String nativeInitScene(boolean shouldAddDirLight);

    private static native void natvieDestroyScene();

    private native void nativeSetScreenLocation(long ptr, float[] location);

    private native float[] nativeFitToScreenRectangles(long ptr, float[] videoSize, float[] drawReact, float[] drawLoc);

    private native void nativeAutoSizeFit(long ptr);

    private native void nativeAutoSizeFitWithScale(long ptr, float multi);

    private native boolean nativeIsHidden(long ptr);


    private static native void nativeSetOutLine(long ptr, float width, float[] color);

    private static native void nativeRemoveAllAnimWrapper(long ptr);

    private static native void nativeRemoveAnimWrapperForAddIndex(long ptr, int idx);

    private static native void nativeRemoveAnimWrapper(long ptr, String assetDir);


    /**
     * SSAA开关
     */
    public static void setSSAAEnabled(boolean enabled) {
        // Unlike the factories and scene methods, this call and setFXAAEnabled do not check
        // whether the engine is running; they always go straight to native code.
        nativeSetSSAAEnabled(enabled);
    }

    /**
     * FXAA开关
     */
    public static void setFXAAEnabled(boolean enabled) {
        nativeSetFXAAEnabled(enabled);
    }

    /**
     * 创建AR道具
     *
     * @param path AR道具路径
     * @return 创建生成的AR道具
     */
    public static XEArElement createModelElement(String path) {
        // Returns null both when the engine is stopped and when native creation gives a
        // non-positive handle, so callers cannot tell the two cases apart and must null-check the
        // result.
        if (!XEEngine.getInstance().isRunning()) {
            return null;
        }
        long ptr = nativeCreateModelElement(path);
        if (ptr > 0) {
            return new XEArElement(ptr);
        }
        return null;
    }

    /**
     * 创建particle AR道具
     *
     * @param path particle AR道具路径
     * @return 创建生成的AR道具
     */
    public static XEArElement createParticleElement(String path) {
        if (!XEEngine.getInstance().isRunning()) {
            return null;
        }
        long ptr = nativeCreateParticleElement(path);
        if (ptr > 0) {
            return new XEArElement(ptr);
        }
        return null;
    }

    /**
     * 销毁AR道具
     *
     * @param element 要销毁的AR道具
     */
    public static void deleteElement(XEArElement element) {
        if (!XEEngine.getInstance().isRunning()) {
            return;
        }
        // Ignores a null element and one whose handle is already zero, so deleting twice is a
        // no-op. When the engine is not running, the early return above leaves the handle
        // untouched, and the element stays usable.
        if (element != null && element.nativePtr > 0) {
            nativeDeleteElement(element.nativePtr);
            // Zeroing the handle makes every later instance call on this object return early
            // instead of passing a freed handle to native code.
            element.nativePtr = 0;
        }
    }

    /**
     * 销毁场景
     */
    public static void destroyScene() {
        if (XEEngine.getInstance().isRunning()) {
            // Does nothing when the engine is not running, and gives no signal that the scene was
            // not destroyed.
            natvieDestroyScene();
        }
    }

    /**
     * 由相机角度获取相机矩阵
     *
     * @param pos    相机位置
     * @param up     相机上角度
     * @param radius 相机中心与相机距离
     * @param rotate 相机角度
     * @return 相机矩阵
     */
    public static float[] getMatrix(float[] pos, float[] up, float radius, float[] rotate) {
        // Each of pos, up and rotate needs at least three components; if any is null or shorter,
        // the method returns null without calling native code.
        if (pos == null || pos.length < 3 || up == null || up.length < 3 || rotate == null || rotate.length < 3) {
            return null;
        }
        return nativeGetMatrix(pos, up, radius, rotate);
    }

    /**
     * @param shouldAddDirLight 初始化场景时是否自动添加定向光源（平行光源）
     * @return 初始化结果, 引擎未运行时为null
     */
    public static String initScene(boolean shouldAddDirLight) {
        if (!XEEngine.getInstance().isRunning()) {
            return null;
        }
        return nativeInitScene(shouldAddDirLight);
    }

    /**
     * 设置摄影机角度
     *
     * @param dir 方向，至少三个分量
     */
    public static void setCameraDir(float[] dir) {
        // A null or short direction is silently ignored, and the previous camera direction stays
        // in effect.
        if (dir == null || dir.length < 3) {
            return;
        }
        nativeSetCameraDir(dir);
    }


    /**
     * 设置AR道具矩阵
     *
     * @param matrix 矩阵大小为4*4
     */
    public void setElementMatrix(float[] matrix) {
        // Needs at least 16 floats, one 4×4 matrix. A shorter or null array is dropped silently
        // and the element keeps its current matrix.
        if (nativePtr <= 0 || matrix == null || matrix.length < 16) {
            return;
        }
        nativeSetElementMatrix(nativePtr, matrix);
    }

    /**
     * 获取AR道具位置
     */
    public float[] getElementLocation() {
        if (nativePtr <= 0) {
            return null;
        }
        return nativeGetElementLocation(nativePtr);
    }

    /**
     * 设置AR道具位置
     */
    public void setElementLocation(float[] pos) {
        if (nativePtr <= 0) {
            return;
        }
        // Only the handle is checked here. Unlike setScreenLocation, the pos array is forwarded
        // without a null or length check, and setElementScale does the same with its array.
        nativeSetElementLocation(nativePtr, pos);
    }

    public void setElementScale(float[] scale) {
        if (nativePtr <= 0) {
            return;
        }
        nativeSetElementScale(nativePtr, scale);
    }

    /**
     * 使元素播放一次WrapperIndex中的index动画
     */
    public void playAnimation(int animIdx) {
        if (nativePtr <= 0) {
            return;
        }
        nativePlayAnimation(nativePtr, animIdx);
    }

    /**
     * 使元素播放所有的动画（仅限于单次播放的动画）
     */
    public void play() {
        if (nativePtr <= 0) {
            return;
        }
        nativePlay(nativePtr);
    }

    /**
     * 添加指定动画
     *
     * @param path json资源路径
     */
    public void addAnimation(String path, boolean shouldKill) {
        if (nativePtr <= 0) {
            return;
        }
        // The shouldKill flag is passed to the native parameter named group.
        nativeAddAnimation(nativePtr, path, shouldKill);
    }

    /**
     * 获得AR道具名
     *
     * @return 名字
     */
    public String getElementName() {
        if (nativePtr <= 0) {
            return null;
        }
        return nativeGetElementName(nativePtr);
    }

    /**
     * 元素绕X轴旋转deg角度
     */
    public void rotateX(float deg) {
        if (nativePtr <= 0) {
            return;
        }
        nativeRotateX(nativePtr, deg);
    }

    /**
     * 元素绕Y轴旋转deg角度
     */
    public void rotateY(float deg) {
        if (nativePtr <= 0) {
            return;
        }
        nativeRotateY(nativePtr, deg);
    }

    /**
     * 元素绕Z轴旋转deg角度
     */
    public void rotateZ(float deg) {
        if (nativePtr <= 0) {
            return;
        }
        nativeRotateZ(nativePtr, deg);
    }

    /**
     * 设置AR道具显示位置
     *
     * @param location 显示的x，y坐标
     */
    public void setScreenLocation(float[] location) {
        // Needs at least two values, x then y; a shorter array is ignored.
        if (nativePtr <= 0 || location == null || location.length < 2) {
            return;
        }
        nativeSetScreenLocation(nativePtr, location);
    }

    /**
     * 适配道具以适应预览的比例
     */
    public void autoSizeFit() {
        if (nativePtr <= 0) {
            return;
        }
        nativeAutoSizeFit(nativePtr);
    }
    /**
     * 适配道具以适应预览的比例
     *
     * @param multi 拉伸比例,0-1为缩小比例，1以上为放大比例，0为取消适应
     */
    public void autoSizeFitWithScale(float multi ) {
        if (nativePtr <= 0) {
            return;
        }
        nativeAutoSizeFitWithScale(nativePtr,multi);
    }

    /**
     * 适配道具以适应预览的比例
     *
     * @param videoSize     视频的分辨率,必须两个参数，第一个为宽，第二个为高
     * @param drawReact     预览分辨率，必须两个参数，第一个为宽，第二个为高
     * @param drawLoc       预览位置，必须三个参数，第一个为x坐标，第二个为y坐标，第三个为预览的缩放比例
     * @return float[] 返回宽度比例和高度比例，参数无效时为null
     */
    public float[] fitToScreenRectangles(float[] videoSize, float[] drawReact, float[] drawLoc) {
        // Checks each argument against the minimum sizes given in the Javadoc, for example
        // videoSize {w,h}, drawReact {w,h} and drawLoc {x,y,scale}. If any check fails it returns
        // null, and so does a deleted element.
        if(nativePtr <= 0 || videoSize == null || videoSize.length<2
                || drawReact == null || drawReact.length<2
                || drawLoc == null || drawLoc.length<3){
            return null;
        }
        return nativeFitToScreenRectangles(nativePtr,videoSize,drawReact,drawLoc);
    }

    /**
     * 是否隐藏当前元素
     *
     * @param hidden true:隐藏 false:显示
     */
    public void setHidden(boolean hidden) {
        if (nativePtr <= 0) {
            return;
        }
        nativeSetHidden(nativePtr, hidden);
    }

    /**
     * 返回当前元素是否隐藏
     *
     * @return true:隐藏 false:显示
     */
    public boolean isHidden() {
        // A deleted element reports false, the same value as a visible element, so this result
        // alone cannot tell that the element is gone.
        if (nativePtr <= 0) {
            return false;
        }
        return nativeIsHidden(nativePtr);
    }

    public void setOutLine(float multi, float[] rgb){
        if (nativePtr <= 0) {
            return;
        }
        // The multi argument becomes the native width, and rgb is forwarded without a null or
        // length check.
        nativeSetOutLine(nativePtr, multi,rgb);
    }

    public void removeAllAnimWrapper(){
        if (nativePtr <= 0) {
            return;
        }
        nativeRemoveAllAnimWrapper(nativePtr);
    }

    public void removeAnimWrapperForAddIndex(int addIndex){
        if (nativePtr <= 0) {
            return;
        }
        // The index is forwarded as given, with no range check on the Java side.
        nativeRemoveAnimWrapperForAddIndex(nativePtr,addIndex);
    }
    public void removeAnimWrapper(String assetDir){
        if (nativePtr <= 0) {
            return;
        }
        nativeRemoveAnimWrapper(nativePtr,assetDir);
    }
}
