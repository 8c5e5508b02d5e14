/*
 * Resolves model files by resource key through ResourceManager and passes their absolute paths to
 * the CartoonModelSink kept by the base class. Every load method first returns if isUnavailable()
 * is true. Cartoon and face/FD loading use a file already on disk at once; otherwise, and for the
 * other models always, a callback is registered with b_2.i().o(...) under a numeric id, and when
 * its a(status) runs it checks the flag for that id, looks the file up again and hands it to the
 * sink if it exists. release() clears the sink, which each callback rechecks, so results arriving
 * later are dropped.
 */
package app.beauty;

import com.talvetra.resdownloader.DownloadCallback;

/**
 * Model manager: loads all kinds of MMCV models and hands them to the sink.
 */
public final class CartoonModelManager extends CartoonModelBase {

    /**
     * -1 means no style chosen yet, so the first loadCartoonModel call with any style other than
     * -1 goes ahead.
     */
    private int currentStyle = -1;

    /**
     * Set to true before the face-rig callback is registered, and set back to false by the
     * callback when the model cannot be used and by release(); while true, loadFaceRigModel
     * returns without registering again.
     */
    boolean faceRigRegistered;

    public CartoonModelManager(CartoonModelSink sink) {
        super(sink);
    }

    /**
     * Chooses the small FD model below Android O and the big one otherwise; FaceRigModelProvider
     * calls this too, so both read the same variant.
     */
    public static String getFdModelName() {
        if (com.talvetra.moment.media.SdkVersion.isBelowAndroidO()) {
            return "mmcv_android_fd_222_model_small_outer";
        } else {
            return "mmcv_android_fd_222_model_big_outer";
        }
    }

    /**
     * True when d_2.c() returns false or no sink is attached; each load method then returns
     * without registering anything.
     */
    private boolean isUnavailable() {
        return !com.core.glcore.config.d_2.c() || sink == null;
    }

    @Override
    public final void loadBodyLandmarkModel() {
        if (isUnavailable()) return;

        com.talvetra.cvcenter.b_2.i().o(new com.talvetra.cvcenter.d.a_2.b_2() {
            @Override
            public final void a(java.util.Map<Integer, Boolean> status) {
                // The flag read is the one for id 18, the same id the callback is registered with
                // below.
                if (sink != null && status.get(18).booleanValue()) {
                    java.io.File f = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile("mmcv_android_live_bodylandmark_model");
                    if (f != null && f.exists()) {
                        sink.setBodyLandmarkModel(f.getAbsolutePath());
                    }
                }
            }
        }, 18);
    }

    @Override
    public final void loadCartoonModel(int style) {
        // The style is recorded before the file lookup, so repeating the same style returns here
        // even while a callback for it is still pending.
        if (currentStyle == style) {
            return;
        }

        if (isUnavailable()) return;

        currentStyle = style;
        // Maps style to the registration id, e.g. style 2 gives 22; any style outside 0..3 gets
        // 20, matching the short model that getCartoonModelName picks for it.
        int type = 20;
        switch (style) {
            case 0:
            default:
                type = 20;
                break;
            case 1:
                type = 21;
                break;
            case 2:
                type = 22;
                break;
            case 3:
                type = 23;
                break;
        }

        java.io.File f = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile(getCartoonModelName(style));

        // A model already on disk goes straight to the sink and no callback is registered.
        if ((f != null) && f.exists()) {
            sink.setCartoonPath(f.getAbsolutePath());
        } else {
            com.talvetra.cvcenter.b_2.i().o(new com.talvetra.cvcenter.d.a_2.b_2() {
                @Override
                public final void a(java.util.Map<Integer, Boolean> status) {
                    // The sink is rechecked because release may have cleared it before the
                    // callback ran, and the style because another may have been chosen since.
                    if (sink != null && currentStyle == style) {
                        java.io.File file = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile(getCartoonModelName(style));

                        if ((file != null) && file.exists()) {
                            sink.setCartoonPath(file.getAbsolutePath());
                        } else {
                            com.galravan.mdlog.MDLog.e("SDK_VIDEO_SDK", "MMCV cartoon模型加载失败");
                        }
                    }
                }
            }, type);
        }
    }

    @Override
    public final void loadFaceAndFdModels(DownloadCallback callback) {
        if (isUnavailable()) return;

        java.io.File fa = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
        java.io.File fd = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile(getFdModelName());

        // The sink always gets the FD path at index 0 and the FA path at index 1; both files must
        // exist or neither is sent.
        java.util.List<String> models = new java.util.ArrayList<>();
        if ((fd != null) && fd.exists() && (fa != null) && fa.exists()) {
            models.add(0, fd.getAbsolutePath());
            models.add(1, fa.getAbsolutePath());
            sink.setFaModels(models);
            // A null callback is allowed; on this immediate path only onSuccess can be reported.
            if (callback != null)
                callback.onSuccess();
        } else {
            com.talvetra.cvcenter.b_2.i().o(new com.talvetra.cvcenter.d.a_2.b_2() {
                @Override
                public final void a(java.util.Map<Integer, Boolean> status) {
                    // If release() has cleared the sink by now, neither onSuccess nor onError is
                    // called.
                    if (sink != null) {
                        java.io.File fa = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
                        java.io.File fd = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile(getFdModelName());

                        if ((fd != null) && fd.exists() && (fa != null) && fa.exists()) {
                            models.add(0, fd.getAbsolutePath());
                            models.add(1, fa.getAbsolutePath());
                            sink.setFaModels(models);
                            if (callback != null)
                                callback.onSuccess();
                        } else {
                            com.galravan.mdlog.MDLog.e("SDK_VIDEO_SDK", "MMCV模型加载失败");
                            // The error code 12 is the same id the callback was registered with.
                            if (callback != null)
                                callback.onError(12, "MMCV模型加载失败");
                        }
                    }
                }
            }, 12);
        }
    }

