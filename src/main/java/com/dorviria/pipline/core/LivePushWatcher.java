/*
 * Builds the text records a live push stream reports at start, stop and on each periodic watch,
 * plus short stats and extra-event strings, reading an EncoderInfo passed in as an Object together
 * with the AppEnv and NetworkState singletons. Most encoder counters are cumulative, so the watch
 * report sends per-interval deltas against the prev* fields and then moves those fields forward;
 * this state carries from one watch call to the next. reset zeroes the baselines so the first
 * report of a new session measures from zero. stableCount counts watch reports in a row with no
 * new obsoleted pushes while a param flag is set, and computeStatus turns that count into a 0/1
 * status.
 */
package com.dorviria.pipline.core;

import android.text.TextUtils;

import com.talvetra.baseutil.AppLogger;
import com.talvetra.baseutil.util.ToastUtil;
import com.talvetra.medialog.AppEnv;
import com.talvetra.medialog.DeviceUtils;
import com.talvetra.medialog.NetworkState;
import com.dorviria.pipline.MomoInterface.control.EncoderInfo;
import com.dorviria.pipline.MomoInterface.control.RecorderHandle;
import com.dorviria.pipline.core.record.ColumnSchema;
import com.dorviria.pipline.core.record.StartPushParams;
import com.dorviria.pipline.core.record.StopPushParams;
import com.dorviria.pipline.core.record.StringRecord;

public class LivePushWatcher extends PushWatcherBase implements RecorderHandle {
    /**
     * Baselines for the cumulative counters that buildWatchParams reports as deltas. Each holds
     * the value read on the previous watch report.
     */
    private long prevAudioDataCount;
    private long prevSentBitrate;
    private long prevVideoFramesPush;
    private long prevCameraDataTime;
    private long prevAudioProcessTime;
    private long prevOutputAudioBytes;
    private long prevOutputVideoBytes;
    private long prevAudioEncodeTime;
    private long prevAudioBytes;
    private long prevVideoBytes;
    private long prevObsoletedPush;
    /**
     * Number of watch reports built so far. It is sent with each report and is not cleared by
     * reset.
     */
    private long reportCount;
    
    /**
     * Wall-clock time of the last watch report, used to subtract elapsed time from the
     * camera-data-time delta.
     */
    private long lastReportTime;
    protected String pushStopApi = "v2.pushLiveAidStop";
    private String deviceInfo;
    /**
     * Count of watch reports in a row with no new obsoleted pushes while isFlagSet holds. It is
     * volatile because computeStatus may read it outside the watch path.
     */
    private volatile long stableCount;


    /**
     * Fills in the API names used by the base class and reads the device description once, for
     * stop reports. lastReportTime starts at construction, so the first camera-data interval is
     * measured from here.
     */
    public LivePushWatcher(String tag) {
        super(tag);
        this.deviceInfo = "";
        this.prevAudioDataCount = 0;
        this.prevAudioProcessTime = 0;
        this.prevAudioEncodeTime = 0;
        this.reportCount = 0;
        this.watchApi = "v2.pushLiveAidWatch";
        this.pullApi = "v2.pullWatch";
        this.startApi = "v2.pushLiveAidStart";
        this.stopApi = "v2.pushLiveAidStop";
        this.bitrateApi = "v2.pushBitrateChange";
        this.lastReportTime = System.currentTimeMillis();
        this.deviceInfo = DeviceUtils.getDeviceInfo();
    }

    @Override
    public void onPublish(int stats, int from, Object object) {
        // Adds nothing to the base handling of publish events.
        super.onPublish(stats, from, object);
    }

    @Override
    public void onResultEvent(int stats, int key, Object object) {
    }

    @Override
    public void onResultUpdate(int stats, int key, Object object) {
    }

