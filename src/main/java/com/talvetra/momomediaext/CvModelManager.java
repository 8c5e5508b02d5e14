/*
 * Loads computer-vision models on demand and routes each result either to a native helper or to a
 * ModelLoadCallback. Every public load method first returns early when CV is disabled in CvConfig.
 * Otherwise it asks CvCenterManager for a numeric model id and, in the listener, reads that id's
 * flag from the result map. It then finds the model files through ResourceConfigManager before
 * setting a helper path or reporting success or failure. The only state shared across calls is the
 * optional callback and the faceRigRegistered flag, which keeps FaceRig from being requested
 * twice. Two-file face models are always reported as a list with the FD path at index 0 and the FA
 * path at index 1.
 */
package com.talvetra.momomediaext;

import com.core.glcore.cv.CvModelRegistry;
import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.FaceRigHandler;
import com.core.glcore.util.FacerigHelper;
import com.core.glcore.util.SegmentHelper;
import com.galravan.mdlog.MDLog;
import com.talvetra.cvcenter.CvCenterManager;
import com.talvetra.cvcenter.loader.ModelLoader.ModelStatusListener;
import com.talvetra.momomediaext.filter.beauty.BeautyEngine;
import com.talvetra.momomediaext.filter.beauty.EffectListeners;
import com.talvetra.resdownloader.DownloadCallback;
import com.talvetra.resdownloader.config.ResourceConfigManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CV 模型加载管理器
 * <p>
 * 负责：
 * 1. 加载各种模型（美颜、人脸检测、分割等）
 * 2. 管理模型加载回调
 * 3. 处理模型路径解析和设置到 native 层
 */
public class CvModelManager {

    /**
     * Optional receiver for results; every use is guarded by a null check, so with null, results
     * reach only the native helpers.
     */
    private ModelLoadCallback callback = null;
    /**
     * True from the moment a FaceRig request is issued until it fails or releaseFaceRig runs, so
     * it also covers a request still in flight.
     */
    private boolean faceRigRegistered = false;

    /**
     * The modelType passed back is not always the id that was requested: the 240 loader requests
     * 15 but reports 13.
     */
    public interface ModelLoadCallback {
        /**
         * 模型加载成功
         */
        void onModelLoaded(int modelType);

        /**
         * 模型加载失败
         */
        void onModelFailed(int modelType);

        /**
         * 模型路径准备完成，携带模型路径列表
         */
        void onModelPathsReady(int modelType, List<String> paths);
    }

    public CvModelManager(ModelLoadCallback callback) {
        this.callback = callback;
    }

    /**
     * When this returns true, no request is made and no callback of any kind fires.
     */
    private boolean isCvDisabled() {
        return !com.core.glcore.config.CvConfig.isCvEnabled();
    }