    @Override
    public final void loadFaceModels() {
        if (isUnavailable()) return;

        com.talvetra.cvcenter.b_2.i().o(new com.talvetra.cvcenter.d.a_2.b_2() {
            @Override
            public final void a(java.util.Map<Integer, Boolean> status) {
                // Either flag may be missing from the map, so both are null-checked; loading goes
                // ahead if 16 or 17 is true.
                final Boolean enableFaceBeauty = status.get(16);
                final Boolean enableFace = status.get(17);

                // && binds tighter than ||, so this reads: sink present and (flag 16 true or flag
                // 17 true).
                if (sink != null && (enableFaceBeauty != null && enableFaceBeauty || enableFace != null && enableFace)) {
                    java.io.File fa = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile("mmcv_android_fa_model");
                    java.io.File fd = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile(getFdModelName());

                    if ((fd != null) && fd.exists() && (fa != null) && fa.exists()) {
                        java.util.List<String> models = new java.util.ArrayList<>();
                        models.add(0, fd.getAbsolutePath());
                        models.add(1, fa.getAbsolutePath());
                        sink.setFaModels(models);
                    } else {
                        com.galravan.mdlog.MDLog.e("SDK_VIDEO_SDK", "MMCV模型加载失败");
                    }
                }
            }
        }, com.talvetra.moment.media.SdkVersion.isBelowAndroidO() ? 17 : 16);
    }

    @Override
    public final void loadOdModel() {
        if (isUnavailable()) return;

        com.talvetra.cvcenter.b_2.i().o(new com.talvetra.cvcenter.d.a_2.b_2() {
            @Override
            public final void a(java.util.Map<Integer, Boolean> status) {
                if (sink != null && status.get(2).booleanValue()) {
                    java.io.File f = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile("mmcv_android_od_model");
                    if (f != null && f.exists()) {
                        sink.setOdModel(f.getAbsolutePath());
                    }
                }
            }
        }, 2);
    }

    @Override
    public final void loadHandGestureModel() {
        if (isUnavailable()) return;

        com.talvetra.cvcenter.b_2.i().o(new com.talvetra.cvcenter.d.a_2.b_2() {
            @Override
            public final void a(java.util.Map<Integer, Boolean> status) {
                if (sink != null && status.get(10).booleanValue()) {
                    java.io.File f = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile("mmcv_android_handgesture_model");
                    if (f != null && f.exists()) {
                        sink.setHandGestureModel(f.getAbsolutePath());
                    }
                }
            }
        }, 10);
    }

    @Override
    public final void loadMaceMomentModel() {
        if (isUnavailable()) return;

        com.talvetra.cvcenter.b_2.i().o(new com.talvetra.cvcenter.d.a_2.b_2() {
            @Override
            public final void a(java.util.Map<Integer, Boolean> status) {
                if (sink != null && status.get(3).booleanValue()) {
                    java.io.File f = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile("mmcv_android_mace_moment_sg_model");
                    if (f != null && f.exists()) {
                        sink.setMaceMomentModel(f.getAbsolutePath());
                    }
                }
            }
        }, 3);
    }

    @Override
    public final void loadFaceRigModel() {
        if (isUnavailable()) return;

        // The flag is raised synchronously, so a second call made while the first callback is
        // pending registers nothing more.
        if (faceRigRegistered) {
            return;
        }
        faceRigRegistered = true;

        com.talvetra.cvcenter.b_2.i().o(new com.talvetra.cvcenter.d.a_2.b_2() {
            @Override
            public final void a(java.util.Map<Integer, Boolean> status) {
                if (sink != null && status.get(9).booleanValue()) {
                    java.io.File f = com.talvetra.resdownloader.config.ResourceManager.getInstance().getResourceFile("mmcv_android_facerigv3_model");
                    if (f != null && f.exists()) {
                        // The provider keeps a reference to this manager; once registered,
                        // FacerigHelper gets model bytes from it rather than from the sink.
                        com.core.glcore.util.FacerigHelper.registerFaceRigHandler(new FaceRigModelProvider(
                        		CartoonModelManager.this));
                        faceRigRegistered = true;
                        return;
                    }
                }
                // Reached when the sink is gone, flag 9 is false or the file is missing, so a
                // later loadFaceRigModel call can try again.
                faceRigRegistered = false;
            }
        }, 9);
    }

    @Override
    public final void release() {
        // Clearing the sink first makes every pending callback find null and do nothing; the
        // handler is unregistered and the flag cleared so face-rig loading can be registered anew.
        sink = null;
        com.core.glcore.util.FacerigHelper.unregisterFaceRigHandler();
        faceRigRegistered = false;
    }

    /**
     * Style 1 maps to the long model, 2 to meiman, 3 to watercolor; 0 and any other value, e.g. -1
     * or 7, map to the short model.
     */
    static String getCartoonModelName(int style) {
        switch (style) {
            case 1:
                return "mmcv_android_cartoon_long_model";
            case 2:
                return "mmcv_android_cartoon_meiman_model";
            case 3:
                return "mmcv_android_cartoon_watercolor_model";
            case 0:
            default:
                return "mmcv_android_cartoon_short_model";
        }
    }

    /**
     * The resource key of the default (short) cartoon model.
     */
    public static String getModelKey() {
        return getCartoonModelName(0);
    }
}