    @Override
    public void reset(EncoderInfo recorder) {
        // Clears every delta baseline so the next watch report measures from zero. Example: after
        // reset, a sent-bitrate total of 800 is reported as 800. reportCount and deviceInfo are
        // kept across resets.
        super.reset(recorder);
        this.prevSentBitrate = 0;
        this.prevVideoFramesPush = 0;
        this.prevAudioBytes = 0;
        this.prevVideoBytes = 0;
        this.prevOutputAudioBytes = 0;
        this.prevOutputVideoBytes = 0;
        this.prevObsoletedPush = 0;
        this.prevCameraDataTime = 0;
        this.stableCount = 0;
        this.prevAudioDataCount = 0;
        this.prevAudioProcessTime = 0;
        this.prevAudioEncodeTime = 0;
        this.lastReportTime = System.currentTimeMillis();
    }
    /**
     * 填写 watch状态
     */
    @Override
    protected long computeStatus(Object object, int sdkType) {
        // Only sdkType 100 can give a nonzero status. With stableCount at 2 or more the status is
        // 1. Example: three stalled reports give counts 1, 2, 3, so the status is 0, then 1, then
        // 1.
        if(sdkType != 100)
            return 0;
        return stableCount >= 2? 1 : 0;
    }

    /**
     * 统计数据
     */
    @Override
    protected String formatLiveStats(Object object) {
        String value = "";
        // Returns an empty string whenever the base-class state is nonzero.
        if (state != 0) {
            return value;
        }
        if (isRecorder(object)) {
            // Only an object whose toString equals this watcher's tag is reported, so one watcher
            // does not report another stream.
            if (tag.equals(object.toString()) && object instanceof EncoderInfo) {
                EncoderInfo recorder = (EncoderInfo) object;
                // Each long getter is cast to int, so values outside the int range wrap before
                // they are formatted.
                int obsoletedPush = (int) recorder.getObsoletedPush();
                int aGetCameraDataTime = (int) recorder.getCameraDataTime();
                int aNativeOutGetData = (int) recorder.getNativeOutData();
                int videoRatio = (int) recorder.getVideoRatio();
                long currentTime = System.currentTimeMillis();
                value = "{" + currentTime + "," + obsoletedPush + "," + aGetCameraDataTime + "," + aNativeOutGetData + "," + videoRatio + "}";
            }
        }
        return value;
    }

    /**
     * 填充数据
     */
    @Override
    protected String formatExtraInfo(Object object, int type) {
        // Stays null unless the object matches the tag and the encoder returns a string for this
        // type. The caller must therefore handle a null result, which is still logged.
        String value = null;
        if (isRecorder(object)) {
            if (tag.equals(object.toString()) && object instanceof EncoderInfo) {
                EncoderInfo recorder = (EncoderInfo) object;
                String eventInfo = recorder.getStringParam(type, 0, null);
                long currentTime = System.currentTimeMillis();
                if (eventInfo != null) {
                    value = "{" + currentTime + "," + eventInfo + "}";
                }
            }
        }
        AppLogger.debug("pushdebug","pushSomethingExt " + value);
        return value;
    }

