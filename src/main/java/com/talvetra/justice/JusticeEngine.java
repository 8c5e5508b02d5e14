/*
 * Owns one native engine handle and a result-options bit mask, and turns inputs into native
 * predictions. Bitmaps go through r1, raw frames go through r2 with the pixel format index, and
 * GIFs are decoded into Bitmaps by FrameExtractor and predicted frame by frame. Each constructor
 * creates the handle, loads each matching Entire.bin label-logic file, and gives that table plus
 * the native version to JTResultUtil. JTResultUtil turns raw result strings into callbacks or
 * merged results. Common predictions add FacesDetail per call without changing the stored mask,
 * and close releases the handle.
 */
package com.talvetra.justice;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.talvetra.justice.frames.FrameExtractor;
import com.talvetra.justice.mediadataprovider.JTMediaDataProvider;
import com.talvetra.justice.mediadataprovider.JTMediaType;
import com.talvetra.justice.result.JTResultOptions;
import com.talvetra.justice.result.JTResultUtil;
import com.talvetra.justice.result.JusticeResult;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

final class JusticeEngine extends NativeLoader implements AutoCloseable{
    /**
     * Native engine pointer returned by c1 or c2 and passed to every native call; set to 0 by
     * close.
     */
    private long nativeHandle;
    private JTResultUtil resultUtil;
    /**
     * Bit mask of JTResultOptions values; it starts as BusinessDetail and is changed only by
     * enableOptions and disableOptions.
     */
    private int resultOptions;
    private JTEntireConfig entireConfig;
    /**
     * Used only by the GIF paths and stays null until setContext is called.
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param resDir  模型、关键词等资源绝对路径
     * @param biz_key 启动模型标识
     */
    JusticeEngine(String resDir, String[] biz_key) {
        if (TextUtils.isEmpty(resDir)){
            throw new IllegalArgumentException("resource dir empty!");
        }
        // Config loading below does not depend on this call, and a missing Entire.bin file is
        // skipped without failing construction.
        nativeHandle = JTMtUtil.c1(resDir, biz_key);
        resultOptions = JTResultOptions.BusinessDetail.getValue();

        entireConfig = new JTEntireConfig();
        // Each key maps to a file in resDir. For example, resDir "/sdcard/res" with key "base"
        // reads "/sdcard/res/baseEntire.bin".
        for (String s : biz_key) {
            entireConfig.appendConfigWithPath(resDir + File.separator + s + "Entire.bin");
        }
        // The result utility receives the same list object the config holds, plus the native
        // version string.
        resultUtil = new JTResultUtil(entireConfig.getLabelLogics(), JTMtUtil.v());
    }

    /**
     * 构造函数
     *
     * @param list key、dir 代表 传给native的资源文件关键字
     */
    JusticeEngine(List<Pair<String, String>> list) {
        if (list == null || list.isEmpty()){
            throw new IllegalArgumentException("resource dir empty!");
        }
        nativeHandle = JTMtUtil.c2(list);
        resultOptions = JTResultOptions.BusinessDetail.getValue();

        entireConfig = new JTEntireConfig();
        for (Pair<String, String> pair : list) {
            // The pair's second element is the directory and its first is the key. For example,
            // ("base", "/sdcard/res") reads "/sdcard/res/baseEntire.bin".
            entireConfig.appendConfigWithPath(pair.second + File.separator + pair.first + "Entire.bin");
        }
        resultUtil = new JTResultUtil(entireConfig.getLabelLogics(), JTMtUtil.v());
    }

    /**
     * @return JTEntireConfig , 判罚逻辑表，采样算法使用
     */
    JTEntireConfig getEntireConfig() {
        return entireConfig;
    }

    String predictBitmap(Bitmap image) {
        return JTMtUtil.r1(nativeHandle, image, resultOptions);
    }

    String predictFrames(byte[] arr, int w, int h, PixelFormatType formatType) {
        return JTMtUtil.r2(nativeHandle, arr, w, h, formatType.getIndex(), resultOptions);
    }

