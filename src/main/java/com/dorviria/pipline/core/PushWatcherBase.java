package com.dorviria.pipline.core;

public class PushWatcherBase {
    public int ADAPT_CURRENT_LEVEL;
    public int ADAPT_INFO;
    public int ADAPT_TYPE_STATE;
    public int ALL_TIME_CAPTURE_COUNT;
    public int AUDIO_BITRATE;
    public int AUDIO_CHANNELS;
    public int AUDIO_CONFIG;
    public int AUDIO_DATA_COUNT;
    public int AUDIO_ENCODE_COST;
    public int AUDIO_ENCODE_TIME;
    public int AUDIO_FRAME_COUNT;
    public int AUDIO_PROCESS_TIME;
    public int AUDIO_PTS;
    public int AUDIO_QUEUE_SIZE;
    public int AUDIO_SAMPLE_RATE;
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
    public int ERROR;
    public int FIRST_SCREEN_TIME;
    public int FPS;
    public int GROUP;
    public int HEVC_SUPPORTED;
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
    public int PROTOCOL_TYPE;
    public int PUSH_OBSOLETED;
    public int RENDER_FPS;
    public int RENDER_PTS;
    public int REPORT_COUNT;
    public int RESERVED;
    public int RESTART_COUNT;
    public int RETRY_COUNT;
    public int RTT;
    public int SENT_BITRATE;
    public int SERVER_IP;
    public int START_TIMESTAMP;
    public int STATE_INFO;
    public int STREAM_ID;
    public int SYSTEM_INFO;
    public int TARGET_BITRATE;
    public int THERMAL_STATUS;
    public int TIMESTAMP;
    public int VIDEO_BITRATE;
    public int VIDEO_CODEC_INFO;
    public int VIDEO_ENCODE_COST;
    public int VIDEO_FPS;
    public int VIDEO_FRAMES_PUSH;
    public int VIDEO_FRAME_COUNT;
    public int VIDEO_HEIGHT;
    public int VIDEO_PTS;
    public int VIDEO_QUEUE_SIZE;
    public int VIDEO_WIDTH;
    public Object bitrateApi;
    public Object pullApi;
    public Object pushResult;
    public com.dorviria.pipline.MomoInterface.control.Recorder recorder;
    public Object startApi;
    public int state;
    public Object stopApi;
    public String tag;
    public Object watchApi;
    public PushWatcherBase() {
    }
    public PushWatcherBase(String tag) {
    }
    protected String buildStartPushParams(Object p0) {
        return null;
    }
    protected String buildStopPushParams(Object p0, int p1) {
        return null;
    }
    protected String buildWatchParams(Object p0) {
        return null;
    }
    protected long computeStatus(Object p0, int p1) {
        return 0L;
    }
    public void debug(String msg) {
    }
    protected String formatExtraInfo(Object p0, int p1) {
        return null;
    }
    protected String formatLiveStats(Object p0) {
        return null;
    }
    public Object getAllTimeCaptureCount() {
        return null;
    }
    public Object getAppCpuUsage() {
        return null;
    }
    public Object getAppMemoryUsage() {
        return null;
    }
    public Object getAudioDataCount() {
        return null;
    }
    public Object getAudioEncodeCost() {
        return null;
    }
    public Object getAudioEncodeTime() {
        return null;
    }
    public Object getAudioProcessTime() {
        return null;
    }
    public Object getAudioPts() {
        return null;
    }
    public Object getBatteryLevel() {
        return null;
    }
    public Object getBatteryTemperature() {
        return null;
    }
    public Object getCallbackPts() {
        return null;
    }
    public int getCameraDataTime() {
        return 0;
    }
    public Object getCameraDataTimeTotal() {
        return null;
    }
    public Object getCaptureFps() {
        return null;
    }
    public Object getDeviceInfo() {
        return null;
    }
    public void getDeviceTemperature() {
    }
    public Object getDroppedFrames() {
        return null;
    }
    public Object getEncodeFps() {
        return null;
    }
    public Object getEncoderType() {
        return null;
    }
    public Object getError() {
        return null;
    }
    public String getGroupFactor() {
        return null;
    }
    public Object getInstance() {
        return null;
    }
    public Object getIntervalCaptureCount() {
        return null;
    }
    public long getLongParam(int key, int arg, Object extra) {
        return 0L;
    }
    public int getNativeOutData() {
        return 0;
    }
    public Object getNetworkType() {
        return null;
    }
    public int getObsoletedPush() {
        return 0;
    }
    public Object getObsoletedPushTotal() {
        return null;
    }
    public Object getOutputAudioBytes() {
        return null;
    }
    public Object getOutputVideoBytes() {
        return null;
    }
    public Object getPreviewFps() {
        return null;
    }
    public Object getPreviewFrames() {
        return null;
    }
    public Object getProtocolType() {
        return null;
    }
    public Object getPushMode() {
        return null;
    }
    public Object getRenderFps() {
        return null;
    }
    public Object getRenderPts() {
        return null;
    }
    public Object getRetryCount() {
        return null;
    }
    public Object getRtt() {
        return null;
    }
    public Object getSentBitrate() {
        return null;
    }
    public Object getStartTimestamp() {
        return null;
    }
    public Object getStateInfo() {
        return null;
    }
    public Object getStreamId() {
        return null;
    }
    public String getStringParam(int key, int arg, Object extra) {
        return null;
    }
    public Object getSystemCpuFreq() {
        return null;
    }
    public Object getSystemCpuUsage() {
        return null;
    }
    public Object getSystemMemoryUsage() {
        return null;
    }
    public void getSystemTotalMemory() {
    }
    public Object getTargetBitrate() {
        return null;
    }
    public Object getThermalStatus() {
        return null;
    }
    public Object getVideoEncodeCost() {
        return null;
    }
    public Object getVideoFramesPush() {
        return null;
    }
    public Object getVideoPts() {
        return null;
    }
    public Object getVideoQueueSize() {
        return null;
    }
    public int getVideoRatio() {
        return 0;
    }
    public void info(String msg) {
    }
    public boolean isLowPowerMode() {
        return false;
    }
    public boolean isRecorder(Object p0) {
        return false;
    }
    public void onPublish(int arg1, int arg2, Object obj) {
    }
    public void onResultEvent(int type, int arg2, Object obj) {
    }
    public void onResultUpdate(int type, int arg2, Object obj) {
    }
    public void put(int p0) {
    }
    public void refresh() {
    }
    public void reset(com.dorviria.pipline.MomoInterface.control.EncoderInfo encoderInfo) {
    }
    public void resetInterval() {
    }
    public boolean supportsCodec(boolean p0) {
        return false;
    }

    public static class PushCallback {
        public PushCallback() {
        }
    }
}