    @Override
    protected String buildStartPushParams(Object object) {
        AppLogger.info("watchaid", object+"");
        // The interval counters are reset before the type check, so they restart even when the
        // method returns an empty string.
        AppEnv.getInstance().resetInterval();

        // Anything other than an EncoderInfo, including null, gives an empty record string rather
        // than a record of placeholders.
        if (object == null || !(object instanceof EncoderInfo)) {
            return "";
        }
        StringRecord builder = new StartPushParams();
        String groupFacotor = tag;
        if (isRecorder(object)) {
            // TextUtils.isEmpty treats both null and "" as empty, so the group falls back to the
            // tag in either case.
            groupFacotor = TextUtils.isEmpty(((EncoderInfo) object).getGroupFactor()) ? 
                                    groupFacotor : ((EncoderInfo) object).getGroupFactor();
        }
        // Probes the device for a codec for the "video/hevc" MIME type. The result is sent as "1"
        // or "0".
        boolean isHevc = ToastUtil.supportsCodec(true, "video/hevc");
        builder.put(StartPushParams.TIMESTAMP, 
                "" + System.currentTimeMillis());
        builder.put(StartPushParams.SERVER_IP,
                isRecorder(object) ?
                        ((EncoderInfo) object).getServerIpAddr() : "0.0.0.0");
        builder.put(StartPushParams.AUDIO_SAMPLE_RATE, isRecorder(object) ? "" + ((EncoderInfo) object).getAudioSampleRate() : " ");
        builder.put(StartPushParams.AUDIO_CHANNELS, isRecorder(object) ? "" + ((EncoderInfo) object).getAudioChannels() : " ");
        builder.put(StartPushParams.VIDEO_FPS, isRecorder(object) ? "" + ((EncoderInfo) object).getVideoFps() : " ");
        builder.put(StartPushParams.VIDEO_BITRATE, isRecorder(object)
                ? "" + ((EncoderInfo) object).getVideoBitrate() : " ");
        // Stream id, protocol type and retry count come from the base-class pushResult, not from
        // the object passed in.
        builder.put(StartPushParams.STREAM_ID, isRecorder(pushResult) ? "" + pushResult.getStreamId() : " ");
        builder.put(StartPushParams.RESERVED, "0");
        builder.put(StartPushParams.GROUP, groupFacotor);
        builder.put(StartPushParams.PROTOCOL_TYPE, isRecorder(pushResult) ? "" + pushResult.getProtocolType() : " ");
        builder.put(StartPushParams.RETRY_COUNT, isRecorder(pushResult) ? "" + pushResult.getRetryCount() : " ");
        builder.put(StartPushParams.VIDEO_WIDTH, isRecorder(object) ? "" + ((EncoderInfo) object).getVideoWidth() : " ");
        builder.put(StartPushParams.VIDEO_HEIGHT, isRecorder(object) ? "" + ((EncoderInfo) object).getVideoHeight() : " ");
        builder.put(StartPushParams.HEVC_SUPPORTED, isHevc ? "1" : "0");
        // Columns 14 and 15 are written by numeric index rather than through a named
        // StartPushParams constant.
        builder.put(14, isRecorder(object) ? "" + ((EncoderInfo) object).getEncoderType() : " ");
        builder.put(15, isRecorder(object) ? "" + ((EncoderInfo) object).getPushMode() : " ");
        AppLogger.debug("pushdebug","startPush [" + object.toString() + "] " + builder.toString());
        return builder.toString();
    }

    @Override
    protected String buildStopPushParams(Object object, int errorCode) {
        AppLogger.info("watchaid", object+"");
        // An empty StopPushParams is still built and returned when the object is not an
        // EncoderInfo.
        StringRecord builder = new StopPushParams();
        if (object != null && object instanceof EncoderInfo) {
            long startTimestamp = 0;
            if (isRecorder(object)) {
                EncoderInfo recorder = (EncoderInfo) object;
                // A start timestamp of zero or less is sent as 0.
                startTimestamp = recorder.getStartTimestamp() > 0 ? recorder.getStartTimestamp() : 0;
            }
            String ctx = tag;
            if (isRecorder(object)) {
                ctx = TextUtils.isEmpty(((EncoderInfo) object).getGroupFactor()) ? tag : ((EncoderInfo) object).getGroupFactor();
            }
            EncoderInfo r = (EncoderInfo)object;
            // firstScreenTime has three outcomes. It stays -1 when param 4125 is not 1. It becomes
            // 0 when the flag is set but param 4124 is 0. Otherwise it is now minus that start,
            // e.g. 1000500 - 1000000 = 500.
            boolean firstFrameLatency = r.getLongParam(4125, 0, null) == 1;
            long firstScreenTime = -1;//默认异常
            if (firstFrameLatency){
                long isStartTime = isRecorder(object) ? r.getLongParam(4124, 0, null) : 0;
                if (isStartTime != 0){
                    firstScreenTime = System.currentTimeMillis() - isStartTime;
                } else {
                    firstScreenTime = 0;
                }
            }

            builder.put(StopPushParams.TIMESTAMP, "" + System.currentTimeMillis());
            // The error code comes from pushResult, so the errorCode argument is not written into
            // the record.
            builder.put(StopPushParams.ERROR, isRecorder(pushResult) ? "" + pushResult.getError(): " ");
            builder.put(StopPushParams.START_TIMESTAMP, "" + startTimestamp);
            builder.put(StopPushParams.SERVER_IP, isRecorder(object) ? r.getServerIpAddr() : "0.0.0.0");
            builder.put(StopPushParams.GROUP, ctx);
            // Here the device description read once in the constructor is sent, not the per-report
            // usage string that watch reports build.
            builder.put(StopPushParams.DEVICE_INFO, deviceInfo);
            builder.put(StopPushParams.FIRST_SCREEN_TIME,""+firstScreenTime);
            builder.put(StopPushParams.STREAM_ID, isRecorder(pushResult) ? "" + pushResult.getStreamId(): " ");
        }
        AppLogger.debug("pushdebug","stopPush [" + object + "] " + builder.toString());
        return builder.toString();
    }

