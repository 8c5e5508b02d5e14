/*
 * Static entry points that construct the concrete pipeline, codec, audio recorder and
 * module-register types and hand them back as MomoCodec, ExtendedPipeline, AudioRecorder or
 * MomoPipelineModuleRegister. Each codec kind (default, alt, decoder) has a plain builder and a
 * tagged one that only adds the tag to the constructor call. The three recorder builders step up
 * from base arguments to an echo flag and then LogParams. The module-register builders first hand
 * LogParams to the shared LogConfigManager, so logging is set up before the register is
 * constructed.
 */
package com.dorviria.piplineext;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.talvetra.medialog.LogConfigManager;
import com.talvetra.medialog.LogParams;
import com.dorviria.pipline.CodecConfig;
import com.dorviria.pipline.PipelineEventHandler;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.piplineext.codec.AltCodec;
import com.dorviria.piplineext.codec.DecoderCodec;
import com.dorviria.piplineext.codec.DefaultCodec;
import com.dorviria.piplineext.media.AudioRecorder;
import com.dorviria.piplinemomoext.BasePipelineFactory;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.dorviria.pub.impl.DefaultModuleRegister;

public class PipelineFactory extends BasePipelineFactory {

    /**
     * Returns a new DefaultCodec on every call, built from context, conf, callback and config.
     */
    public static MomoCodec createCodec(Context context, MomoPipeline pipeline, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config) {
        return new DefaultCodec(context, conf, callback, config);
    }

    /**
     * Same as createCodec, with the tag passed to the DefaultCodec constructor.
     */
    public static MomoCodec createCodecWithTag(Context context, MomoPipeline pipeline, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config, String tag) {
        return new DefaultCodec(context, conf, callback, config,tag);
    }

    /**
     * Recorders require API level 14 or higher; this builder takes only context, tag, listener and
     * sample rate and leaves the echo flag to the constructor's default.
     */
    @RequiresApi(api = 14)
    public static AudioRecorder createAudioRecorder(@NonNull Context sysContext, String tag, PipelineEventHandler.CodecListener listener, int audioSampleRate) {
        return new AudioRecorder(sysContext, tag, listener, audioSampleRate);
    }

    /**
     * Same as createAudioRecorder plus useAudioEcho, passed to AudioRecorder unchanged.
     */
    @RequiresApi(api = 14)
    public static AudioRecorder createAudioRecorderWithFlag(@NonNull Context sysContext, String tag, PipelineEventHandler.CodecListener listener, int audioSampleRate, boolean useAudioEcho) {
        return new AudioRecorder(sysContext, tag, listener, audioSampleRate, useAudioEcho);
    }

    /**
     * Also passes LogParams to the recorder itself; unlike the module-register builders, it does
     * not set them on LogConfigManager.
     */
    @RequiresApi(api = 14)
    public static AudioRecorder createAudioRecorderWithListener(@NonNull Context sysContext, String tag, PipelineEventHandler.CodecListener listener, int audioSampleRate, boolean useAudioEcho, LogParams params) {
        return new AudioRecorder(sysContext, tag, listener, audioSampleRate, useAudioEcho, params);
    }

    /**
     * AltCodec counterpart of createCodec, returning a new instance each call.
     */
    public static MomoCodec createAltCodec(Context context, MomoPipeline pipeline, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config) {
        return new AltCodec(context, conf, callback, config);
    }

    /**
     * AltCodec counterpart of createCodecWithTag.
     */
    public static MomoCodec createAltCodecWithTag(Context context, MomoPipeline pipeline, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config, String tag) {
        return new AltCodec(context, conf, callback, config, tag);
    }

    /**
     * The params go to the shared LogConfigManager before the DefaultModuleRegister is built for
     * the activity.
     */
    public static MomoPipelineModuleRegister createModuleRegisterForActivity(Activity activity, LogParams params) {
        LogConfigManager.getInstance().setLogParams(params);
        return new DefaultModuleRegister(activity);
    }

    /**
     * Same as the Activity builder but accepts any Context.
     */
    public static MomoPipelineModuleRegister createModuleRegister(Context activity, LogParams params) {
        LogConfigManager.getInstance().setLogParams(params);
        return new DefaultModuleRegister(activity);
    }

    /**
     * The only ExtendedPipeline builder here; the returned PipelineImpl creates its audio
     * indicator from this config.
     */
    public static ExtendedPipeline createPipeline(@NonNull PipelineConfig pipelineConfig) {
        return new PipelineImpl(pipelineConfig);
    }

    /**
     * DecoderCodec counterpart of createCodec.
     */
    public static MomoCodec createDecoderCodec(Context context, MomoPipeline pipeline, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config) {
        return new DecoderCodec(context, conf, callback, config);
    }

    /**
     * DecoderCodec counterpart of createCodecWithTag.
     */
    public static MomoCodec createDecoderCodecWithTag(Context context, MomoPipeline pipeline, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config, String tag) {
        return new DecoderCodec(context, conf, callback, config, tag);
    }
}
