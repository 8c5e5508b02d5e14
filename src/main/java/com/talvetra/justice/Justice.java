/*
 * Public facade over JusticeEngine. Each constructor validates its input and builds one engine,
 * and every prediction, option and context call is forwarded to that engine unchanged. Inputs come
 * as Bitmaps, as raw frame bytes with width, height and pixel format, or as GIF file paths. Each
 * input form has a synchronous string variant and callback variants for spam or common results. A
 * JTMediaDataProvider covers sampled multi-frame media. GIF calls need setContext first, because
 * the engine checks its stored context before decoding.
 */
package com.talvetra.justice;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.talvetra.justice.mediadataprovider.JTMediaDataProvider;
import com.talvetra.justice.result.JTResultOptions;
import com.talvetra.justice.result.JusticeResult;

import java.util.EnumSet;
import java.util.List;

public final class Justice {
    /**
     * 引擎版本号
     */
    public static final int INNER_VERSION = 10050;
    /**
     * Assigned once in a constructor; every public method delegates to it.
     */
    private final JusticeEngine engine;

    /**
     * 构造函数
     *
     * @param resDir  模型、关键词等资源绝对路径
     * @param biz_key 启动模型标识
     */
    public Justice(String resDir, String[] biz_key) {
        // Rejects a null or empty resDir before any native work; the engine repeats this check.
        if (resDir == null || resDir.isEmpty()) {
            throw new IllegalArgumentException("Resource dir empty!!");
        }

        engine = new JusticeEngine(resDir, biz_key);
    }

    /**
     * 构造函数
     *
     * @param list 模型、关键词等资源绝对路径的集合
     */
    public Justice(List<Pair<String, String>> list) {
        // A null list throws NullPointerException here rather than IllegalArgumentException.
        if (list.isEmpty()) {
            throw new IllegalArgumentException("The input is empty!");
        }

        engine = new JusticeEngine(list);
    }

    //==========================================设置选项========================================================

    /**
     * 关闭结果选项
     *
     * @param options 结果选项
     */
    public void disableResultOptions(EnumSet<JTResultOptions> options) {
        // Clears each option's bit in the engine's mask, affecting all later predictions.
        engine.disableOptions(options);
    }

    /**
     * 开启结果选项
     *
     * @param options 结果选项
     */
    public void enableResultOptions(EnumSet<JTResultOptions> options) {
        // Sets each option's bit in the mask used by all later predictions.
        engine.enableOptions(options);
    }

    //===========================================内联接口=========================================================

    /**
     * @return JTEntireConfig , 判罚逻辑表，采样算法使用
     */
    public JTEntireConfig getEntireConfig() {
        if (engine == null) return null;
        // Returns the engine's own config object, whose label list is the same one given to the
        // result utility.
        return engine.getEntireConfig();
    }

    //===========================================图片接口=========================================================

    /**
     * 该方法为同步方法 可以直接返回结果
     */
    public String predict(Bitmap bitmap) {
        return engine.predictBitmap(bitmap);
    }

    /**
     * 判罚图片，结果通过回调返回
     */
    public void predictSpam(Bitmap image, @NonNull JusticeResult.OnSpamCallback callback) {
        engine.predictSpamBitmap(image, callback);
    }

    /**
     * 带人脸检测选项的预测，结果通过回调返回
     */
    public void predictCommon(Bitmap bitmap, @NonNull JusticeResult.OnCommonCallback callback) {
        engine.predictCommonBitmap(bitmap, callback);
    }

    //===========================================帧数据接口=========================================================

    /**
     * 该方法为同步方法 可以直接返回结果
     */
    public String predict(byte[] frame, int w, int h, PixelFormatType format) {
        // The format is sent to native as its index, together with the engine's current option
        // mask.
        return engine.predictFrames(frame, w, h, format);
    }

    /**
     * 判罚帧数据，结果通过回调返回
     */
    public void predictSpam(byte[] frame, int w, int h, PixelFormatType format, @NonNull JusticeResult.OnSpamCallback callback) {
        engine.predictSpamFrames(frame, w, h, format, callback);
    }

    public boolean isSpamImage(byte[] frame, int w, int h, PixelFormatType format) {
        // Returns only the native boolean verdict; no result string or callback is involved.
        return engine.isSpamFrames(frame, w, h, format);
    }

    public boolean isSpamImage(Bitmap image) {
        return engine.isSpamBitmap(image);
    }

    /**
     * 带人脸检测选项的预测，结果通过回调返回
     */
    public void predictCommon(byte[] frame, int w, int h, PixelFormatType format, @NonNull JusticeResult.OnCommonCallback callback) {
        engine.predictCommonFrames(frame, w, h, format, callback);
    }

    //===========================================GIF接口=========================================================

    /**
     * 本地GIF预测接口，返回结果字符串，使用该接口前请确保已调用setContext，否则返回空字符串
     *
     * @param path GIF路径
     * @return String
     */
    public String predict(String path) {
        // Returns an empty string if the path is empty, no context is set, or the GIF yields no
        // frames.
        return engine.predictGifPath(path);
    }

    /**
     * 本地GIF判罚接口，使用该接口前请确保已调用setContext
     *
     * @param listener 结果回调,失败原因监听
     */
    public void predictSpam(String path, @NonNull JusticeResult.OnSpamCallback listener) {
        engine.predictSpamGif(path, listener);
    }

    /**
     * 本地GIF预测接口，使用该接口前请确保已调用setContext
     *
     * @param listener 结果回调,失败原因监听
     */
    public void predictCommon(String path, @NonNull JusticeResult.OnCommonCallback listener) {
        engine.predictCommonGif(path, listener);
    }

    /**
     * 多媒体数据提供者 video & gif & single image
     *
     * @param srcData
     * @param listener
     */
    public void predict(JTMediaDataProvider srcData, @NonNull JusticeResult.OnCommonCallback listener) {
        // Only a sample of the provider's frames is predicted; the engine picks a stride from the
        // frame count.
        engine.predictMedia(srcData, listener);
    }

    /**
     * 设置解析gif所需的Context
     *
     * @param context
     */
    public void setContext(Context context) {
        // The engine keeps this reference and passes it to FrameExtractor for every later GIF
        // call.
        engine.setContext(context);
    }

}