    /**
     * 本地GIF预测接口，返回结果字符串，使用该接口前请确保已调用setContext，否则返回空字符串
     *
     * @param gifPath
     * @return String
     */
    public String predictGifPath(String gifPath) {

        // The empty string is returned on every early exit.
        String result = "";
        if (TextUtils.isEmpty(gifPath)) {
            return result;
        }

        if (context == null){
            return result;
        }

        // Decodes all GIF frames into Bitmaps up front, using the stored context.
        FrameExtractor extractor = new FrameExtractor(gifPath, context);
        ArrayList<Bitmap> frames = extractor.getFrames();

        if (frames == null || frames.isEmpty()) {
            return result;
        }

        ArrayList<String> list = new ArrayList<>();
        // Goes through predictBitmap, so the stored mask is used without FacesDetail, unlike
        // predictCommonGif.
        for (Bitmap image : frames) {
            String oneRst = predictBitmap(image);
            list.add(oneRst);
        }

        // The per-frame strings are merged into one result, and the extractor's load time is
        // passed along.
        result = resultUtil.getCommonResult(list, extractor.getLoadTime(), true).getStrResult();

        return result;
    }

    void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void close() {
        // Frees the native engine; the field is then zeroed.
        JTMtUtil.rm(nativeHandle);
        nativeHandle = 0;
    }

    boolean isSpamBitmap(Bitmap bitmap) {
        return JTMtUtil.ism1(nativeHandle, bitmap);
    }

    boolean isSpamFrames(byte[] frames, int w, int h, PixelFormatType formatType) {
        return JTMtUtil.ism2(nativeHandle, frames, w, h, formatType.getIndex());
    }

    /**
     * 仅用于预测时无人脸的场景，结果通过回调返回
     */
    void predictSpamBitmap(Bitmap image, @NonNull JusticeResult.OnSpamCallback callback) {
        String result = JTMtUtil.r1(nativeHandle, image, resultOptions);
        resultUtil.spamFunc(result, callback);
    }

    /**
     * 判罚帧数据，结果通过回调返回
     */
    void predictSpamFrames(byte[] arr, int w, int h, PixelFormatType formatType, @NonNull JusticeResult.OnSpamCallback callback) {
        String result = JTMtUtil.r2(nativeHandle, arr, w, h, formatType.getIndex(), resultOptions);
        resultUtil.spamFunc(result, callback);
    }

    /**
     * 带人脸检测选项的预测，结果通过回调返回
     *
     * @param image
     * @param callback
     */
    void predictCommonBitmap(Bitmap image, @NonNull JusticeResult.OnCommonCallback callback) {
        // FacesDetail is OR-ed into a local copy, so the stored mask is unchanged. A mask of
        // BusinessDetail alone becomes BusinessDetail|FacesDetail for this call only.
        int options = resultOptions | JTResultOptions.FacesDetail.getValue();
        String originResult = JTMtUtil.r1(nativeHandle, image, options);
        resultUtil.commonFunc(originResult, callback);
    }

    void predictCommonFrames(byte[] datas, int w, int h, PixelFormatType formatType, @NonNull JusticeResult.OnCommonCallback callback) {
        int options = resultOptions | JTResultOptions.FacesDetail.getValue();
        String originResult = JTMtUtil.r2(nativeHandle, datas, w, h, formatType.getIndex(), options);
        resultUtil.commonFunc(originResult, callback);
    }

    /**
     * 本地GIF预测，注意，使用该接口前请确保已调用setContext
     *
     * @param gifPath
     * @param callback 结果回调,失败原因监听
     */
    void predictCommonGif(String gifPath, @NonNull JusticeResult.OnCommonCallback callback) {

        // Failure codes are -1 for no context, -12 for an empty path, -14 for no decoded frames
        // and -16 for no predictions. Each is reported once before returning.
        if (context == null) {
            callback.onFailure(-1, resultUtil.getErrStr(-1, "Context is null!"));
            return;
        }

        if (TextUtils.isEmpty(gifPath)) {
            callback.onFailure(-12, resultUtil.getErrStr(-12, "Input empty!"));
            return;
        }

        FrameExtractor extractor = new FrameExtractor(gifPath, context);
        ArrayList<Bitmap> frames = extractor.getFrames();

        if (frames == null || frames.isEmpty()) {
            callback.onFailure(-14, resultUtil.getErrStr(-14, "Gif decode error!"));
            return;
        }

        //人脸检测
        int options = resultOptions | JTResultOptions.FacesDetail.getValue();
        ArrayList<String> list = new ArrayList<>();
        for (Bitmap oneFrame : frames) {
            String oneRst = JTMtUtil.r1(nativeHandle, oneFrame, options);
            list.add(oneRst);
        }

        if (list.isEmpty()) {
            callback.onFailure(-16, resultUtil.getErrStr(-16, "Justice predict error"));
            return;
        }

        // On success, delivers the merged common result built from all frames.
        callback.onCommonCallback(resultUtil.getCommonResult(list, extractor.getLoadTime(), true));
    }

