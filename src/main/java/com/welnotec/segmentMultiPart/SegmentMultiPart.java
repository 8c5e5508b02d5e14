/*
 * Wraps a native multi-part segmentation instance held as a long handle. The static initializer
 * loads the native libraries once and records success in initok. The constructor creates the
 * instance, and a LoadModel or LoadModelSync call must then succeed to set inited before
 * ProcessFrame reaches native code. Every instance method is synchronized on the object, and
 * Release frees the handle on a separate thread.
 */
package com.welnotec.segmentMultiPart;

import com.welnotec.MMFrame;
import com.welnotec.OsUtils;
import com.welnotec.ReadFile2Bytes;

public class SegmentMultiPart
{

    /**
     * Native instance handle, where 0 means none exists; every call that takes a handle is skipped
     * while it is 0.
     */
    private long mOBJPtr = 0;
    private boolean inited = false;
    /**
     * Release sets this before its thread runs, so Create makes no new handle until ReleaseFunctor
     * has freed the old one and cleared the flag.
     */
    private boolean releasing = false;

    /**
     * Runs on the release thread and, being synchronized, waits until any call holding the lock
     * returns. If the handle is already 0, it only clears releasing.
     */
    private synchronized void ReleaseFunctor()
    {
        if (mOBJPtr != 0)
        {
            nativeRelease(mOBJPtr);
            mOBJPtr = 0;
            inited = false;
        }
        releasing = false;
    }

    static {
        // initok is assigned here; its later declaration has no initializer, so it does not reset
        // this value.
        initok = init();
    }

    private static boolean initok;

    static boolean init()
    {
        // On Windows no exception is caught, so a failed load escapes class initialization.
        // Elsewhere c++_shared is loaded first, and any failure makes init return false.
        if (OsUtils.isWindows()) {
            System.loadLibrary("mmcv_base");
            System.loadLibrary("mmcv_api_base");
            System.loadLibrary("mmcv_api_facerecognition");
            System.loadLibrary("mmcv_api_segmentMultiPart");
        } else {
            try {
                // 加载函式库
                System.loadLibrary("c++_shared");
                System.loadLibrary("mmcv_base");
                System.loadLibrary("mmcv_api_base");
                System.loadLibrary("mmcv_api_facerecognition");
                System.loadLibrary("mmcv_api_segmentMultiPart");
            } catch (Throwable e) {
                String msg = "failed to load native library" + e.getMessage();
                initok = false;
                return false;
            }
        }

        return true;
    }

    // 初始化方法
    public SegmentMultiPart()
    {
        Create();
    }

    /**
     * 创建多部位分割算法实例
     */
    public synchronized void Create()
    {
        if(initok == false)
            return;
        if(releasing == false) {
            mOBJPtr = nativeCreate();
        }
    }

    /**
     * 加载模型
     * @param byteModel 模型文件byte数组
     * @return 是否成功
     */
    public synchronized boolean LoadModelSync(byte [] byteModel)
    {
        // Unlike the other loaders, this one checks neither initok nor maceSyncLoading. A model is
        // loaded only once, and later calls just return the stored result.
        if (mOBJPtr != 0 && inited == false) {
            inited = nativeLoadModelSync(mOBJPtr, byteModel);
        }
        return inited;
    }

    /**
     * 加载模型
     * @param byteModel 模型文件byte数组
     * @return 是否成功
     */
    public synchronized boolean LoadModel(byte [] byteModel)
    {
        if(initok == false)
            return false;

        // When maceSyncLoading reports true, this method returns false, so only the LoadModelSync
        // variants can load a model.
        if (OsUtils.maceSyncLoading()) {
            return false;
        }

        if (mOBJPtr != 0 && inited == false) {
            inited = nativeLoadModel(mOBJPtr, byteModel);
        }
        return inited;
    }

    public synchronized boolean LoadModelSync(String path)
    {
        if(initok == false)
            return false;

        if (mOBJPtr != 0 && inited == false) {
            byte[] byteModel = ReadFile2Bytes.StringPath2Bytes(path);
            inited = nativeLoadModelSync(mOBJPtr, byteModel);
        }
        return inited;
    }

    /**
     * 加载模型
     * @param path 模型文件路径
     * @return 是否成功
     */
    public synchronized boolean LoadModel(String path)
    {
        if(initok == false)
            return false;

        if (OsUtils.maceSyncLoading()) {
            return false;
        }

        if (mOBJPtr != 0 && inited == false) {
            byte[] byteModel = ReadFile2Bytes.StringPath2Bytes(path);
            inited = nativeLoadModel(mOBJPtr, byteModel);
        }
        return inited;
    }

    /**
     * 处理图像并输出结果。
     * @param frame         输入图像
     * @param segcfg        算法配置参数
     * @param segres        输出结果
     * @return              是否处理成功
     */
    public synchronized boolean ProcessFrame(MMFrame frame, SegmentMultiPartParams segcfg, SegmentMultiPartInfo segres)
    {
        if(initok == false)
            return false;

        if (OsUtils.maceSyncLoading()) {
            return false;
        }

        // Needs both a handle and a successful model load; otherwise it returns false without
        // calling native code.
        if (mOBJPtr != 0 && inited == true) {
            return nativeProcessFrame(mOBJPtr, frame, segcfg, segres);
        }
        return false;
    }

    public synchronized boolean FillPoly_mask(MMFrame frame, SegmentMultiPartParams segcfg, SegmentMultiPartInfo segres)
    {
        if (mOBJPtr != 0) {
            // The native result overwrites inited, so it also decides whether later ProcessFrame
            // calls reach native code.
            inited = nativeFillPoly_mask(mOBJPtr, frame, segcfg, segres);
            return inited;
        }
        return inited;
    }

    /**
     * 在后台线程中释放多部位分割算法实例
     */
    public synchronized void Release()
    {
        // Set while holding the lock and before the thread starts, so a Create made in the
        // meantime does nothing.
        releasing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReleaseFunctor();
            }
        }, "segmentationRelease")
                .start();
    }

    /**
     * 重置算法状态
     */
    public synchronized void Reset() {
        if(initok == false)
            return;

        if (mOBJPtr != 0)
            nativeReset(mOBJPtr);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // If the handle was already freed, this extra release thread finds it 0 and only clears
        // releasing.
        Release();
    }

    /**
     * 多部位分割算法相关的native方法
     */
    private static native long nativeCreate();
    private static native boolean nativeLoadModelSync(long handle, byte [] byteModel);
    private static native boolean nativeLoadModel(long handle, byte [] byteModel);
    private static native boolean nativeProcessFrame(long handle, MMFrame frame, SegmentMultiPartParams segcfg, SegmentMultiPartInfo segres);
    private static native void nativeRelease(long handle);
    private static native void nativeReset(long handle);
    private static native boolean nativeFillPoly_mask(long handle, MMFrame frame, SegmentMultiPartParams segcfg, SegmentMultiPartInfo segres);
}
