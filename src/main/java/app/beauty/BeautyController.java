/*
 * Declares the beauty-processing contract: level setters for smoothing, whitening, redness,
 * contrast, eyes, face shape and tone, named filter and face values, preset filters, masks,
 * stickers and backgrounds, plus calls that run the configured effect over a bitmap or a video
 * file with an output path. Progress is reported through the nested Listener.
 * RecorderFactory.createBeautyController returns an implementation.
 */
package app.beauty;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.FloatRange;

import com.dorviria.mcamera.filtermanager.MMPresetFilter;

import java.util.List;

public interface BeautyController {

    void resetBeauty();

    void setDebugMode(boolean mMomocameraDebug);

    void clearBeauty();

    void setResourcePath(String path);

    void setSkinSmoothVersion(int version);

    boolean isBeautyEnabled();

    void release();

    void setSmoothLevel(float smooth);

    void setBeautyMode(int mode);

    void setIntensity(float intensity);

    void setRedLevel(float red);

    void setFaceBeautyValue(String name, float value);

    void setWhitenLevel(float bright);

    /**
     * Returns a boolean for the run; the WithConfig variants below take the same arguments plus a
     * GlSize.
     */
    boolean applyBeautyFile(Context context, String videoPath, project.android.imageprocessing.GlView imageInput, String savePath);

    void onResume();

    void setToneLevels(float magnifyall, float magnifythin);

    void setBeautyEnabled(boolean isBeauty);

    void setMaskBitmap(Bitmap cropBitmap);

    void setPresetFilters(List<MMPresetFilter> filters);

    boolean applyBeautyImage(Context context, Bitmap srcBitmap, project.android.imageprocessing.GlView imageInput, String savePath);

    void setBackground(Bitmap background);

    void setContrastLevel(float contrastLevel);

    void setOutputFilter(project.android.imageprocessing.filter.ImageFilter dummyFilter);

    void setEyeLevels(float magnifyeyesize, float magnifyeyedistance);

    void setFilterValue(String name, float value);

    void blendBitmaps(Bitmap croppedBitmap, Bitmap textBitmap, int deltaX, int deltaY);

    void setStickerPath(String stickerPath);

    /**
     * Deprecated; the level is annotated to 0.0 through 1.0, which lint checks but the runtime
     * does not enforce.
     */
    @Deprecated
    void setLegacyLevel(@FloatRange(from = 0.0f, to = 1.0f) float level);

    void setBlurLevel(float blurCoe);

    void setPresetPath(String mPresetPath);

    void setListener(Listener listener);

    void setFaceSlim(float level, float ratio);

    void setFaceLevel(int i, boolean enable, float intensity);

    void setBeautyIntensity(@FloatRange(from = 0.0f, to = 1.0f) float range);

    boolean applyBeautyImageWithConfig(Context context, Bitmap bitmap, project.android.imageprocessing.GlView captureFilter, String outputPath,
                                       com.core.glcore.config.GlSize config);

    boolean applyBeautyFileWithConfig(Context context, String videoPath, project.android.imageprocessing.GlView imageInput, String outputPath,
                                      com.core.glcore.config.GlSize config);

    /**
     * Two callbacks: onComplete with no data, and onResult carrying a message string.
     */
    interface Listener {
        void onComplete();

        void onResult(String msg);
    }

    /**
     * The default body ignores the listener, so an implementation that does not override it never
     * calls it back; setListener has no default and must be implemented.
     */
    default void setResultListener(Listener listener) {
    }
}