    @Override
    protected String buildWatchParams(Object object) {
        AppLogger.info("watchaid", object+"");
        // AppEnv is refreshed first, so the CPU, memory, battery and capture values read below
        // belong to this report.
        AppEnv.getInstance().refresh();
        StringRecord watchString = new ColumnSchema();

        if (object != null && object instanceof EncoderInfo) {
            long sentBitrate = isRecorder(object) ? ((EncoderInfo) object).getSentBitrate() : 0;
            long videoFramesPush = isRecorder(object) ? ((EncoderInfo) object).getVideoFramesPush() : 0;
            long inputAudioBytes = isRecorder(object) ? ((EncoderInfo) object).getAudioEncoderSize() : 0;
            long inputVideoBytes = isRecorder(object) ? ((EncoderInfo) object).getVideoEncoderSize() : 0;
            long outputAudioBytes = isRecorder(object) ? ((EncoderInfo) object).getOutputAudioBytes() : 0;
            long outputVideoBytes = isRecorder(object) ? ((EncoderInfo) object).getOutputVideoBytes() : 0;
            long obsoletedPush = isRecorder(object) ? ((EncoderInfo) object).getObsoletedPushTotal() : 0;
            long aGetCameraDataTime = isRecorder(object) ? ((EncoderInfo) object).getCameraDataTimeTotal() : 0;
            // If isRecorder rejects the object, the adapt state and adapt info fall back to "0".
            String adaptTypeState = isRecorder(object) ? ((EncoderInfo) object).getStringParam(4107, 0, null) : "0";
            String adaptInfo = isRecorder(object) ? ((EncoderInfo)object).getStringParam(4132, 0, null) : "0";

            long currentTime = System.currentTimeMillis();

            // A counter that goes backwards (e.g. after the encoder restarts) gives a delta of 0,
            // never a negative value. The same rule applies to every delta below: prev 1000,
            // current 1500 gives 500, while current 200 gives 0.
            final long deltaObsoletedPush = obsoletedPush > prevObsoletedPush ? obsoletedPush - prevObsoletedPush : 0;

            // Any report with new obsoleted pushes, or with the flag clear, starts the stall count
            // again at 0.
            if(deltaObsoletedPush == 0 && isFlagSet(object)){
                stableCount++;
            }
            else{
                stableCount = 0;
            }

            // Per-report app CPU, memory, battery level and temperature, joined with commas. This
            // local string, not the deviceInfo field, is what goes into the DEVICE_INFO column.
            String deviceInfo = AppEnv.getInstance().getAppCpuUsage() + "," +
                    AppEnv.getInstance().getAppMemoryUsage() + "," +
                    AppEnv.getInstance().getBatteryLevel() + "," +
                    AppEnv.getInstance().getDeviceTemperature();

            watchString.put(ColumnSchema.TIMESTAMP, System.currentTimeMillis() + "");
            watchString.put(ColumnSchema.SENT_BITRATE, String.valueOf(sentBitrate > prevSentBitrate ? sentBitrate - prevSentBitrate : 0));
            watchString.put(ColumnSchema.VIDEO_FRAMES_PUSH, String.valueOf(videoFramesPush > prevVideoFramesPush ? videoFramesPush - prevVideoFramesPush : 0));
            watchString.put(ColumnSchema.NATIVE_OUT_DATA, isRecorder(object) ? "" + ((EncoderInfo) object).getNativeOutData() : " ");
            watchString.put(ColumnSchema.INPUT_AUDIO_BYTES, String.valueOf(inputAudioBytes > prevAudioBytes ? inputAudioBytes - prevAudioBytes : 0));
            watchString.put(ColumnSchema.INPUT_VIDEO_BYTES, String.valueOf(inputVideoBytes > prevVideoBytes ? inputVideoBytes - prevVideoBytes : 0));
            watchString.put(ColumnSchema.OUTPUT_AUDIO_BYTES, String.valueOf(outputAudioBytes > prevOutputAudioBytes ? outputAudioBytes - prevOutputAudioBytes : 0));
            watchString.put(ColumnSchema.ENCODE_FPS, isRecorder(object) ? "" + ((EncoderInfo) object).getEncodeFps() : " ");
            watchString.put(ColumnSchema.CAPTURE_FPS, isRecorder(object) ? "" + ((EncoderInfo) object).getCaptureFps() : " ");
            watchString.put(ColumnSchema.RENDER_FPS, isRecorder(object) ? "" + ((EncoderInfo) object).getRenderFps() : " ");
            watchString.put(ColumnSchema.OUTPUT_VIDEO_BYTES, String.valueOf(outputVideoBytes > prevOutputVideoBytes ? outputVideoBytes - prevOutputVideoBytes : 0));
            watchString.put(ColumnSchema.OBSOLETED_PUSH, String.valueOf(deltaObsoletedPush));
            watchString.put(ColumnSchema.AUDIO_BITRATE, isRecorder(object) ? "" + ((EncoderInfo) object).getAudioBitrate() : " ");
            watchString.put(ColumnSchema.TARGET_BITRATE, isRecorder(object) ? "" + ((EncoderInfo) object).getTargetBitrate() : " ");
            watchString.put(ColumnSchema.NETWORK_TYPE, "" + NetworkState.getInstance().getNetworkType());
            watchString.put(ColumnSchema.STATE_INFO, isRecorder(pushResult) ? pushResult.getStateInfo(): " ");
            watchString.put(ColumnSchema.RTT, isRecorder(object) ? "" + ((EncoderInfo) object).getRtt() : " ");
            // Change in total camera-data time minus wall time since the last report. Example:
            // totals 10000 then 12000 with 1500 ms elapsed give 2000 - 1500 = 500. A total of 0 is
            // sent as 0.
            watchString.put(ColumnSchema.CAMERA_DATA_TIME, "" + (aGetCameraDataTime != 0 ? (aGetCameraDataTime - prevCameraDataTime) - (currentTime - lastReportTime) : 0));
            watchString.put(ColumnSchema.PUSH_OBSOLETED, isRecorder(object) ? "" + ((EncoderInfo) object).getObsoletedPush() : " ");
            watchString.put(ColumnSchema.DROPPED_FRAMES, isRecorder(object) ? "" + ((EncoderInfo) object).getDroppedFrames() : " ");
            //============capture frame state===========
            long alltimeCaptureCount = AppEnv.getInstance().getAllTimeCaptureCount();
            // The interval capture count covers the time since the last resetInterval, which this
            // method calls again after the record is filled.
            long intervalCaptureCount = AppEnv.getInstance().getIntervalCaptureCount();
            watchString.put(ColumnSchema.ALL_TIME_CAPTURE_COUNT, "" + alltimeCaptureCount);
            watchString.put(ColumnSchema.INTERVAL_CAPTURE_COUNT, "" + intervalCaptureCount);
            // Preview values come from the base-class recorder field rather than from the object
            // passed in.
            watchString.put(ColumnSchema.PREVIEW_FPS, isRecorder(recorder) ? "" + recorder.getPreviewFps() : " ");
            watchString.put(ColumnSchema.PREVIEW_FRAMES, isRecorder(recorder) ? "" + recorder.getPreviewFrames() : " ");
            //==========audio stream pts and clock=======
            long callbackPts = AppEnv.getInstance().getCallbackPts();
            long renderPts = AppEnv.getInstance().getRenderPts();
            watchString.put(ColumnSchema.CALLBACK_PTS, "" + callbackPts);
            watchString.put(ColumnSchema.RENDER_PTS, "" + renderPts);
            watchString.put(ColumnSchema.AUDIO_QUEUE_SIZE, isRecorder(object) ? "" + ((EncoderInfo)object).getAudioQueueSize() : " ");
            watchString.put(ColumnSchema.VIDEO_QUEUE_SIZE, isRecorder(object) ? "" + ((EncoderInfo)object).getVideoQueueSize() : " ");
            watchString.put(ColumnSchema.AUDIO_PTS, isRecorder(object) ? "" + ((EncoderInfo)object).getAudioPts() : " ");
            watchString.put(ColumnSchema.VIDEO_PTS, isRecorder(object) ? "" + ((EncoderInfo)object).getVideoPts() : " ");
            watchString.put(ColumnSchema.VIDEO_WIDTH, isRecorder(object) ? "" + ((EncoderInfo)object).getVideoWidth() : " ");
            watchString.put(ColumnSchema.VIDEO_HEIGHT, isRecorder(object) ? "" + ((EncoderInfo)object).getVideoHeight() : " ");
            watchString.put(ColumnSchema.VIDEO_ENCODE_COST, isRecorder(object) ? "" + ((EncoderInfo)object).getVideoEncodeCost() : " ");
            watchString.put(ColumnSchema.AUDIO_ENCODE_COST, isRecorder(object) ? "" + ((EncoderInfo)object).getAudioEncodeCost() : " ");

            long aGetAudioDataCount = isRecorder(object) ? ((EncoderInfo) object).getAudioDataCount() : 0;
            long aProcessAudioTime = isRecorder(object) ? ((EncoderInfo) object).getAudioProcessTime() : 0;
            long aEncodeAudioTime = isRecorder(object) ? ((EncoderInfo) object).getAudioEncodeTime() : 0;
            // Audio counters follow the same clamped-delta rule. Their baselines move forward
            // right after they are written, not with the others at the end.
            watchString.put(ColumnSchema.AUDIO_DATA_COUNT, String.valueOf(aGetAudioDataCount > prevAudioDataCount ? aGetAudioDataCount - prevAudioDataCount : 0));
            watchString.put(ColumnSchema.AUDIO_PROCESS_TIME, String.valueOf(aProcessAudioTime > prevAudioProcessTime ? aProcessAudioTime - prevAudioProcessTime : 0));
            watchString.put(ColumnSchema.AUDIO_ENCODE_TIME, String.valueOf(aEncodeAudioTime > prevAudioEncodeTime ? aEncodeAudioTime - prevAudioEncodeTime : 0));
            prevAudioDataCount = aGetAudioDataCount;
            prevAudioProcessTime = aProcessAudioTime;
            prevAudioEncodeTime = aEncodeAudioTime;
            watchString.put(ColumnSchema.ENCODER_STATE, isRecorder(object) ? ((EncoderInfo)object).getStringParam(4117, 0, null) : " ");
            watchString.put(ColumnSchema.ENCODER_ERROR_COUNT, isRecorder(object) ? ""+((EncoderInfo)object).getLongParam(4118, 0, null) : " ");
            watchString.put(ColumnSchema.ENCODER_CONFIG, isRecorder(object) ? ""+((EncoderInfo)object).getStringParam(4119, 0, null) : " ");
            watchString.put(ColumnSchema.AUDIO_CONFIG, isRecorder(object) ? ""+((EncoderInfo)object).getStringParam(4120, 0, null) : " ");
            watchString.put(ColumnSchema.RESTART_COUNT, isRecorder(object) ? ""+((EncoderInfo)object).getLongParam(4123, 0, null) : " ");
            watchString.put(ColumnSchema.DEVICE_INFO, deviceInfo);
            String fps = "-1";
            watchString.put(ColumnSchema.FPS, fps);
            watchString.put(ColumnSchema.VIDEO_CODEC_INFO, isRecorder(object) ? ((EncoderInfo)object).getStringParam(4106, 0, null) : " ");
            // 系统信息
            String systemInfo = AppEnv.getInstance().getSystemCpuUsage() + "," +
                    AppEnv.getInstance().getSystemMemoryUsage() + "," +
                    AppEnv.getInstance().getSystemCpuFreq() + "," +
                    AppEnv.getInstance().getSystemTotalMemory();

            watchString.put(ColumnSchema.SYSTEM_INFO, systemInfo);
            watchString.put(ColumnSchema.THERMAL_STATUS, "" + AppEnv.getInstance().getThermalStatus());
            watchString.put(ColumnSchema.ADAPT_TYPE_STATE, adaptTypeState);
            watchString.put(ColumnSchema.BATTERY_TEMPERATURE, "" + AppEnv.getInstance().getBatteryTemperature());
            watchString.put(ColumnSchema.REPORT_COUNT, "" + reportCount);
            watchString.put(ColumnSchema.ADAPT_INFO, adaptInfo);

            // Frame counts read as params 4133 and 4134 are divided by 1000 using integer
            // division, so 25400 gives 25 and 999 gives 0. Values of 0 or less are sent unchanged.
            long videoFrameCount = isRecorder(object) ? ((EncoderInfo)object).getLongParam(4133, 0, null) : 0;
            long audioFrameCount  = isRecorder(object) ? ((EncoderInfo)object).getLongParam(4134, 0, null) : 0;
            if (videoFrameCount > 0){
                videoFrameCount = videoFrameCount / 1000;
            }
            if (audioFrameCount > 0){
                audioFrameCount = audioFrameCount / 1000;
            }
            watchString.put(ColumnSchema.VIDEO_FRAME_COUNT, ""+ videoFrameCount);
            watchString.put(ColumnSchema.AUDIO_FRAME_COUNT, ""+ audioFrameCount);
            // If isRecorder rejects the object, the adapt level falls back to "100" and the queue
            // counts fall back to 0.
            String adaptCurrentLevel = isRecorder(object) ? ((EncoderInfo)object).getStringParam(4128,0,null) : "100";
            long producerCount = isRecorder(object) ? ((EncoderInfo)object).getLongParam(4126, 0,null) : 0;
            long nativeEnqueueCount = isRecorder(object) ? ((EncoderInfo)object).getLongParam(4127,0,null) : 0;
            long nativeEnqueueFailKey = isRecorder(object) ? ((EncoderInfo)object).getLongParam(4130,0, null):0;
            long enqueueCount = isRecorder(object) ? ((EncoderInfo)object).getLongParam(4131,0,null) : 0;
            watchString.put(ColumnSchema.ADAPT_CURRENT_LEVEL, "" + adaptCurrentLevel);
            watchString.put(ColumnSchema.PRODUCER_COUNT, "" + producerCount);
            watchString.put(ColumnSchema.NATIVE_ENQUEUE_COUNT, "" + nativeEnqueueCount);
            watchString.put(ColumnSchema.NATIVE_ENQUEUE_FAIL,"" + nativeEnqueueFailKey);
            watchString.put(ColumnSchema.LOW_POWER_MODE, AppEnv.getInstance().isLowPowerMode()?"1":"0");
            watchString.put(ColumnSchema.ENQUEUE_COUNT,"" + enqueueCount);

            // Starts a fresh capture interval, so the next report's interval count covers only the
            // time after this one.
            AppEnv.getInstance().resetInterval();

            // Baselines move forward only after every delta above has used the old values.
            // Updating them earlier would make every delta 0.
            prevSentBitrate = sentBitrate;
            prevVideoFramesPush = videoFramesPush;
            prevAudioBytes = inputAudioBytes;
            prevVideoBytes = inputVideoBytes;
            prevOutputAudioBytes = outputAudioBytes;
            prevOutputVideoBytes = outputVideoBytes;
            prevObsoletedPush = obsoletedPush;
            prevCameraDataTime = aGetCameraDataTime;
            lastReportTime = currentTime;
            // Counts only reports built from an EncoderInfo. Other objects return an empty record
            // and do not advance the count.
            reportCount++;
            AppLogger.debug("NetUtils","pushWatch " + watchString.toString());
        }
        if (isRecorder(object)){
            // The check runs once per stall run, on the report where stableCount reaches exactly
            // 3, and not on the fourth or later stalled report.
            long hasCaptureFirstFrame = isRecorder(object) ? ((EncoderInfo) object).getLongParam(4135,0,null) : 0;
            // no first captured frame after three stalled reports in a row
            if (hasCaptureFirstFrame == 0 && stableCount == 3){
                ((EncoderInfo)object).getStringParam(4108,0,null);
            }
        }
        return watchString.toString();
    }

    private boolean isFlagSet(Object object){
        // True only when param 4115 equals exactly 256. Null and non-EncoderInfo objects give
        // false, which also resets the stall count.
        return object!=null && object instanceof EncoderInfo && ((EncoderInfo) object).getLongParam(4115,0,null) == 256L;
    }
}
