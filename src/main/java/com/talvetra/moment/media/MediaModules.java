/*
 * String constants naming media subsystems. The "ImageMove" value equals the literal tag that
 * ImageDecoder passes to MDLog. The values are fixed at compile time and spelled exactly as given,
 * so callers that compare or filter by them must use identical text.
 */
package com.talvetra.moment.media;

public class MediaModules {
    public static final String MODULE_MEDIA = "media";
    public static final String MODULE_MEDIA_RENDER = "mediaRender";
    public static final String MODULE_IMAGE_MOVE = "ImageMove";
    public static final String MODULE_CAMERA = "Camera";
    public static final String MODULE_MEDIA_ENCODER = "MediaEncoder";
    public static final String MODULE_MEDIA_DECODER = "MediaDecoder";
    public static final String MODULE_AUDIO_DECODER = "AudioDecoder";
    public static final String MODULE_AUDIO_PLAYER = "AudioPlayer";
    public static final String MODULE_IMAGE_PROCESS = "ImageProcess";
    public static final String MODULE_RECODER_UTILS = "RecoderUtils";
    public static final String MODULE_MEDIA_SPLICING = "Media_Splicing";
    public static final String MODULE_EDIT_PROCESS = "EditProcess";
    public static final String MODULE_FILTER_PROCESS = "FilterProcess";
    public static final String MODULE_AUDIO_PITCH = "AuidoPitch";
    public static final String MODULE_ANIMOJI_UTIL = "AnimojiUtil";
    public static final String MODULE_MEDIA_MUXER = "mediaMuxer";
}
