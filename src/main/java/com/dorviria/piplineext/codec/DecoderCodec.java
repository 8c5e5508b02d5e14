package com.dorviria.piplineext.codec;

import android.content.Context;

import com.dorviria.pipline.CodecConfig;
import com.dorviria.pipline.PipelineEventHandler;
import com.dorviria.pipline.l.PipelineConfig;

/**
 * A codec stand-in of this build: the same idle codec as AltCodec.
 */
public class DecoderCodec extends AltCodec {
    public DecoderCodec(Context context, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config) {
        super(context, conf, callback, config);
    }

    public DecoderCodec(Context context, CodecConfig conf, PipelineEventHandler.CodecListener callback, PipelineConfig config, String tag) {
        super(context, conf, callback, config, tag);
    }
}
