package com.dorviria.pipline.core.record;

import android.text.TextUtils;

/**
 *  字段写入辅助类
 */
public class    StringRecord  {

    protected int    size=0;
    protected String[] values;

    /**
     * Null or empty values are ignored, as is a slot at or past the end. A negative slot throws.
     */
    public void  setValue (   int slot  ,   String value ){
        if(!TextUtils.isEmpty(value)){
        if(values.length>slot){
            values[slot]=value;
        }}
    }


    @Override
    public String toString() {
        // A size of 0 means every slot is printed; that length is then kept in size.
        if(values==null)
            return "";
        if(size==0)
            size=values.length;
        StringBuilder builder=new StringBuilder();
        int hasWrite=0;
        builder.append("{");
        // Unset slots print as "null". Output looks like {a,b,c}.
        for(int i=0;i<size;i++){
            if(hasWrite!=0){
                builder.append(",");
            }
            hasWrite++;
            builder.append(values[i]);
        }
        builder.append("}");
        return builder.toString();
    }

    public int ADAPT_CURRENT_LEVEL;
    public int ADAPT_INFO;
    public int ADAPT_TYPE_STATE;
    public int ALL_TIME_CAPTURE_COUNT;
    public int AUDIO_BITRATE;
    public int AUDIO_CONFIG;
    public int AUDIO_DATA_COUNT;
    public int AUDIO_ENCODE_COST;
    public int AUDIO_ENCODE_TIME;
    public int AUDIO_FRAME_COUNT;
    public int AUDIO_PROCESS_TIME;
    public int AUDIO_PTS;
    public int AUDIO_QUEUE_SIZE;
    public int BATTERY_TEMPERATURE;
    public int CALLBACK_PTS;
    public int CAMERA_DATA_TIME;
    public int CAPTURE_FPS;
    public int DEVICE_INFO;
    public int DROPPED_FRAMES;
    public int ENCODER_CONFIG;
    public int ENCODER_ERROR_COUNT;
    public int ENCODER_STATE;
    public int ENCODE_FPS;
    public int ENQUEUE_COUNT;
    public int FPS;
    public int INPUT_AUDIO_BYTES;
    public int INPUT_VIDEO_BYTES;
    public int INTERVAL_CAPTURE_COUNT;
    public int LOW_POWER_MODE;
    public int NATIVE_ENQUEUE_COUNT;
    public int NATIVE_ENQUEUE_FAIL;
    public int NATIVE_OUT_DATA;
    public int NETWORK_TYPE;
    public int OBSOLETED_PUSH;
    public int OUTPUT_AUDIO_BYTES;
    public int OUTPUT_VIDEO_BYTES;
    public int PREVIEW_FPS;
    public int PREVIEW_FRAMES;
    public int PRODUCER_COUNT;
    public int PUSH_OBSOLETED;
    public int RENDER_FPS;
    public int RENDER_PTS;
    public int REPORT_COUNT;
    public int RESTART_COUNT;
    public int RTT;
    public int SENT_BITRATE;
    public int STATE_INFO;
    public int SYSTEM_INFO;
    public int TARGET_BITRATE;
    public int THERMAL_STATUS;
    public int TIMESTAMP;
    public int VIDEO_CODEC_INFO;
    public int VIDEO_ENCODE_COST;
    public int VIDEO_FRAMES_PUSH;
    public int VIDEO_FRAME_COUNT;
    public int VIDEO_HEIGHT;
    public int VIDEO_PTS;
    public int VIDEO_QUEUE_SIZE;
    public int VIDEO_WIDTH;
    public Object put(int p0) {
        return null;
    }
}