    /**
     * FA 与 FD 模型就绪后回调 onSuccess，本地缺失时先向 CV 中心请求
     */
    public void prepareModels(DownloadCallback downloadCallback) {
        // A disabled CV config leaves downloadCallback uncalled, with neither success nor error.
        if (isCvDisabled()) {
            return;
        }
        File faFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_fa_model");
        File fdFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_mace_fd_model");
        final List<String> paths = new ArrayList<>();
        // The CV center is asked for id 12 only when at least one of the two local files is
        // absent; otherwise success is reported at once.
        if (fdFile == null || !fdFile.exists() || faFile == null || !faFile.exists()) {
            CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
                @Override
                public void onResult(Map<Integer, Boolean> map) {
                    // Both files are looked up again because the request may have fetched them
                    // since the first check.
                    File faFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_fa_model");
                    File fdFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_mace_fd_model");
                    if (fdFile == null || !fdFile.exists() || faFile == null || !faFile.exists()){
                        MDLog.e("CVCENTER_", "MMCV模型加载失败");
                        if (downloadCallback != null) {
                            // The error code 12 is the same id that was requested.
                            downloadCallback.onError(12, "MMCV模型加载失败");
                        }
                        return;
                    }
                    // The order matters to readers of the list: FD at index 0, FA at index 1.
                    paths.add(0, fdFile.getAbsolutePath());
                    paths.add(1, faFile.getAbsolutePath());
                    if (downloadCallback != null) {
                        downloadCallback.onSuccess();
                    }
                }
            }, 12);
        } else {
            paths.add(0, fdFile.getAbsolutePath());
            paths.add(1, faFile.getAbsolutePath());
            if (downloadCallback != null) {
                downloadCallback.onSuccess();
            }
        }
    }

    /**
     * [222人脸检测] face alignment
     * FD模型和FA模型均需要加载
     */
    public void loadFaceDetect222() {
        if (isCvDisabled()) {
            return;
        }

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                // Looks up the flag stored under the requested id 16 and unboxes it to decide
                // success.
                if (resultMap.get(16)) {
                    File faFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_fa_model");
                    // Pairs the shared FA model with the 222-point FD model.
                    File fdFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_fd_222_model_big_outer");
                    if (faFile != null && faFile.exists() &&
                            fdFile != null && fdFile.exists()) {
                        List<String> paths = new ArrayList<>();
                        paths.add(0, fdFile.getAbsolutePath());
                        paths.add(1, faFile.getAbsolutePath());
                        if (callback != null) {
                            // The list holds the 222-point FD path first and the FA path second.
                            callback.onModelPathsReady(16, paths);
                        }
                    } else if (callback != null) {
                        callback.onModelFailed(16);
                    }
                } else {
                    if (callback != null) {
                        callback.onModelFailed(16);
                    }
                }
            }
        }, 16);
    }

    /**
     * 加载 240 人脸检测模型，结果按 13 类型回调
     * FD模型和FA模型均需要加载
     */
    public void loadFaceDetect240() {
        if (isCvDisabled()) {
            return;
        }

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                // The request uses id 15, but every outcome below is reported as type 13, the same
                // type the live face loader uses, so a callback cannot tell the two apart by type.
                if (resultMap.get(15)) {
                    File faFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_fa_model");
                    File fdFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_fd_240_model");
                    if (fdFile != null && fdFile.exists() &&
                            faFile != null && faFile.exists()) {
                        List<String> paths = new ArrayList<>();
                        paths.add(0, fdFile.getAbsolutePath());
                        paths.add(1, faFile.getAbsolutePath());
                        if (callback != null) {
                            callback.onModelPathsReady(13, paths);
                        }
                    } else {
                        MDLog.e("CVCENTER_", "MMCV模型加载失败");
                        if (callback != null) {
                            callback.onModelFailed(13);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onModelFailed(13);
                    }
                }
            }
        }, 15);
    }

    /**
     * [骨骼点] human skeletal point detection
     */
    public void loadBodyLandmark() {
        if (isCvDisabled()) {
            return;
        }

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                // On success only BodyLandHelper is updated; onModelLoaded is never called here.
                if (resultMap.get(5)) {
                    File file = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_bodylandmark_model");
                    if (file != null && file.exists()) {
                        // Turns body landmark use on before the model path is set.
                        BodyLandHelper.setUseBodyLand(true);
                        BodyLandHelper.setModelTypeAndPath(true, file.getAbsolutePath());
                    }
                } else {
                    if (callback != null) {
                        callback.onModelFailed(5);
                    }
                }
            }
        }, 5);
    }

    /**
     * 加载 Byte 美颜模型
     */
    public void loadByteBeauty() {
        if (isCvDisabled()) {
            return;
        }

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                if (resultMap.get(115)) {
                    File file = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_byte_model");
                    if (file != null && file.exists()) {
                        // Hands the file's path, as it is stored, to the beauty effect listeners.
                        EffectListeners.setBeautyModel(file.getPath());
                    }
                } else {
                    if (callback != null) {
                        callback.onModelFailed(115);
                    }
                }
            }
        }, 115);
    }

    /**
     * 加载直播人脸关键点检测模型
     */
    public void loadLiveFaceDetect() {
        if (isCvDisabled()) {
            return;
        }

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                if (resultMap.get(13)) {
                    File faFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_fa_model");
                    File fdFile = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_live_fd_model");
                    // A missing FD or FA file is logged and reported as type 13, and the early
                    // return skips building the list.
                    if (fdFile == null || !fdFile.exists() ||
                            faFile == null || !faFile.exists()) {
                        MDLog.e("CVCENTER_", "MMCV模型加载失败");
                        if (callback != null) {
                            callback.onModelFailed(13);
                        }
                        return;
                    }
                    List<String> paths = new ArrayList<>();
                    paths.add(0, fdFile.getAbsolutePath());
                    paths.add(1, faFile.getAbsolutePath());
                    if (callback != null) {
                        callback.onModelPathsReady(13, paths);
                    }
                } else {
                    if (callback != null) {
                        callback.onModelFailed(13);
                    }
                }
            }
        }, 13);
    }

    /**
     * 加载 FaceRig 模型并注册
     */
    public void loadFaceRig() {
        if (isCvDisabled()) {
            return;
        }

        // A repeat call while a request is pending or after registration returns without a second
        // request.
        if (faceRigRegistered) {
            return;
        }
        // Set before the asynchronous request so that calls made during it are already blocked.
        faceRigRegistered = true;

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                if (resultMap.get(9)) {
                    File file = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_facerigv3_model");
                    if (file != null && file.exists()) {
                        // Registers the handler whose callbacks read the FA, FD and FaceRig model
                        // bytes from disk.
                        registerFaceRig();
                        faceRigRegistered = true;
                    } else {
                        // Clearing the flag lets a later loadFaceRig call try again.
                        faceRigRegistered = false;
                    }
                } else {
                    faceRigRegistered = false;
                }
            }
        }, 9);
    }

    /**
     * 释放 FaceRig
     */
    public void releaseFaceRig() {
        // Unregisters the handler and clears the flag, so the next loadFaceRig call requests the
        // model again.
        FacerigHelper.unregisterFaceRigHandler();
        faceRigRegistered = false;
    }

    /**
     * 加载 OD 模型
     */
    public void loadOdModel() {
        if (isCvDisabled()) {
            return;
        }

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                // Among all the loaders, this is the only path that reports onModelLoaded.
                if (resultMap.get(2)) {
                    File file = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_od_model");
                    if (file != null && file.exists()) {
                        CvModelRegistry.getInstance().loadModel(file.getAbsolutePath());
                        if (callback != null) {
                            callback.onModelLoaded(2);
                        }
                    } else if (callback != null) {
                        callback.onModelFailed(2);
                    }
                } else {
                    if (callback != null) {
                        callback.onModelFailed(2);
                    }
                }
            }
        }, 2);
    }

    /**
     * 加载手势识别模型
     */
    public void loadHandGesture() {
        if (isCvDisabled()) {
            return;
        }

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                // Neither outcome reaches the callback; on success the model goes only to
                // CvModelRegistry.
                if (resultMap.get(10)) {
                    File file = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_handgesture_model");
                    if (file != null && file.exists()) {
                        CvModelRegistry.getInstance().loadModel(file.getAbsolutePath());
                    }
                }
            }
        }, 10);
    }

    /**
     * 加载直播美颜模型
     */
    public void loadLiveBeauty() {
        if (isCvDisabled()) {
            return;
        }

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                // A false flag does nothing; failure is reported only when the flag is true but
                // the resource file is missing.
                if (resultMap.get(19)) {
                    File file = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_live_engine_beauty_resource_model");
                    if (file != null && file.exists()) {
                        BeautyEngine.setResourcePath(file.getPath());
                    } else {
                        if (callback != null) {
                            callback.onModelFailed(19);
                        }
                    }
                }
            }
        }, 19);
    }

    /**
     * [人体抠图] segment scene
     */
    public void loadSegmentModel() {
        if (isCvDisabled()) {
            return;
        }

        CvCenterManager.getInstance().requestModel(new ModelStatusListener() {
            @Override
            public void onResult(Map<Integer, Boolean> resultMap) {
                if (resultMap.get(3)) {
                    File file = ResourceConfigManager.getInstance().findResourceFile("mmcv_android_mace_moment_sg_model");
                    // The segmentation path is set only when the file exists; success produces no
                    // callback.
                    if (file!=null && file.exists()) {
                        SegmentHelper.setModelPath(file.getAbsolutePath());
                    }
                } else {
                    if (callback != null) {
                        callback.onModelFailed(3);
                    }
                }
            }
        }, 3);
    }

    /**
     * Supplies native FaceRig with model bytes on request; the start, stop, detect, save and
     * status hooks do nothing.
     */
    private void registerFaceRig() {
        FacerigHelper.registerFaceRigHandler(new FaceRigHandler() {
            // Reads the whole file into a buffer sized by available() and returns null when the
            // file is null or absent or when opening it throws.
            private byte[] readFile(File file) {
                byte[] data = null;
                if (file != null && file.exists()) {
                    FileInputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(file);
                        data = new byte[inputStream.available()];
                        inputStream.read(data);
                    } catch (Throwable e) {
                        // Read errors are logged and swallowed; the caller receives whatever data
                        // holds at that point.
                        MDLog.printErrStackTrace("CVCENTER_", e);
                    } finally {
                        if (inputStream != null) {
                            try {
                                // Close failures are ignored so that a close error cannot replace
                                // the value being returned.
                                inputStream.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                return data;
            }

            @Override
            public byte[] onLoadFaModel() {
                //fa 模型
                File faFile = ResourceConfigManager.getInstance().getResourceFile("mmcv_android_fa_model");
                // Unlike the loaders, these hooks resolve files with getResourceFile instead of
                // findResourceFile.
                return readFile(faFile);
            }

            @Override
            public byte[] onLoadFaceRigModel() {
                // facerigv3 模型
                File facerigFile = ResourceConfigManager.getInstance().getResourceFile("mmcv_android_facerigv3_model");
                return readFile(facerigFile);
            }

            @Override
            public byte[] onLoadFdModel() {
                // fd 模型
                File modelFile = ResourceConfigManager.getInstance().getResourceFile("mmcv_android_mace_fd_model");
                return readFile(modelFile);
            }

            @Override
            public byte[] onAssembleFaceRigFeature() {
                // Returns an empty array, never null, as the assembled feature.
                return new byte[0];
            }

            @Override
            public void onStartFaceRigModel() {

            }

            @Override
            public void onStopFaceRigModel() {

            }

            @Override
            public void onFaceDetect(int faceCount) {

            }

            @Override
            public void onSaveFadeRigFeature(byte[] bytes) {

            }

            @Override
            public void onFaceRigStatusChanged(boolean visible, FaceRigAnim faceRigAnim) {
            }
        });
    }
}