    /**
     * 本地GIF判罚接口 注意，使用该接口前请确保已调用setContext
     *
     * @param gifPath
     */
    void predictSpamGif(String gifPath, @NonNull JusticeResult.OnSpamCallback callback) {
        if (context == null) {
            callback.onFailure(-1, resultUtil.getErrStr(-1, "Context is null!"));
            return;
        }

        if (TextUtils.isEmpty(gifPath)) {
            callback.onFailure(-12, resultUtil.getErrStr(-12, "Input empty!"));
            return;
        }

        FrameExtractor extractor = new FrameExtractor(gifPath, context);
        ArrayList<Bitmap> frames = extractor.getFrames();
        if (frames == null || frames.isEmpty()) {
            callback.onFailure(-14, resultUtil.getErrStr(-14, "Gif decode error!"));
            return;
        }

        ArrayList<String> list = new ArrayList<>();

        for (Bitmap oneFrame : frames) {
            // Uses the stored mask without FacesDetail, through predictBitmap.
            String oneRst = predictBitmap(oneFrame);
            list.add(oneRst);
        }

        if (list.isEmpty()) {
            callback.onFailure(-16, resultUtil.getErrStr(-16, "Justice predict error"));
        }

        JusticeResult.CommonResult commonResult = resultUtil.getCommonResult(list, extractor.getLoadTime(), true);
        if (commonResult != null) {
            // Spam is true only when detail info exists and its isSpam equals 1. The label falls
            // back to "0" when detail info is missing.
            callback.onSpamCallback(commonResult.getSpamDetailInfo() != null
                    && (commonResult.getSpamDetailInfo().getIsSpam()) == 1, commonResult.getSpamDetailInfo() != null
                    ? commonResult.getSpamDetailInfo().getLabel() : "0", commonResult);
            return;
        }

        // -17 is reported when the merged result is null.
        callback.onFailure(-17, resultUtil.getErrStr(-17, "Predict results error!"));
    }

    /**
     * 关闭结果选项
     *
     * @param options 结果选项
     */
    void disableOptions(EnumSet<JTResultOptions> options) {
        for (JTResultOptions o : options) {
            // Clears the option's bits. For example, mask 0b0110 with value 0b0010 gives 0b0100,
            // and disabling an unset option leaves the mask as it is.
            resultOptions = resultOptions & (~o.getValue());
        }
    }

    /**
     * 开启结果选项
     *
     * @param options 结果选项
     */
    void enableOptions(EnumSet<JTResultOptions> options) {
        for (JTResultOptions o : options) {
            // Sets the option's bits, so enabling an option that is already on changes nothing.
            resultOptions = resultOptions | o.getValue();
        }
    }

    /**
     * 多媒体数据提供者 video & gif & single image
     *
     * @param provider 通过 gif & video & single image 构造
     * @param callback
     */
    public void predictMedia(JTMediaDataProvider provider, @NonNull JusticeResult.OnCommonCallback callback) {

        ArrayList<String> list = new ArrayList<>();
        int errCode = 0;
        // errCode selects the outcome: -12 for a null provider or zero frames, -16 if no frame was
        // predicted, and 0 for success.
        String msg = " ";

        if (provider == null) {
            errCode = -12;
            msg = "Input null!";
        } else {
            int frameCount = provider.getImageFramesCount();

            if (frameCount == 0) {
                errCode = -12;
                msg = "image frames empty!";
            } else {
                // Aims at about 5 sampled frames for non-video media and 6 for video.
                int sampleRate = 5;
                if (provider.mediaType() == JTMediaType.VIDEO) {
                    sampleRate = 6;
                }
                // The stride is the ceiling of frameCount/sampleRate, so at most sampleRate frames
                // are predicted. For example, 23 frames at rate 5 give boost 5 and indices
                // 0,5,10,15,20, while 3 frames give boost 1 and all three are predicted.
                int boost = (frameCount + sampleRate - 1) / sampleRate;
                for (int i = 0; i < frameCount; i += boost) {
                    Bitmap frame = provider.getImageFrameAtIndex(i);
                    // Uses the stored mask as is, without FacesDetail.
                    String oneRst = JTMtUtil.r1(nativeHandle, frame, this.resultOptions);
                    list.add(oneRst);
                }

                if (list.isEmpty()) {
                    errCode = -16;
                    msg = "predict error!";
                }
            }
        }

        if (errCode != 0) {
            callback.onFailure(errCode, resultUtil.getErrStr(errCode, msg));
            return;
        }

        // Load time is passed as 0.0 for provider input.
        callback.onCommonCallback(resultUtil.getCommonResult(list, 0.0f, true));
    }
}
