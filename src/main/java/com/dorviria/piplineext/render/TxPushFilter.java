/*
 * Connects a media pipeline to a real-time room SDK, reaching the room through a shared singleton
 * room manager. startRecord creates the room, configures transcoding, enters the room and installs
 * an audio delegate. pushTexture then sends each rendered texture to the room, while the room
 * listener callbacks update member maps, stats and report fields and forward events to the
 * pipeline dispatcher and the registered listeners. The audio delegate resamples playback audio
 * into a mixer, mixes it with processed microphone audio and passes the PCM to the frame
 * processor, and updateMixConfig turns SEI JSON into the transcoding layout. Room creation,
 * texture sends, SEI updates and teardown share one lock, and stopRecord undoes the whole session
 * in a fixed order.
 */
package com.dorviria.piplineext.render;

import android.content.Context;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

import com.core.glcore.listener.RenderListener;
import com.talvetra.baseutil.AppLogger;
import com.talvetra.baseutil.SavedFrame;
import com.talvetra.mediabase.AudioResampleUtils;
import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.mediacore.audio.pcmDataAvailableCallback;
import com.talvetra.mediacore.callback.AudioVolumeListener;
import com.talvetra.mediacore.callback.CanvasListener;
import com.talvetra.mediacore.callback.ConnectionLostListener;
import com.talvetra.mediacore.callback.MediaEventListener;
import com.talvetra.mediacore.callback.RoleChangeListener;
import com.talvetra.mediacore.callback.RtcEventListener;
import com.talvetra.mediacore.callback.RtmpUrlListener;
import com.talvetra.mediacore.callback.SeiFrameListener;
import com.talvetra.mediacore.callback.StreamListener;
import com.talvetra.mediacore.callback.StreamMessageListener;
import com.talvetra.mediacore.callback.VolumeReportListener;
import com.talvetra.mediacore.sink.CongressUtil;
import com.talvetra.medialog.AppEnv;
import com.talvetra.medialog.MediaConfig;
import com.talvetra.medialog.MediaTracker;
import com.talvetra.medialog.MemberStats;
import com.talvetra.medialog.UserStats;
import com.dorviria.pipline.EglContextProvider;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.AudioController;
import com.dorviria.pipline.MomoInterface.audio.CodecCallback;
import com.dorviria.pipline.MomoInterface.record.EncoderInfo;
import com.dorviria.pipline.MomoInterface.record.Recorder;
import com.dorviria.pipline.PipelineHandler;
import com.dorviria.pipline.TextureHandler;
import com.dorviria.pipline.codec.MediaBaseCodecFilter;
import com.dorviria.pipline.codec.SoftCodec;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.pipline.core.PipelineLogger;
import com.dorviria.pipline.meidautil.AudioMixer;
import com.dorviria.pipline.meidautil.PipelineConcurrentHashMap;
import com.dorviria.pipline.mixer.audio.AudioMixSink;
import com.dorviria.piplineext.CumulativeStats;
import com.dorviria.piplineext.DeltaStats;
import com.dorviria.piplineext.ExtEventListener;
import com.dorviria.piplineext.ExtVideoChannelListener;
import com.dorviria.piplineext.PipelineListener;
import com.dorviria.piplineext.RtmpRecordListener;
import com.dorviria.piplineext.StatsListener;
import com.dorviria.piplineext.TrafficStats;
import com.dorviria.piplineext.VideoChannelListener;
import com.dorviria.piplineext.config.StreamConfig;
import com.dorviria.piplineext.tencent.TxRoom;
import com.dorviria.piplineext.tencent.TxRoomListener;
import com.dorviria.piplineext.tencent.TxRoomManager;
import com.dorviria.piplinemomoext.AudioMixingCallback;
import com.dorviria.piplinemomoext.filter.audio.AudioProcessor;
import com.dorviria.piplinemomoext.filter.audio.ExtAudioWrapper;
import com.tencent.iliveroom.TXIAudioVolumeInfo;
import com.tencent.iliveroom.TXILiveRoomAudioDelegateAdapter;
import com.tencent.iliveroom.TXILiveRoomDefine;
import com.tencent.iliveroom.TXILiveRoomVideoRenderDelegate;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the room listener, codec callback and encoder-info interfaces on top of the pipeline
 * codec filter, so one object both receives room events and answers the pipeline's status queries.
 * Room access always goes through TxRoomManager.getInstance().getRoom(), which yields null before
 * startRecord creates the room and after release destroys it; most setters therefore touch the
 * room only when one exists and otherwise just keep the value.
 */
public class TxPushFilter extends MediaBaseCodecFilter implements TxRoomListener, CodecCallback, EncoderInfo,
        TextureHandler.TextureListener {

    private static final String LOG_TAG = "Pipeline_Normal_pip->PIPLINE->TX";
    /**
     * Role values used by clientRole and mDynamicView.role: 1 publishes as an anchor and 2 joins
     * as audience; the class compares against the literals 1 and 2 rather than these constants.
     */
    public static final int ROLE_ANCHOR = 1;
    public static final int ROLE_AUDIENCE = 2;
    private final String pipelineTag = "Pipeline_Normal_pip->PIPLINE->TX";

    private final String logTag = "TxPushFilter";
    private RtmpUrlListener rtmpUrlListener;
    private EglContextProvider contextProvider;
    private AudioMixer audioMixer;
    private AudioVolumeListener volumeListener;
    private VolumeReportListener volumeReportListener;
    private RtcEventListener eventListener;
    private StreamMessageListener streamMessageListener;
    private StreamListener streamListener;
    private StatsListener statsListener;
    private PipelineListener pipelineListener;
    private MediaEventListener mediaEventListener;
    private ConnectionLostListener connectionLostListener;
    private RoleChangeListener roleChangeListener;
    private CodecCallback.FrameProcessor pcmOutput;
    private SoftCodecThread softCodecThread;
    private EGLContext eglContext;
    private PipelineHandler.CodecListener eventDispatcher;
    private pcmDataAvailableCallback pcmCallback;
    private StreamConfig streamConfig;
    private String seiInfo;
    private KickOutListener kickOutListener;
    private String mergeSei;
    private AudioMixingCallback audioMixingListener;
    /**
     * Volatile flag read by getMediaSourceType to choose between source and playback type; release
     * and stopRecord clear it.
     */
    private volatile boolean recording = false;
    private boolean audioPrepared = false;
    private boolean dualStreamMode = false;
    private boolean enableVideoSink = true;
    private String channelId = null;
    private long videoEncoderSize = 0L;
    private long audioEncoderSize = 0L;
    /**
     * Per-remote-user stats keyed by uid: onMemberIn adds an entry, onRoomStatus fills bitrates
     * and byte totals, onMemberOut removes it, and describeUsers serialises the map for the
     * reports.
     */
    private PipelineConcurrentHashMap<Long, UserStats> userStatsMap = new PipelineConcurrentHashMap<>();
    /**
     * Join bookkeeping per uid, used to send one member-join report per user and the matching
     * member-leave report in onMemberOut.
     */
    private PipelineConcurrentHashMap<Long, MemberStats> memberInfoMap = new PipelineConcurrentHashMap<>();
    /**
     * Render surfaces created for remote users in onMemberIn and handed to the renderer once that
     * user's first video frame arrives.
     */
    private PipelineConcurrentHashMap<Long, SurfaceView> remoteViewMap = new PipelineConcurrentHashMap<>();
    private TXILiveRoomAudioDelegateAdapter audioDelegate = null;
    private int sourceType = 0;
    private int playbackType = 0;
    /**
     * 1 once startRecord has run to its end, 0 after stopRecord; startRecord returns at once while
     * it is 1, so a second start without a stop is ignored.
     */
    private volatile int startState = 0;
    private String roomIdString = null;
    // placeholder SDK app id, replaced by the value passed to the constructor
    private long sdkAppId = 0L;
    private RenderListener renderer = null;
    private ExtVideoChannelListener extVideoListener = null;
    private VideoChannelListener videoChannelListener = null;
    private boolean pcmOutputEnabled = false;
    private boolean pkConnected = false;
    /**
     * PK target remembered by connectOtherRoom even before the room is entered, so onRoomEntered
     * can issue the connection later and updateMixConfig can tag the other users with this room.
     */
    private String pkRoomName = "";
    private long pkUserId = 0L;
    private float playbackVolume = 1.0F;
    private float mixVolume = 1.0F;
    /**
     * Target sample rate for playback PCM: frames that arrive at another rate or channel count are
     * resampled to it before they reach the mixer.
     */
    public int sampleRate = 44100;
    private int reservedCount = 0;
    /**
     * Counts record-audio callbacks; getAudioCaptureBytes multiplies it by 1024, and the record
     * path logs on every 200th call.
     */
    private int recordFrameCount = 0;
    private int codecFlags = 0;
    private int codecWidth = 0;
    private int codecHeight = 0;
    private int highQualityLevel = 2;
    protected int mediaRotation = -1;
    private String pushExtraInfo = null;
    private int clientRole = 1;
    private int reservedFlag = 0;
    /**
     * Serialises room creation, texture sends, room teardown and SEI or mix-config updates, so a
     * texture is never sent to a room that release is destroying.
     */
    private Object lock = new Object();
    private CanvasListener canvasListener = null;
    private boolean doublePushActive = false;
    private boolean audienceOnly = false;
    private boolean publishPending = false;
    private PipelineConcurrentHashMap pendingUsers = new PipelineConcurrentHashMap<>();
    /**
     * Volatile because the room's music callbacks clear it from another thread; startSurroundMusic
     * and startAudioMixing refuse to start while it is true.
     */
    private volatile boolean surroundMusicActive = false;
    private CongressUtil congressHelper = null;
    private int roleFlag = 0;
    private int audioMode = 2;
    /**
     * Passed to applyRtmpRelay as its cache duration; setCacheSeconds stores its millisecond
     * argument divided by 1000, so 3000 becomes 3.
     */
    private int cacheMillis = 750;
    private boolean audioMixingEnabled = false;
    private String audioMixingPath = null;
    /**
     * Textures sent since startRecord; pushTexture uses it to decide when to report publishing (30
     * frames) and when a pending publish counts as done (120 frames).
     */
    private long frameCount = 0L;
    /**
     * Delayed task posted by pauseRecording; resumeRecording and stopRecord remove it, so a timely
     * resume cancels the timeout.
     */
    Runnable pauseTimeoutTask = null;
    Runnable resumeTask = null;
    /**
     * currentStats holds per-report byte deltas and previousStats the running totals they are
     * measured against; onRoomStatus updates both, and currentStats is the object passed to the
     * stats listener.
     */
    private TrafficStats currentStats = new TrafficStats();
    private TrafficStats previousStats = new TrafficStats();
    private DeltaStats deltaStats = new DeltaStats();
    private CumulativeStats cumulativeStats = new CumulativeStats();
    public RenderListener overlayRenderer = null;
    private boolean doublePushEnabled = false;
    private boolean streamReplaceMode = false;
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private boolean muteSingerAudio = false;
    /**
     * This user's entry in the mix layout, created in onRoomEntered on the master side;
     * updateMixConfig does nothing while it is null, so layout changes apply only after a master
     * has entered the room.
     */
    TXILiveRoomDefine.TXILiveRoomMixUser selfMixUser = null;
    private int currentBitrate = 0;
    private int reserveCounter = 0;
    private int videoCacheDuration = 0;
    private int audioCacheDuration = 0;
    private int otherTotalBytes = 0;
    private long localTotalBytes = 0L;
    private long remoteTotalBytes = 0L;
    private long totalTrafficBytes = 0L;
    private long otherVideoBytes = 0L;
    private long otherAudioBytes = 0L;
    private SeiFrameListener seiFrameListener = null;
    private AudioResampleUtils audioResampler = null;
    /**
     * Created once per entered room on the master side to resend the current SEI every second;
     * stopRecord cancels and clears it so the next session creates a new one.
     */
    Timer urlRefreshTimer = null;
    private int canvasWidth = 0;
    private int canvasHeight = 0;
    private int frameWidth = 0;
    private int frameHeight = 0;
    /**
     * Last URL given to setTranscodingUrl; repeats of the same URL are skipped, and stopRecord
     * resets it so the next session sets the URL again.
     */
    private String lastRtmpUrl = "";
    /**
     * Time of the first connection-lost warning in the current outage, or 0 while no outage is
     * being timed; see onWarning.
     */
    private long connectionLostSince = 0L;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean paused = false;
    private boolean mirrorVideo = false;
    /**
     * Set by pushStart or pullStart and cleared by pushStop or pullStop, so a start report is sent
     * once per session even if several callbacks trigger it.
     */
    private volatile boolean pushing = false;
    private int initialBitrate = 0;
    /**
     * Reused by getScratchBuffer as long as the requested length stays the same.
     */
    private byte[] scratchBuffer = null;
    /**
     * Collects resampled playback PCM between callbacks; whole 2048-byte chunks go to the mixer
     * and any shorter tail stays here for the next frame. ensurePcmCapacity swaps in a larger
     * buffer when a frame would not fit.
     */
    ByteBuffer pcmBuffer = ByteBuffer.allocate(8192);
    /**
     * Volatile because the audio callbacks run on the room's threads; release sets it first, so
     * those callbacks return without touching buffers that stopRecord is freeing.
     */
    private volatile boolean released = false;
    /**
     * Makes sure event 4104 is sent at most once per session from pushTexture.
     */
    private boolean rtmpPublished = false;
    private long publishStartTime = 0L;
    private boolean externalAudioSource = false;
    private int pcmLogCounter = 0;

    /**
     * The appId string is kept as roomIdString and parsed into sdkAppId for createRoom and
     * enterRoom; a non-numeric value only prints the stack trace and leaves sdkAppId at 0.
     * pipelineConfig is assigned after initPipeline, which works from its own argument.
     */
    public TxPushFilter(
            Context context,
            EglContextProvider inCodecEgl,
            PipelineHandler.CodecListener inCallback,
            PipelineConfig inParam,
            String appId) {
        super(context);
        roomIdString = appId;
        try {
            sdkAppId = Long.parseLong(appId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        initPipeline(inCodecEgl, inCallback, inParam);
        pipelineConfig = inParam;
    }

    /**
     * Leaves sdkAppId at its initial value; this is the only constructor that creates
     * congressHelper.
     */
    public TxPushFilter(
            Context context,
            EglContextProvider inCodecEgl,
            PipelineHandler.CodecListener inCallback,
            PipelineConfig inParam) {
        super(context);
        congressHelper = new CongressUtil();
        initPipeline(inCodecEgl, inCallback, inParam);
        pipelineConfig = inParam;
    }

    /**
     * Joins each user's describe() text as "[a,b]", or returns "[(0)]" when no remote user is
     * known; the result goes into the usersInfo report field.
     */
    private String describeUsers() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (dualStreamMode) {
            int smallWidth = streamConfig.dualStreamWidth;
            int smallHeight = streamConfig.dualStreamHeight;
            int smallBitrate = streamConfig.dualStreamBitrate;
        }
        int cnt = 0;
        for (Map.Entry<Long, UserStats> entry : userStatsMap.entrySet()) {
            UserStats stats = entry.getValue();
            if (cnt != 0) {
                sb.append(",");
            }
            sb.append(stats.describe());
            cnt++;
        }
        if (cnt == 0) {
            sb.append("(0)");
        }
        return sb.append("]").toString();
    }

    /**
     * Replaces any "ts" value with the current server timestamp and, while double push is active,
     * drops the "conf" array. Null or empty input yields "", and text that is not a JSON object
     * comes back unchanged because the exception is swallowed.
     */
    private String withTimestamp(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(payload);
            if (json.has("ts")) {
                json.remove("ts");
            }
            json.put("ts", getServerTimestamp());
            if (json.has("conf") && doublePushActive) {
                json.remove("conf");
            }
            payload = json.toString();
        } catch (JSONException e) {
            // keep the original payload
        }
        return payload;
    }

    /**
     * 1 when the filter is audience-only or paused, otherwise 0; reportPushStats stores it as the
     * inactive flag.
     */
    private int getInactiveFlag() {
        return (!audienceOnly && !paused) ? 0 : 1;
    }

    /**
     * Casts cfg to StreamConfig, so any other PipelineConfig type fails here with
     * ClassCastException. The report object gets a fixed log type, this instance's hash as its id
     * and report version 1 before the tracker is initialised.
     */
    private void initPipeline(EglContextProvider contextProvider, PipelineHandler.CodecListener eventHandler,
            PipelineConfig cfg) {
        this.contextProvider = contextProvider;
        this.streamConfig = (StreamConfig) cfg;
        this.eventDispatcher = eventHandler;
        mDynamicView.logType = 259L;
        mDynamicView.instanceId = String.valueOf(hashCode());
        mDynamicView.reportVersion = 1L;
        MediaTracker.getInstance().init(getContext());
        AppLogger.info(logTag, "2");
    }

    /**
     * Called from startRecord while the lock is held. Stores the channel name and key, reports the
     * bitrate in kbps (800000 becomes 800), sets up the CDN relay and enters the room with
     * arguments that depend on the role.
     */
    private final void startPublish(String roomId, long userId, String authKey) {
        AppLogger.info(logTag, roomId + "/" + userId);
        this.channelName = roomId;
        this.channelKey = authKey;
        currentBitrate = streamConfig.videoBitrate;
        mDynamicView.videoBitrate = currentBitrate / 1000;
        // Without extra info the room that startRecord created is never entered, so setExtraData
        // or setRawExtraData must run before startRecord.
        if (pushExtraInfo == null) {
            return;
        }
        // A push frame rate of 0 falls back to 15 fps.
        int frameRate = streamConfig.pushFrameRate == 0 ? 15 : streamConfig.pushFrameRate;
        // The relay gets the merged canvas size when a merge canvas is configured, otherwise the
        // encoder size; applyRtmpRelay itself ignores width, height and flag.
        if (streamConfig.mergeCanvasWidth > 0) {
            applyRtmpRelay(streamConfig.isMaster, streamConfig.mergeCanvasWidth, streamConfig.mergeCanvasHeight,
                    cacheMillis, 15, streamConfig.pushUrl);
        } else {
            applyRtmpRelay(streamConfig.isMaster, streamConfig.encodeWidth, streamConfig.encodeHeight, cacheMillis,
                    15, streamConfig.pushUrl);
        }
        // Codec type 2 selects HEVC and 1 the default codec; startRecord uses the same mapping for
        // the transcoding config.
        int codecType = pipelineConfig.hevcEnabled ? 2 : 1;
        boolean highQuality = MediaConfig.getInstance().isHighQuality();
        // High quality from MediaConfig raises the level to 3 and switches the encode mode to 1;
        // otherwise the level is 2.
        highQualityLevel = highQuality ? 3 : 2;
        if (highQuality) {
            TxRoomManager.getInstance().getRoom().setVideoEncodeMode(1);
        }
        mDynamicEmpty.logEvent("tx enableHighQuality", highQualityLevel);
        // Audience (role 2) enters with role mode 0 and role argument 2 and sets up no small
        // stream; any other role first configures the small stream from the dual-stream settings
        // and enters with role argument 1.
        if (clientRole == 2) {
            TxRoomManager.getInstance().getRoom().setRoleMode(0);
            TxRoomManager.getInstance().getRoom().enterRoom(sdkAppId, streamConfig.uid, roomId, -1,
                    pushExtraInfo.getBytes(), 2, streamConfig.isMaster, streamConfig.videoBitrate, channelKey,
                    highQualityLevel, frameRate, codecType);
        } else {
            TXILiveRoomDefine.TXILiveSize videoDim = new TXILiveRoomDefine.TXILiveSize(
                    streamConfig.dualStreamWidth, streamConfig.dualStreamHeight);
            TxRoomManager.getInstance().getRoom().enableSmallStream(dualStreamMode, videoDim,
                    streamConfig.codecFps, streamConfig.dualStreamBitrate);
            TxRoomManager.getInstance().getRoom().enterRoom(sdkAppId, streamConfig.uid, roomId, -1,
                    pushExtraInfo.getBytes(), 1, streamConfig.isMaster, streamConfig.videoBitrate, channelKey,
                    highQualityLevel, frameRate, codecType);
        }
    }

    /**
     * Forwards a mix event to the audio controller's mix listener, if it has one; source 1 is sent
     * when music starts and 2 when it finishes.
     */
    private void notifyMixEvent(Object data, int source, int flag) {
        if (mDynamicEmptyTip == null) {
            return;
        }
        AudioMixSink.MixEventListener sink = ((ExtAudioWrapper) mDynamicEmptyTip).getMixEventListener();
        if (sink != null) {
            sink.onMixEvent(data, source, flag);
        }
    }

    /**
     * Only the bitrate is pushed to a live room; the sizes are logged but not applied, and
     * audience-only filters skip the call.
     */
    private void applyVideoProfile() {
        if (streamConfig == null) {
            return;
        }
        AppLogger.info(logTag, "setVideoProfileEx1 bitrate:"
                + streamConfig.encodeWidth + "<>" + streamConfig.encodeHeight + "<>"
                + streamConfig.videoBitrate + "<mergecanvasWidth>"
                + streamConfig.mergeCanvasWidth);
        if (!audienceOnly && TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setVideoBitrate(null, streamConfig.videoBitrate);
        }
    }

    /**
     * One-shot: publishTime stays 0 until the first call, so the TX_PUBLISHING log and event 8196
     * are emitted once per report object.
     */
    private void markPublishing() {
        if (mDynamicView.publishTime == 0L) {
            PipelineLogger.getInstance().error(LOG_TAG, "TX_PUBLISHING");
            eventDispatcher.onCodecInfo(8196, 0, 0, this);
            mDynamicView.publishTime = System.currentTimeMillis();
        }
    }

    /**
     * The uid is read now, but the listener runs later on the main thread with stream type 3;
     * nothing is posted when no SEI listener is registered.
     */
    private void postSeiFrame(final byte[] sei, final byte[] mergeSei) {
        final long userId = streamConfig.uid;
        if (seiFrameListener != null) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        seiFrameListener.onSeiFrame(sei, mergeSei, 3, userId);
                    }
                });
            }
        }
    }

    /**
     * Reports event 12545 with the error code and moves the codec state to WAIT, both through the
     * dispatcher and through notifyCodecEvent.
     */
    private void enterWaitState(int errorCode) {
        eventDispatcher.onCodecInfo(12545, errorCode, 0, this);
        mDynamicEmptyContent = MomoCodec.MomoCodecState.WAIT;
        notifyCodecEvent(12545, errorCode);
    }

    /**
     * Sets the transcoding URL only when a room exists and the URL is non-empty, and skips a URL
     * equal to lastRtmpUrl.
     */
    private void setLiveTranscodingPath(String rtmpUrl) {
        AppLogger.info(logTag, "" + rtmpUrl);
        if (TxRoomManager.getInstance().getRoom() != null && rtmpUrl != null && !rtmpUrl.isEmpty()) {
            if (!rtmpUrl.equals(lastRtmpUrl)) {
                TxRoomManager.getInstance().getRoom().setTranscodingUrl(rtmpUrl);
                lastRtmpUrl = rtmpUrl;
            }
            return;
        }
        String msg = "configLiveTransCoding Error, tx instance:" + TxRoomManager.getInstance().getRoom()
                + " rtmppath:" + rtmpUrl;
    }

    /**
     * Only a master (activated true) relays: a null address becomes "", which
     * setLiveTranscodingPath then rejects. Once the URL is set, a stored SEI is applied again
     * through setSeiInfo, so the mix layout and the SEI follow the new relay.
     */
    private void applyRtmpRelay(boolean activated, int width, int height, int cacheDuration, int flag,
            String rtmpAddress) {
        AppLogger.info(logTag, activated + "/" + rtmpAddress);
        if (rtmpAddress == null) {
            rtmpAddress = "";
        }
        if (!activated) {
            return;
        }
        setLiveTranscodingPath(rtmpAddress);
        if (seiInfo != null && !seiInfo.isEmpty()) {
            setSeiInfo(mergeSei, seiInfo);
        }
    }

    /**
     * Sets released before taking the lock so the audio callbacks stop working at once, then tears
     * the room down in a fixed order: leave the room, stop preview, detach the audio delegate and
     * the room listener, stop publishing, destroy, and finally let the manager drop its reference
     * so getRoom returns null.
     */
    private void release() {
        AppLogger.info(logTag, "");
        PipelineLogger.getInstance().error(LOG_TAG, "TXPushFilter release");
        mDynamicEmpty.logEvent("release");
        released = true;
        recording = false;
        synchronized (lock) {
            if (TxRoomManager.getInstance().getRoom() != null) {
                TxRoomManager.getInstance().getRoom().exitRoom();
                TxRoomManager.getInstance().getRoom().stopPreview();
                TxRoomManager.getInstance().getRoom().setAudioDelegate(null);
                TxRoomManager.getInstance().getRoom().setRoomListener(null);
                TxRoomManager.getInstance().getRoom().stopPublish();
                TxRoomManager.getInstance().getRoom().destroy();
                TxRoomManager.getInstance().destroyRoom();
            }
        }
    }

    /**
     * Records the code in the report, sends event 8448 to the dispatcher and through
     * notifyCodecEvent, then posts onError followed by onUserOffline for this user to the main
     * thread. The PK codes only build a message and then get the same handling.
     */
    private void notifyError(final int statusCode) {
        switch (statusCode) {
            case -102048:
            case -102046:
            case -102044:
            case -102034:
            case -102033: {
                String msg = "=========== NotifyError, PK ERROR:" + statusCode;
                break;
            }
            default:
                break;
        }
        mDynamicView.errorCode = statusCode;
        PipelineLogger.getInstance().error(LOG_TAG,
                TxPushFilter.class.getSimpleName() + "TX_ERROR_SYSTEM" + statusCode);
        if (eventDispatcher != null) {
            eventDispatcher.onCodecInfo(8448, statusCode, 0, this);
        }
        notifyCodecEvent(8448, statusCode);
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (eventListener != null) {
                        eventListener.onError(statusCode);
                        eventListener.onUserOffline(getUserID(), statusCode);
                    }
                }
            });
        }
    }

    /**
     * Narrows the accumulated remote byte total to int, so totals above Integer.MAX_VALUE wrap to
     * negative values.
     */
    @Override
    public int getRemoteTraffic() {
        return (int) totalTrafficBytes;
    }

    @Override
    public int getCodecType() {
        return codecType;
    }

    /**
     * With onlyAudio true, every uid in the list becomes an audio-only local mix user, and a null
     * list leaves the current local mix as it is; with onlyAudio false the local mix is cleared.
     * Neither branch checks for a room, so it is meant to run after startRecord.
     */
    public void setLocalMixUsers(ArrayList<Long> localUids, boolean onlyAudio) {
        if (onlyAudio) {
            TXILiveRoomDefine.TXILiveRoomLocalMixConfig mixingConfig = new TXILiveRoomDefine.TXILiveRoomLocalMixConfig();
            if (localUids != null) {
                for (Long uid : localUids) {
                    TXILiveRoomDefine.TXILiveRoomLocalMixUser user = new TXILiveRoomDefine.TXILiveRoomLocalMixUser();
                    user.userId = uid;
                    mixingConfig.mixUsers.add(user);
                }
                mixingConfig.onlyMixAudio = true;
                TxRoomManager.getInstance().getRoom().setLocalMix(mixingConfig);
            }
        } else {
            TxRoomManager.getInstance().getRoom().clearLocalMix();
        }
    }

    public void setRawExtraData(String extraData) {
        this.pushExtraInfo = extraData;
    }

    @Override
    public void onStopPublishCDNStream(int errno, String errmsg) {
        String msg = "onStopPublishCDNStream: err:" + errno + "msg:" + errmsg;
    }

    /**
     * Estimates captured bytes as 1024 per record callback: 500 callbacks give 512000. The product
     * is computed in int before it is widened.
     */
    @Override
    public long getAudioCaptureBytes() {
        return recordFrameCount * 1024;
    }

    @Override
    public void enablePcmOutput() {
        pcmOutputEnabled = true;
    }

    /**
     * Returns null when there is no room, that is before startRecord or after release.
     */
    public TXILiveRoomDefine.TXILiveRoomAVStatistic getStatistic() {
        TxRoom room = TxRoomManager.getInstance().getRoom();
        if (room != null) {
            return room.getStatistic();
        }
        return null;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    @Override
    public int getTargetBitrate() {
        return (int) mDynamicView.targetBitrate;
    }

    @Override
    public void onSetMixTranscodingConfig(int errno, String error) {
        String msg = "onSetMixTranscodingConfig: err:" + errno + "msg:" + error;
    }

    public void setPlaybackGain(double gain) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setPlaybackGain(gain);
        }
    }

    /**
     * Only warning 12001 is handled. The first one starts the timer; a later one that arrives at
     * least 10 s after it reports the loss and resets the timer, and those in between are ignored.
     * onEvent state 13001 also resets the timer.
     */
    @Override
    public void onWarning(long id, int error, String s) {
        AppLogger.info(logTag, "");
        if (error == 12001) {
            PipelineLogger.getInstance().error(LOG_TAG, "onConnectionLost");
            if (connectionLostSince <= 0L) {
                mDynamicEmpty.logEvent("onConnectionLost", "startTimer", id);
                connectionLostSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - connectionLostSince >= 10000L) {
                // connection lost for 10 seconds: report as error 10
                mDynamicEmpty.logEvent("onConnectionLost", "stopTimer", id, "err=10");
                eventDispatcher.onCodecInfo(8449, 10, 0, this);
                if (connectionLostListener != null) {
                    connectionLostListener.onConnectionLost();
                }
                mDynamicView.errorCode = 10L;
                notifyCodecEvent(8449, 10);
                connectionLostSince = 0L;
            }
        }
    }

    /**
     * The room takes the inverse flag: enabled true sends 0 and false sends 1. The result is
     * always 1, and the field is kept even without a room so startRecord can apply it.
     */
    public int setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setVideoEnabled(!videoEnabled ? 1 : 0);
        }
        return 1;
    }

    /**
     * The payload is decoded with the platform charset and parsed as JSON. Objects with a "canvas"
     * key go to the canvas listener; others go to the stream-message listener with uid and stream
     * id narrowed to int. A non-numeric stream id or data that is not JSON drops the message
     * silently.
     */
    @Override
    public void onRecvSeiMessage(String streamIdStr, long uid, byte[] data) {
        String jsonStr = new String(data);
        try {
            if (new JSONObject(jsonStr).has("canvas")) {
                if (canvasListener != null) {
                    canvasListener.onCanvasInfo(data, uid, streamIdStr);
                }
            } else if (streamMessageListener != null) {
                try {
                    streamMessageListener.onStreamMessage((int) uid, (int) Long.parseLong(streamIdStr), data);
                } catch (NumberFormatException e) {
                    // ignored
                }
            }
        } catch (JSONException e) {
            // not a JSON message
        }
    }

    @Override
    public int getAudioBitrate() {
        return (int) mDynamicView.audioBitrate;
    }

    @Override
    public void pushSoftFrame(ByteBuffer buffer) {
        long now = System.currentTimeMillis();
    }

    public String getChannelId() {
        return channelId;
    }

    public int getSourceType() {
        return sourceType;
    }

    /**
     * 13011 marks the first played audio frame: the first-audio delay is recorded once, and the
     * push or pull report starts according to the role. 13013 stores the audio info text, and
     * 13001 resets the connection-lost timer.
     */
    @Override
    public void onEvent(long uid, int state, String extra) {
        AppLogger.info(logTag, "id " + uid + " " + state + " [" + extra + "]");
        if (state == 13011) {
            mDynamicEmpty.logEvent("StartPlayAudioFrame", uid, extra);
            if (mDynamicView.firstAudioCost == 0L) {
                mDynamicView.firstAudioCost = System.currentTimeMillis() - mDynamicView.startTime;
            }
            if (mDynamicView.role == 1L) {
                pushStart();
            } else {
                pullStart();
            }
        } else if (state == 13013) {
            if (extra != null) {
                mDynamicView.audioInfo = extra;
            }
        } else if (state == 13001) {
            connectionLostSince = 0L;
        }
    }

    @Override
    public void onRoomClosed(String roomId) {
        AppLogger.info(logTag, "");
    }

    @Override
    public long getTotalBitrate() {
        return getCurrentBitrate();
    }

    /**
     * Returns the cached array when its length matches, so callers must not hold it across calls
     * with other lengths; any length change allocates a new array, and a reused array keeps its
     * old contents.
     */
    protected byte[] getScratchBuffer(int len) {
        if (scratchBuffer == null || scratchBuffer.length != len) {
            scratchBuffer = new byte[len];
        }
        return scratchBuffer;
    }

    @Override
    public void disablePcmOutput() {
        pcmOutputEnabled = false;
    }

    /**
     * Runs for each new texture. The EGL context is fetched lazily, frames are skipped while no
     * texture is bound or the filter is paused, and the send happens under the lock so release
     * cannot destroy the room during the call.
     */
    @Override
    public void pushTexture() {
        if (eglContext == null && contextProvider != null) {
            eglContext = contextProvider.getEglContext();
        }
        if (texture_in == 0 || paused) {
            return;
        }
        synchronized (lock) {
            if (TxRoomManager.getInstance().getRoom() != null) {
                // With rotation enabled in orientation 1, width and height are swapped, so a
                // 720x1280 encode is sent as 1280x720.
                if (streamConfig.rotateEnabled && streamConfig.getOrientation() == 1) {
                    TxRoomManager.getInstance().getRoom().sendTexture(texture_in,
                            streamConfig.encodeHeight, streamConfig.encodeWidth, 180, eglContext);
                } else {
                    TxRoomManager.getInstance().getRoom().sendTexture(texture_in,
                            streamConfig.encodeWidth, streamConfig.encodeHeight, 180, eglContext);
                }
            }
        }
        frameCount++;

        // After 30 frames, or at once in double-push mode, publishing is reported and the publish
        // start time is stamped once.
        if (frameCount >= 30L || doublePushActive) {
            markPublishing();
            if (publishStartTime <= 0L) {
                publishStartTime = System.currentTimeMillis();
            }
        }
        // Event 4104 fires once per session: after 120 frames when a publish is pending, or
        // otherwise 5 s after the publish start time. At 15 fps the 30-frame mark comes after 2 s,
        // so the timed path reports about 7 s after the first frame.
        if (!rtmpPublished && publishPending && frameCount >= 120L) {
            PipelineLogger.getInstance().error(LOG_TAG, "TX \u63a8\u6d41\u6210\u529f TX_RTMP_PUBLISHED");
            rtmpPublished = true;
            eventDispatcher.onCodecInfo(4104, 0, 0, this);
        }
        if (!rtmpPublished && publishStartTime > 0L && System.currentTimeMillis() - publishStartTime > 5000L) {
            rtmpPublished = true;
            eventDispatcher.onCodecInfo(4104, 0, 0, this);
        }
    }

    public float getPlaybackVolume() {
        return playbackVolume;
    }

    /**
     * swDecode is ignored; a hardware encode (swEncode false) maps to mode 1 and a software encode
     * to 0.
     */
    public void setEncodeMode(boolean swDecode, boolean swEncode) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setVideoEncodeMode(!swEncode ? 1 : 0);
        }
    }

    @Override
    public long getLocalTotalBytes() {
        return localTotalBytes;
    }

    /**
     * Called for every member, this user included. The stream type is 1 when this side is a slave
     * (host flag "S") and 2 otherwise. Remote users get a SurfaceView bound to the room; in
     * audience or double-push mode they are marked joined and first-framed at once, with a join
     * report when this side is an anchor.
     */
    @Override
    public void onMemberIn(String channel, long userId) {
        mDynamicEmpty.logEvent("onMemberIn", channel, userId);
        PipelineLogger.getInstance().error(LOG_TAG, "onMemberIn bitrate:"
                + streamConfig.encodeWidth + "<>" + streamConfig.encodeHeight + "<>"
                + streamConfig.videoBitrate + "<mergecanvasWidth>" + streamConfig.mergeCanvasWidth);
        MemberStats stats = new MemberStats(userId, "S".equals(getHostFlag()) ? 1 : 2);
        memberInfoMap.put(userId, stats);
        long role = mDynamicView.role;
        PipelineLogger.getInstance().error(LOG_TAG,
                TxPushFilter.class.getSimpleName() + " onUserJoined:uid:" + userId + ",elapsed:0");
        if (streamConfig.userId != userId) {
            SurfaceView remoteVideo = new SurfaceView(getContext());
            if (TxRoomManager.getInstance().getRoom() != null) {
                TxRoomManager.getInstance().getRoom().setRemoteView(userId, remoteVideo);
            }
            remoteViewMap.put(userId, remoteVideo);
            if (audienceOnly || doublePushActive) {
                stats.setJoined(true);
                stats.setFirstFrame(true);
                if (mDynamicView.role == 1L) {
                    mDynamicEmpty.memberJoin(true, stats.getStreamType(), userId);
                }
            }
        }
        // Stats are kept for every member id the room reports, and each user gets a pass-through
        // render delegate that returns the texture unchanged.
        userStatsMap.put(userId, new UserStats(userId));
        if (eventListener != null) {
            eventListener.onJoinChannelSuccess("", userId, 0);
        }
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setRenderDelegate(userId, new TXILiveRoomVideoRenderDelegate() {
                @Override
                public int onPreRenderTextureFrame(int textureId, int width, int height) {
                    return textureId;
                }

                @Override
                public void onRenderStart(javax.microedition.khronos.egl.EGLContext context) {
                }

                @Override
                public void onRenderStop() {
                }
            });
        }
    }

    @Override
    public void onKickOut(String channel, long userId) {
        mDynamicEmpty.logEvent("onKickOut", channel, userId);
        if (kickOutListener != null) {
            kickOutListener.onKickOut(channel, userId);
        }
    }

    /**
     * Grows pcmBuffer only when adjust bytes would not fit. Example: position 3000 in an 8192-byte
     * buffer leaves 5192; adjust 6000 yields a 9000-byte buffer holding the first 3000 bytes at
     * position 3000, so the caller's put then fits exactly.
     */
    protected void ensurePcmCapacity(int adjust) {
        if (adjust > pcmBuffer.remaining()) {
            // Re-allocate a tmp buffer to hold all the pcm data
            ByteBuffer tmp = ByteBuffer.allocate(adjust + pcmBuffer.position());
            tmp.clear();
            if (pcmBuffer.position() > 0) {
                tmp.put(pcmBuffer.array(), 0, pcmBuffer.position());
            }
            pcmBuffer.clear();
            pcmBuffer = tmp;
        }
    }

    /**
     * Rebuilds the transcoding layout from SEI JSON. It needs both configs, selfMixUser, an
     * entered room and a stored seiInfo, and otherwise returns without change. The own tile is
     * reset to the encoder size first, each array entry then adds or replaces a user, and the
     * result is applied and described in a canvas SEI frame.
     */
    public void updateMixConfig(final String info) {
        if (streamConfig == null || info == null || pipelineConfig == null || selfMixUser == null) {
            return;
        }
        if (TxRoomManager.getInstance().getRoom() == null || !mDynamicView.roomEntered) {
            return;
        }
        if (seiInfo == null || seiInfo.isEmpty()) {
            return;
        }

        TXILiveRoomDefine.TXILiveRoomTranscodingConfig config = TxRoomManager.getInstance().getRoom()
                .getTranscodingConfig();

        // The canvas is the merged canvas when one is configured, swapped for rotation in
        // orientation 1 so 720x1280 becomes 1280x720; otherwise it is the plain video size.
        if (streamConfig.mergeCanvasWidth > 0) {
            config.videoWidth = streamConfig.mergeCanvasWidth;
            config.videoHeight = streamConfig.mergeCanvasHeight;
            if (streamConfig.rotateEnabled && streamConfig.getOrientation() == 1) {
                config.videoWidth = streamConfig.mergeCanvasHeight;
                config.videoHeight = streamConfig.mergeCanvasWidth;
            }
        } else {
            config.videoWidth = streamConfig.videoWidth;
            config.videoHeight = streamConfig.videoHeight;
        }
        config.mixExtraInfo = seiInfo;

        ArrayList<TXILiveRoomDefine.TXILiveRoomMixUser> mixUsers = TxRoomManager.getInstance().getRoom()
                .getMixUsers();
        mixUsers.clear();
        if (streamConfig.rotateEnabled && streamConfig.getOrientation() == 1) {
            selfMixUser.width = streamConfig.encodeHeight;
            selfMixUser.height = streamConfig.encodeWidth;
        } else {
            selfMixUser.width = streamConfig.encodeWidth;
            selfMixUser.height = streamConfig.encodeHeight;
        }
        mixUsers.add(selfMixUser);

        // The server timestamp replaces any "ts"; if info is not JSON, root stays null and the
        // next parse fails on the same text, which ends the update.
        JSONObject root;
        try {
            root = new JSONObject(info);
            if (root.has("ts")) {
                root.remove("ts");
            }
            root.put("ts", getServerTimestamp());
        } catch (JSONException e) {
            root = null;
        }
        String sei;
        try {
            JSONObject payload = new JSONObject(root != null ? root.toString() : info);
            // A missing or empty "mid" leaves the layout untouched.
            if (TextUtils.isEmpty(payload.has("mid") ? payload.getString("mid") : "")) {
                return;
            }
            JSONArray array;
            // The "conf" array takes precedence over "has"; with neither, the method returns
            // before applying anything.
            if (!payload.has("conf")) {
                if (!payload.has("has")) {
                    return;
                }
                array = payload.getJSONArray("has");
            } else {
                array = payload.getJSONArray("conf");
            }
            String log;
            // An empty array still applies a layout that holds only this user, but posts no SEI
            // frame.
            if (array != null && array.length() > 0) {
                log = "{ \"canvas\":{ \"w\":" + config.videoWidth + ",\"h\":" + config.videoHeight
                        + ",\"conf\":[";
                int zOrder = 2;
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    TXILiveRoomDefine.TXILiveRoomMixUser mixUser = new TXILiveRoomDefine.TXILiveRoomMixUser();
                    if (item != null && item.has("id")) {
                        item.getString("id");
                        mixUser.userId = item.getLong("id");
                    }
                    if (item != null && item.has("x")) {
                        // Coordinates are fractions of the canvas. On a 720x1280 canvas, x 0.5
                        // gives 360 by truncation, while w 0.333 gives (int)(239.76 + 0.5) = 240
                        // because sizes are rounded.
                        mixUser.x = (int) (item.getDouble("x") * config.videoWidth);
                    }
                    if (item != null && item.has("y")) {
                        mixUser.y = (int) (item.getDouble("y") * config.videoHeight);
                    }
                    if (item != null && item.has("w")) {
                        mixUser.width = (int) (item.getDouble("w") * config.videoWidth + 0.5);
                    }
                    if (item != null && item.has("h")) {
                        mixUser.height = (int) (item.getDouble("h") * config.videoHeight + 0.5);
                    }
                    if (item != null) {
                        item.has("z");
                    }
                    if (item != null && item.has("alpha")) {
                        item.getDouble("alpha");
                    }
                    if (item != null && item.has("renderMode")) {
                        item.getString("renderMode");
                    }
                    if (item != null && item.has("pkmu")) {
                        // pkmu 2 mutes that user's audio in the mix; any other value keeps it.
                        mixUser.isMuteAudio = item.getInt("pkmu") == 2;
                    }
                    // Other users stack from zOrder 2 in array order and take the PK room while
                    // connected, otherwise this user's room. An entry for this user replaces the
                    // default self tile with the JSON geometry at zOrder 1.
                    if (mixUser.userId != selfMixUser.userId) {
                        if (pkConnected) {
                            mixUser.roomId = pkRoomName;
                        } else {
                            mixUser.roomId = selfMixUser.roomId;
                        }
                        mixUser.zOrder = zOrder++;
                        mixUsers.add(mixUser);
                    } else {
                        mixUsers.remove(selfMixUser);
                        mixUser.zOrder = 1;
                        mixUser.userId = selfMixUser.userId;
                        mixUser.roomId = selfMixUser.roomId;
                        mixUsers.add(mixUser);
                    }
                    log = log + "{\"id\":" + mixUser.userId + ",\"x\":" + mixUser.x + ",\"y\":" + mixUser.y
                            + ",\"width\":" + mixUser.width + ",\"height\":" + mixUser.height + "},";
                }
            } else {
                log = null;
            }
            // The trailing comma after the last entry is dropped before the canvas description
            // string is closed.
            sei = log != null ? log.substring(0, log.length() - 1) + "]}}" : null;
            config.mixUsers = mixUsers;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The canvas SEI and the merged extra info go to the SEI listener before the config is
        // sent, and only while the room is still entered.
        if (TxRoomManager.getInstance().getRoom() != null && config.mixUsers != null && mDynamicView.roomEntered) {
            if (sei != null) {
                postSeiFrame(sei.getBytes(), config.mixExtraInfo.getBytes());
            }
            TxRoomManager.getInstance().getRoom().setTranscodingConfig(config);
        }
        // Caches the pipeline's canvas and frame sizes after every update that gets this far.
        if (pipelineConfig != null) {
            canvasWidth = pipelineConfig.mergeCanvasWidth;
            canvasHeight = pipelineConfig.mergeCanvasHeight;
            frameWidth = pipelineConfig.videoWidth;
            frameHeight = pipelineConfig.videoHeight;
        }
    }

    /**
     * While muted, the record callback hands a zero-filled copy of the microphone buffer to the
     * PCM callback and to the mixer.
     */
    public void setSingerMute(boolean mute) {
        AppLogger.debug("dbg", "--ktv,muteSingerAudioStream:" + muteSingerAudio + "-->" + mute);
        muteSingerAudio = mute;
    }

    @Override
    public int getVideoHeight() {
        if (!audienceOnly && !doublePushActive) {
            return pipelineConfig.encodeHeight;
        }
        return 0;
    }

    public int getPlaybackType() {
        return playbackType;
    }

    /**
     * Negative volumes are clamped to 0. The room receives the requested level, while the field
     * and the report keep 1.3 times it, so 0.5 is stored as 0.65.
     */
    public void setPlaybackVolume(float volume) {
        if (volume <= 0.0F) {
            volume = 0.0F;
        }
        playbackVolume = 1.3F * volume;
        mDynamicView.playbackVolume = playbackVolume;
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setPlaybackVolume(volume);
        }
    }

    @Override
    public int getMediaRotation() {
        return mediaRotation;
    }

    @Override
    public void onStartPublishCDNStream(int errno, String error) {
        mDynamicEmpty.logEvent("onStartPublishCDNStream", errno, error);
        if (errno == 0) {
            eventDispatcher.onCodecInfo(4104, errno, 0, this);
        }
    }

    @Override
    public void onConnectOtherRoom(long userID, int error, String s) {
        String msg = "onConnectOtherRoom: userId:" + userID + ", errCode:" + error + ", errMsg:" + s;
    }

    public float getMixVolume() {
        return mixVolume;
    }

    @Override
    public int getRemoteVideoBytes() {
        return (int) otherVideoBytes;
    }

    public long getLatency() {
        if (TxRoomManager.getInstance().getRoom() != null) {
            return TxRoomManager.getInstance().getRoom().getLatency();
        }
        return 0L;
    }

    @Override
    public MomoCodec.MomoCodecState getCodecState() {
        return mDynamicEmptyContent;
    }

    public long getPlaybackTime() {
        AppLogger.info(logTag, "");
        if (TxRoomManager.getInstance().getRoom() != null) {
            return TxRoomManager.getInstance().getRoom().getPlaybackTime();
        }
        return 0L;
    }

    public void setPcmCallback(pcmDataAvailableCallback pcmCallback) {
        this.pcmCallback = pcmCallback;
    }

    @Override
    public int getMediaSourceType() {
        // While recording the source type is reported, otherwise the playback type.
        return recording ? getSourceType() : getPlaybackType();
    }

    @Override
    public void onUserAudioMuted(String channel, long userId, boolean muted) {
        UserStats stats = userStatsMap.get(userId);
        if (stats != null) {
            stats.setAudioMuted(muted);
        }
        if (eventListener != null) {
            eventListener.onUserMuteAudio((int) userId, muted);
        }
    }

    @Override
    public void onDisconnectOtherRoom(int errno, String error) {
        String msg = "onDisconnectOtherRoom, errCode:" + errno + ", errMsg:" + error;
    }

    /**
     * Only records the role; the next startRecord copies it into the report and picks the
     * enterRoom arguments, while changeRole switches a running room.
     */
    public void setRole(int role) {
        AppLogger.info(logTag, "" + role);
        mDynamicEmpty.logEvent("setRole", role);
        this.clientRole = role;
    }

    @Override
    public long getServerTime() {
        return AppEnv.getInstance().getServerTime();
    }

    @Override
    public void setRecorder(Recorder recorder) {
        mList = recorder;
    }

    public void setExternalAudioSource(boolean enabled) {
        externalAudioSource = enabled;
    }

    public void setRoleFlag(int roleFlag) {
        this.roleFlag = roleFlag;
    }

    @Override
    public void clearMergeSei() {
        synchronized (lock) {
            mergeSei = null;
        }
    }

    @Override
    public void stopBaseRecord() {
        super.stopRecord();
    }

    @Override
    public int getCodecHeight() {
        return codecHeight;
    }

    /**
     * Once the room is entered, the push or pull report starts according to the current role; the
     * pushing flag keeps a repeated start from reporting twice.
     */
    @Override
    public void onClientRoleChanged(String channel, int oldRole, int newRole) {
        mDynamicEmpty.logEvent("onClientRoleChanged", oldRole, newRole);
        if (mDynamicView.roomEntered) {
            if (mDynamicView.role == 1L) {
                pushStart();
            } else {
                pullStart();
            }
        }
        if (roleChangeListener != null) {
            roleChangeListener.onClientRoleChanged(oldRole, newRole);
        }
    }

    public void setRoleFlagWithMode(int roleFlag, boolean isAudience) {
        this.roleFlag = roleFlag;
    }

    public void setMediaRotation(int rotation) {
        this.mediaRotation = rotation;
    }

    @Override
    public int getVideoFps() {
        if (mDynamicView != null) {
            return (int) mDynamicView.videoFps;
        }
        return 0;
    }

    @Override
    public boolean feedSoftFrame(ByteBuffer buffer) {
        pushSoftFrame(buffer);
        return true;
    }

    /**
     * Order of work: validate, start the base recorder, copy the configuration into the report,
     * reset the per-session flags, then under the lock create the room, configure transcoding,
     * attach this listener, enter the room and install the audio delegate. startState becomes 1
     * only at the end.
     */
    @Override
    public void startRecord(PipelineConfig cfg, EGLContext egl) {
        if (cfg == null || startState == 1) {
            return;
        }
        AppLogger.info(logTag, "");
        super.startRecord(cfg, egl);
        pipelineConfig = cfg;
        // A pure-audio session that is neither paused nor audience-only gets a thread that feeds
        // blank video frames; stopRecord quits it.
        if (cfg.pureAudio && !paused && !audienceOnly && softCodecThread == null) {
            softCodecThread = new SoftCodecThread("live-media-aFFrame");
            softCodecThread.start();
        }
        // Configurations that are not a StreamConfig are rejected with InvalidParameterException.
        if (!(pipelineConfig instanceof StreamConfig)) {
            throw new InvalidParameterException("Parameters error");
        }
        PipelineLogger.getInstance().error(LOG_TAG,
                "videoWidth:" + pipelineConfig.videoWidth + ",videoHeight:" + pipelineConfig.videoHeight
                        + ",visualWidth:" + pipelineConfig.visualWidth + ",visualHeight:" + pipelineConfig.visualHeight
                        + ",encodeWidth:" + pipelineConfig.encodeWidth + ",encodeHeight:" + pipelineConfig.encodeHeight
                        + ",videoBitrate:" + pipelineConfig.videoBitrate + ",audioBitrate:" + pipelineConfig.audioBitrate
                        + ",videoFPS:" + pipelineConfig.videoFps + ",codecFPS:" + pipelineConfig.codecFps
                        + ",mergeCanvasWidth:" + ((StreamConfig) pipelineConfig).mergeCanvasWidth
                        + ",mergeCanvasHeight:" + ((StreamConfig) pipelineConfig).mergeCanvasHeight
                        + ",codecFPS:" + pipelineConfig.codecFps + ",isHard:" + pipelineConfig.isHard);
        streamConfig = (StreamConfig) pipelineConfig;
        MediaTracker.getInstance().start();
        mDynamicView.pushUrl = pipelineConfig.pushUrl;
        initialBitrate = pipelineConfig.videoBitrate;
        mDynamicView.uid = streamConfig.uid;
        mDynamicView.roomId = streamConfig.roomId;
        mDynamicView.targetVideoBitrate = streamConfig.videoBitrate;
        // The audio target starts at 64 kbps and is replaced below when MediaConfig supplies a
        // transcode audio bitrate.
        mDynamicView.targetAudioBitrate = 64000L;
        mDynamicView.startTime = System.currentTimeMillis();
        mDynamicView.orientation = pipelineConfig.getOrientation();
        mDynamicView.pureAudio = pipelineConfig.pureAudio ? 1L : 0L;
        // Assigns the role to the report and tests it in one step: anchors are named by the host
        // flag, and every other role is reported as audience.
        if ((mDynamicView.role = clientRole) == 1L) {
            mDynamicView.roleName = "M".equals(getHostFlag()) ? "TencentMaster" : "TencentSlaver";
        } else {
            mDynamicView.roleName = "TencentAudience";
        }
        audioMixer = new AudioMixer();
        if (contextProvider != null) {
            eglContext = contextProvider.getEglContext();
        }
        // Per-session publish state is reset, so the 30-frame, 120-frame and 5-second checks in
        // pushTexture start over.
        released = false;
        publishPending = false;
        rtmpPublished = false;
        frameCount = 0L;
        publishStartTime = 0L;
        if (1 == MediaConfig.getInstance().getAudioPrepareMode()) {
            setAudioPrepared(true);
        }
        synchronized (lock) {
            currentBitrate = streamConfig.videoBitrate;
            // The room is created under the lock, so pushTexture and release see either no room or
            // a complete one.
            TxRoomManager.getInstance().createRoom(getContext(), sdkAppId, streamConfig.uid);
            setVideoEnabled(videoEnabled);
            if (TxRoomManager.getInstance().getRoom() != null) {
                TXILiveRoomDefine.TXILiveRoomTranscodingConfig trans = TxRoomManager.getInstance().getRoom()
                        .getTranscodingConfig();
                // Transcoding uses the merged canvas and the video bitrate in kbps, so 1200000
                // becomes 1200. A nonzero audio value from MediaConfig, for example 64, sets both
                // the transcode audio bitrate and the 64000 target.
                trans.videoWidth = pipelineConfig.mergeCanvasWidth;
                trans.videoHeight = pipelineConfig.mergeCanvasHeight;
                trans.videoFramerate = pipelineConfig.videoFps;
                trans.videoGOP = 1;
                trans.videoBitrate = pipelineConfig.videoBitrate / 1000;
                int audioKbps = MediaConfig.getInstance().getTranscodeAudioBitrate();
                if (audioKbps != 0) {
                    trans.audioBitrate = audioKbps;
                    mDynamicView.targetAudioBitrate = audioKbps * 1000;
                }
                trans.videoCodecType = pipelineConfig.hevcEnabled ? 2 : 1;
                trans.enableBFrame = false;
                mDynamicEmpty.logEvent("tanscode_aBitrate", audioKbps);
            }
            // Publishes video unless setAudienceMode(true) has turned the video sink off.
            setPublishVideo(enableVideoSink);
            if (audioMixingEnabled) {
                setAudioMixingPath(audioMixingEnabled, audioMixingPath);
            }
            // The listener is attached before startPublish so that the room-entered callback
            // reaches this filter.
            TxRoomManager.getInstance().getRoom().setRoomListener(this);
            mDynamicView.startTime = System.currentTimeMillis();
            startPublish(streamConfig.roomId, streamConfig.uid, streamConfig.authInfo);
            TxRoomManager.getInstance().getRoom().setAudioDelegate(new TXILiveRoomAudioDelegateAdapter() {
                @Override
                public void onMusicPlayBegin() {
                    if (audioMixingListener != null) {
                        audioMixingListener.onAudioMixingBegin();
                    }
                }

                @Override
                public void onMusicPlayError(int errId) {
                    surroundMusicActive = false;
                    if (audioMixingListener != null) {
                        audioMixingListener.onAudioMixingError();
                    }
                }

                @Override
                public void onMusicPlayFinish() {
                    surroundMusicActive = false;
                    notifyMixEvent(null, 2, 0);
                    if (eventListener != null) {
                        eventListener.onAudioMixingFinished();
                    }
                    if (audioMixingListener != null) {
                        audioMixingListener.onAudioMixingFinished();
                    }
                }

                // Runs on the room's audio thread. The sample count per channel assumes 16-bit
                // PCM: a 3840-byte stereo frame gives 1920 bytes and 960 samples per channel.
                // Anchors resample to mono and audience to stereo, both at sampleRate.
                @Override
                public boolean onPlaybackAudioFrame(TXILiveRoomDefine.TXILiveRoomAudioFrame audioFrame) {
                    if (released) {
                        return true;
                    }
                    byte[] data = audioFrame.audioData;
                    int bytesPerChannel = data.length / audioFrame.audioChannels;
                    int streamSamples = bytesPerChannel / 2;
                    int targetChannels = clientRole != 2 ? 1 : 2;
                    boolean needResample = audioFrame.audioSampleRate != sampleRate
                            || audioFrame.audioChannels != targetChannels;
                    // The resampler is built from the first frame that needs conversion, and
                    // pcmBuffer is emptied so unconverted bytes never mix with converted ones.
                    if (audioResampler == null && needResample) {
                        audioResampler = new AudioResampleUtils();
                        audioResampler.initResampleInfo(audioFrame.audioSampleRate, audioFrame.audioChannels, 16,
                                sampleRate, targetChannels, 16);
                        pcmBuffer.clear();
                    }
                    // Without a mixer or a PCM output nothing would consume the audio, so the
                    // frame is dropped.
                    if (audioMixer == null || pcmOutput == null) {
                        return true;
                    }

                    if (audioResampler != null && needResample) {
                        ByteBuffer resampled = audioResampler.resamplePcmData(data, streamSamples);
                        if (resampled != null) {
                            ensurePcmCapacity(resampled.capacity());
                            pcmBuffer.put(resampled.array(), 0, resampled.capacity());
                        }
                    } else {
                        ensurePcmCapacity(data.length);
                        pcmBuffer.put(data, 0, data.length);
                    }
                    // hand the pcm data to the mixer in chunks of 2048 bytes, keep the rest for the next frame
                    int pcmOffset = 2048;
                    int segments = pcmBuffer.position() / pcmOffset;
                    int index = 0;
                    for (; index < segments; index++) {
                        ByteBuffer tmp = ByteBuffer.allocate(pcmOffset);
                        tmp.put(pcmBuffer.array(), pcmOffset * index, pcmOffset);
                        tmp.flip();
                        if (audioMixer != null) {
                            audioMixer.pushFrame(new SavedFrame(tmp, System.currentTimeMillis(), targetChannels));
                        }
                    }
                    // Example: 5000 buffered bytes give two chunks (4096 bytes) and a 904-byte
                    // remainder, which is copied to the front of pcmBuffer; an exact multiple of
                    // 2048 just clears it.
                    int remainder = pcmBuffer.position() - pcmOffset * index;
                    if (remainder > 0) {
                        ByteBuffer tail = ByteBuffer.allocate(remainder);
                        tail.put(pcmBuffer.array(), pcmOffset * index, remainder);
                        tail.flip();
                        pcmBuffer.clear();
                        pcmBuffer.put(tail);
                    } else if (remainder == 0) {
                        pcmBuffer.clear();
                    }
                    return true;
                }

                // Runs for each captured microphone frame. The buffer is copied, or left zeroed
                // when singer audio is muted, passed to the PCM callback and processed by the
                // audio controller. When PCM output is enabled, it is then mixed with the next
                // playback chunk and handed to the frame processor.
                @Override
                public boolean onRecordAudioFrame(TXILiveRoomDefine.TXILiveRoomAudioFrame audioFrame) {
                    if (released) {
                        return true;
                    }
                    byte[] buffer = audioFrame.audioData;
                    if (recordFrameCount % 200 == 0) {
                        PipelineLogger.getInstance().notice(LOG_TAG,
                                "onRecordFrame samples.len" + buffer.length + " numOfSamples:");
                    }
                    recordFrameCount++;
                    int length = buffer.length;
                    byte[] cleaned = new byte[length];
                    if (!muteSingerAudio) {
                        System.arraycopy(buffer, 0, cleaned, 0, buffer.length);
                    }
                    if (pcmCallback != null) {
                        // The PCM callback always receives 44100 as the rate, whatever sampleRate
                        // holds.
                        pcmCallback.onPcmDateCallback(getUserID(), cleaned, 44100, false);
                    }
                    SavedFrame mixFrame = null;
                    SavedFrame momoFrame;
                    // Processed audio is copied back into the callback's own array; at most
                    // buffer.length bytes are read.
                    if (mDynamicEmptyTip != null) {
                        ((ExtAudioWrapper) mDynamicEmptyTip).setMixVolume(mixVolume);
                        ((ExtAudioWrapper) mDynamicEmptyTip).setAudioFormat(2048, streamConfig.audioSampleRate,
                                audioFrame.audioChannels, "TX");
                        momoFrame = ((ExtAudioWrapper) mDynamicEmptyTip).process(
                                new SavedFrame(cleaned, sampleRate, audioFrame.audioChannels));
                        if (momoFrame != null && momoFrame.buffer != null) {
                            momoFrame.buffer.get(buffer, 0, buffer.length);
                        }
                    } else {
                        momoFrame = null;
                    }
                    // Mixing needs both an audio controller and a ready mixer chunk; when no chunk
                    // is ready, the captured audio is sent alone.
                    if (pcmOutput != null && pcmOutputEnabled) {
                        if (mDynamicEmptyTip != null) {
                            if (audioMixer != null) {
                                audioMixer.setVolume(1.0F);
                                mixFrame = audioMixer.popFrame();
                            }
                            if (mixFrame != null) {
                                ByteBuffer mixed;
                                if (momoFrame != null) {
                                    mixed = audioMixer.mix(momoFrame.getData(), mixFrame.getData(), mixFrame.getSize());
                                } else {
                                    mixed = audioMixer.mix(cleaned, mixFrame.getData(), mixFrame.getSize());
                                }
                                if (mixed != null) {
                                    mixFrame = new SavedFrame(mixed.array(), mixFrame.getSampleRate(),
                                            audioFrame.audioChannels);
                                }
                            }
                        }

                        if (mixFrame != null) {
                            // Unless high-quality mode is on, the mono data is widened to stereo,
                            // so the frame handed on is two-channel; in high quality the mixed
                            // data is kept as it is.
                            byte[] streamed = !MediaConfig.getInstance().isHighQuality()
                                    ? AudioProcessor.monoToStereo(mixFrame.getData(), mixFrame.getSize())
                                    : mixFrame.getData();
                            SavedFrame replay = new SavedFrame(streamed, sampleRate, 2);
                            replay.setMixable(false);
                            if (pcmOutput != null) {
                                pcmOutput.process(replay);
                                if (pcmLogCounter++ % 50 == 0) {
                                    PipelineLogger.getInstance().error(LOG_TAG,
                                            "=====replace======:TX send pcm to IJK ");
                                }
                            }
                        } else {
                            byte[] streamed = !MediaConfig.getInstance().isHighQuality()
                                    ? AudioProcessor.monoToStereo(cleaned, length) : cleaned;
                            SavedFrame replay = new SavedFrame(streamed, sampleRate,
                                    !MediaConfig.getInstance().isHighQuality() ? 2 : audioFrame.audioChannels);
                            replay.setMixable(false);
                            if (pcmOutput != null) {
                                pcmOutput.process(replay);
                                if (pcmLogCounter++ % 50 == 0) {
                                    PipelineLogger.getInstance().error(LOG_TAG,
                                            "=====replace======:TX send pcm to IJK ");
                                }
                            }
                        }
                    }
                    return true;
                }

                // An empty list still yields one entry, this user with volume 0 and a count of 1,
                // so listeners always get a non-empty array. User ids are narrowed to int.
                @Override
                public void onReportAudioVolumeIndicationOfSpeakers(List<TXIAudioVolumeInfo> list) {
                    int cnt = list.size();
                    AudioVolumeWeight[] volumers;
                    if (cnt > 0) {
                        volumers = new AudioVolumeWeight[cnt];
                        int idx = 0;
                        for (TXIAudioVolumeInfo info : list) {
                            AudioVolumeWeight weight = new AudioVolumeWeight();
                            weight.uid = (int) info.userId;
                            weight.volume = info.volume;
                            volumers[idx] = weight;
                            idx++;
                        }
                    } else {
                        volumers = new AudioVolumeWeight[1];
                        AudioVolumeWeight weight = new AudioVolumeWeight();
                        weight.uid = streamConfig.uid;
                        weight.volume = 0.0F;
                        volumers[0] = weight;
                        cnt = 1;
                    }
                    if (volumeListener != null) {
                        volumeListener.onAudioVolumeIndication(volumers, cnt);
                    }
                    if (volumeReportListener != null) {
                        volumeReportListener.onAudioVolumeIndication(volumers, cnt);
                    }
                }

                @Override
                public boolean onPlayPcmData(long userId, TXILiveRoomDefine.TXILiveRoomAudioFrame audioFrame) {
                    return true;
                }
            });
        }
        startState = 1;
        // Reads the SDK version straight from the room, so the room created above must still
        // exist.
        mDynamicView.sdkVersion = TxRoomManager.getInstance().getRoom().getVersion();
        mDynamicEmpty.logEvent("startRecord");
        MediaConfig.getInstance().setPingPong(MediaConfig.getInstance().isPingPongEnabled() ? 1 : 0);
        mDynamicEmpty.logEvent("mrCoreParameters", MediaConfig.getInstance().isPingPongEnabled());
    }

    public void logRemoteEvent(long start, long end) {
        AppLogger.info(logTag, "");
    }

    public void setKickOutListener(KickOutListener listener) {
        kickOutListener = listener;
    }

    /**
     * A non-empty merge SEI takes precedence over the plain SEI for both the layout rebuild and
     * the SEI that is sent; the plain SEI is still stored for the timer and relay paths.
     */
    @Override
    public void setSeiInfo(String mergeSei, String sei) {
        synchronized (lock) {
            seiInfo = sei;
            this.mergeSei = mergeSei;
            if (TextUtils.isEmpty(mergeSei)) {
                updateMixConfig(seiInfo);
                sendSei(seiInfo);
            } else {
                updateMixConfig(this.mergeSei);
                sendSei(this.mergeSei);
            }
        }
    }

    /**
     * After the base update, the stream config and bitrate are refreshed and the EGL context is
     * read again; a null cfg only updates the provider.
     */
    @Override
    public void updateConfig(EglContextProvider ctxProvider, PipelineConfig cfg) {
        AppLogger.info(logTag, "");
        super.updateConfig(ctxProvider, cfg);
        contextProvider = ctxProvider;
        if (cfg == null) {
            return;
        }
        streamConfig = (StreamConfig) cfg;
        applyVideoProfile();
        if (contextProvider != null) {
            eglContext = contextProvider.getEglContext();
        }
        PipelineLogger.getInstance().error(LOG_TAG,
                "videoWidth:" + pipelineConfig.videoWidth + ",videoHeight:" + pipelineConfig.videoHeight
                        + ",visualWidth:" + pipelineConfig.visualWidth + ",visualHeight:" + pipelineConfig.visualHeight
                        + ",encodeWidth:" + pipelineConfig.encodeWidth + ",encodeHeight:" + pipelineConfig.encodeHeight
                        + ",videoBitrate:" + pipelineConfig.videoBitrate + ",audioBitrate:" + pipelineConfig.audioBitrate
                        + ",videoFPS:" + pipelineConfig.videoFps + ",codecFPS:" + pipelineConfig.codecFps
                        + ",mergeCanvasWidth:" + ((StreamConfig) pipelineConfig).mergeCanvasWidth
                        + ",mergeCanvasHeight:" + ((StreamConfig) pipelineConfig).mergeCanvasHeight
                        + ",codecFPS:" + pipelineConfig.codecFps + ",isHard:" + pipelineConfig.isHard);
    }

    public void setAudioPaused(boolean pause) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().muteLocalAudio(pause);
        }
    }

    public void setMixVolume(float volume) {
        // Negative values become 0 and the rest are scaled by 0.8, so 1.0 becomes 0.8; the record
        // path also passes this scaled value to the audio controller on each frame.
        mixVolume = (volume <= 0.0F ? 0.0F : volume) * 0.8F;
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setMusicVolume(mixVolume);
        }
    }

    /**
     * Video bitrate from the last own room status plus the reported audio bitrate.
     */
    @Override
    public long getCurrentBitrate() {
        return currentBitrate + mDynamicView.audioBitrate;
    }

    public void setSpeakerMuted(boolean mute) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().muteSpeaker(mute);
        }
    }

    public void setStreamReplaceMode(boolean enable) {
        if (enable) {
            PipelineLogger.getInstance().error(LOG_TAG, "set Stream ReplaceMode");
        }
        this.streamReplaceMode = enable;
    }

    @Override
    public int getCanvasWidth() {
        // Falls back to the encoder width when no merge canvas is set; getCanvasHeight also
        // decides by the canvas width.
        if (streamConfig.mergeCanvasWidth > 0) {
            return streamConfig.mergeCanvasWidth;
        }
        return streamConfig.encodeWidth;
    }

    public void setMirror(boolean isMirror) {
        mirrorVideo = isMirror;
        mDynamicView.mirror = isMirror ? 1L : 0L;
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setMirror(isMirror);
        }
    }

    public void logSetting(int type) {
        AppLogger.info(logTag, "" + type);
    }

    @Override
    public int getRemoteAudioBytes() {
        return (int) otherAudioBytes;
    }

    /**
     * Stores the merge SEI and rebuilds the layout from it without sending it as SEI.
     */
    @Override
    public void setMergeSei(String mergeSei) {
        AppLogger.debug("dbg", "setMergeSei");
        synchronized (lock) {
            this.mergeSei = mergeSei;
            updateMixConfig(mergeSei);
        }
    }

    public void setEventListener(RtcEventListener listener) {
        eventListener = listener;
    }

    /**
     * Besides pausing the room, paused makes pushTexture drop frames, marks the report inactive
     * and keeps startRecord from starting the blank-frame thread.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setPaused(paused);
        }
    }

    @Override
    public long getVideoCacheDuration() {
        return videoCacheDuration;
    }

    @Override
    public boolean isDoublePushEnabled() {
        return doublePushEnabled;
    }

    @Override
    public void onStreamMessageError(String streamId, long uid, int errCode, int missed, int cached) {
        AppLogger.info(logTag, "");
        if (streamMessageListener != null) {
            streamMessageListener.onStreamMessageError((int) uid, errCode, missed, cached, 0);
        }
    }

    public void setRemoteAudioMuted(long uid, boolean mute) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().muteRemoteAudio(uid, mute);
        }
    }

    @Override
    public int getVideoBitrate() {
        return (int) mDynamicView.videoBitrate;
    }

    public void setVolumeListener(AudioVolumeListener listener) {
        volumeListener = listener;
    }

    public void setRemoteVideoMuted(long uid, boolean mute) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().muteRemoteVideo(uid, mute);
        }
    }

    public void setRenderer(RenderListener listener) {
        this.renderer = listener;
    }

    public boolean isSurroundMusicActive() {
        return surroundMusicActive;
    }

    @Override
    public int getCanvasHeight() {
        if (streamConfig.mergeCanvasWidth > 0) {
            return streamConfig.mergeCanvasHeight;
        }
        return streamConfig.encodeHeight;
    }

    public void setVolumeReportListener(VolumeReportListener volumeReportListener) {
        this.volumeReportListener = volumeReportListener;
    }

    public void setExtVideoListener(ExtVideoChannelListener extVideoListener) {
        this.extVideoListener = extVideoListener;
    }

    /**
     * The URL goes into the room's transcoding config at once, but the config is sent to the room
     * only while the room is entered.
     */
    public void setVideoMixerBackground(String imageUrl) {
        AppLogger.info(logTag, "setVideoMixerBackgroundImgUrl:" + imageUrl);
        if (TxRoomManager.getInstance().getRoom() != null) {
            TXILiveRoomDefine.TXILiveRoomTranscodingConfig config = TxRoomManager.getInstance().getRoom()
                    .getTranscodingConfig();
            config.backgroundPicUrl = imageUrl;
            if (mDynamicView.roomEntered) {
                TxRoomManager.getInstance().getRoom().setTranscodingConfig(config);
            }
        }
    }

    @Override
    public void setPcmOutput(CodecCallback.FrameProcessor processor) {
        pcmOutput = processor;
    }

    @Override
    public void onUserAudioAvailable(String channel, long uid, int state) {
        AppLogger.info(logTag, "");
    }

    public void setStreamMessageListener(StreamMessageListener listener) {
        streamMessageListener = listener;
    }

    public void logBlankEvent() {
        AppLogger.info(logTag, "");
    }

    public void setCacheSeconds(int millis, int bypassA, int bypassB, int isFast) {
        // Only the first argument is used; it is divided by 1000, so 2500 ms becomes 2.
        this.cacheMillis = millis / 1000;
    }

    /**
     * Teardown order matters: the SEI timer stops first, and the push or pull report ends while
     * roomEntered still reflects the session. Next the blank-frame thread is joined, and music and
     * the pause timeout are cancelled before the room is released. The maps, mixer and audio
     * controller are cleared afterwards; the state becomes STOP and event 8193 is dispatched.
     */
    @Override
    public void stopRecord() {
        AppLogger.info(logTag, "");
        mDynamicEmpty.logEvent("stopRecord");
        PipelineLogger.getInstance().error(LOG_TAG, "TXPushFilter stopRecord");
        if (urlRefreshTimer != null) {
            urlRefreshTimer.cancel();
            urlRefreshTimer = null;
        }
        recording = false;
        startState = 0;
        super.stopRecord();
        if (mDynamicView.role == 1L) {
            pushStop();
        } else {
            pullStop();
        }
        if (softCodecThread != null) {
            softCodecThread.quit();
            softCodecThread = null;
        }
        stopSurroundMusic();
        if (mainHandler != null && pauseTimeoutTask != null) {
            mainHandler.removeCallbacks(pauseTimeoutTask);
        }
        release();
        super.clearSession();
        MediaTracker.getInstance().stop();
        if (memberInfoMap != null && !memberInfoMap.isEmpty()) {
            AppLogger.warn(logTag, "stopRecord memberInfoMap " + memberInfoMap.size());
            memberInfoMap.clear();
        }
        if (remoteViewMap != null && !remoteViewMap.isEmpty()) {
            remoteViewMap.clear();
        }
        if (userStatsMap != null && !userStatsMap.isEmpty()) {
            userStatsMap.clear();
        }
        if (audioMixer != null) {
            audioMixer.release();
            audioMixer = null;
        }
        // The audio controller is switched back to its own format and detached from its listeners
        // before the reference is dropped.
        if (mDynamicEmptyTip != null) {
            ((ExtAudioWrapper) mDynamicEmptyTip).setAudioFormat(2048, streamConfig.audioSampleRate,
                    streamConfig.audioChannels, "Momo");
            mDynamicEmptyTip.setPlayListener(null);
            mDynamicEmptyTip.setErrorListener(null);
            mDynamicEmptyTip.setDataCallback(null);
            mDynamicEmptyTip = null;
        }
        super.clearSession();
        MediaTracker.getInstance().stop();
        if (memberInfoMap != null && !memberInfoMap.isEmpty()) {
            AppLogger.warn(logTag, "stopRecord memberInfoMap " + memberInfoMap.size());
            memberInfoMap.clear();
        }
        if (remoteViewMap != null && !remoteViewMap.isEmpty()) {
            remoteViewMap.clear();
        }
        if (userStatsMap != null && !userStatsMap.isEmpty()) {
            userStatsMap.clear();
        }
        mDynamicEmptyContent = MomoCodec.MomoCodecState.STOP;
        eventDispatcher.onCodecInfo(8193, 0, 0, this);
        // Clearing the last URL makes the next session's relay setup call setTranscodingUrl again.
        lastRtmpUrl = "";
        PipelineLogger.getInstance().error("TxPushFilter", "stopRecordOK!!!!!!!!!!!!!!!!!!!!");
    }

    /**
     * A nonzero error goes to notifyError and leaves the state unchanged. On success the state
     * becomes START and the enter delay is recorded.
     */
    @Override
    public void onRoomEntered(String channel, int error, String message) {
        AppLogger.info(logTag, " roomid " + channel);
        PipelineLogger.getInstance().error(LOG_TAG, "onRoomEntered bitrate:"
                + streamConfig.encodeWidth + "<>" + streamConfig.encodeHeight + "<>"
                + streamConfig.videoBitrate + "<mergecanvasWidth>" + streamConfig.mergeCanvasWidth);
        mDynamicEmpty.logEvent("onRoomEntered", channel, error, message);
        if (error != 0) {
            notifyError(error);
            return;
        }
        mDynamicEmptyContent = MomoCodec.MomoCodecState.START;
        mDynamicView.roomEntered = true;
        mDynamicView.enterRoomCost = System.currentTimeMillis() - mDynamicView.startTime;
        // A master sets up a one-user mix layout with itself at full encoder size and zOrder 1,
        // keeps it as selfMixUser so updateMixConfig can run, and starts the SEI timer. With no
        // room the method returns here and skips the success events.
        if (streamConfig.isMaster) {
            if (TxRoomManager.getInstance().getRoom() == null) {
                return;
            }
            TXILiveRoomDefine.TXILiveRoomTranscodingConfig config = TxRoomManager.getInstance().getRoom()
                    .getTranscodingConfig();
            ArrayList<TXILiveRoomDefine.TXILiveRoomMixUser> mixUsers = TxRoomManager.getInstance().getRoom()
                    .getMixUsers();
            mixUsers.clear();
            TXILiveRoomDefine.TXILiveRoomMixUser selfUser = new TXILiveRoomDefine.TXILiveRoomMixUser();
            selfUser.x = 0;
            selfUser.y = 0;
            selfUser.width = streamConfig.encodeWidth;
            selfUser.height = streamConfig.encodeHeight;
            selfUser.zOrder = 1;
            selfUser.userId = streamConfig.uid;
            selfUser.roomId = streamConfig.roomId;
            selfMixUser = selfUser;
            mixUsers.add(selfUser);
            config.mixUsers = mixUsers;
            if (urlRefreshTimer == null) {
                urlRefreshTimer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(seiInfo)) {
                            sendSei(seiInfo);
                        }
                    }
                };
                // The first resend comes after 100 ms and then every 1000 ms on the timer's own
                // thread; empty SEI is skipped.
                urlRefreshTimer.schedule(task, 100L, 1000L);
            }
        }
        // A PK set up before the room was entered is connected now, and the stored SEI is applied
        // again so the layout can include the other room.
        if (pkConnected && TxRoomManager.getInstance().getRoom() != null) {
            String msg = "=========== onRoomEntered  onRoomEntered: mPKRoomName:" + pkRoomName
                    + ", mPKUserId:" + pkUserId;
            TxRoomManager.getInstance().getRoom().connectOtherRoom(pkRoomName, pkUserId);
            if (seiInfo != null && !seiInfo.isEmpty()) {
                setSeiInfo(mergeSei, seiInfo);
            }
        }
        TxRoomManager.getInstance().getRoom().setPlaybackVolume(playbackVolume);
        // Audience and double-push sessions report publishing here when a role flag is set,
        // instead of waiting for pushTexture.
        if ((audienceOnly || doublePushActive) && roleFlag != 0) {
            markPublishing();
        }
        if (eventListener != null) {
            eventListener.onJoinChannelSuccess(channel, streamConfig.uid, 0);
        }
        eventDispatcher.onCodecInfo(8192, 0, 0, this);
        // Only anchors start the push report here; audience reporting starts from onEvent 13011 or
        // a role change.
        if (mDynamicView.role == 1L) {
            pushStart();
        }
        startStatsReport();
    }

    public void setConnectionLostListener(ConnectionLostListener listener) {
        connectionLostListener = listener;
    }

    public void setVideoChannelListener(VideoChannelListener videoChannelListener) {
        this.videoChannelListener = videoChannelListener;
    }

    @Override
    public boolean isPcmOutputEnabled() {
        return pcmOutputEnabled;
    }

    @Override
    public String getPushUrl() {
        String url = mDynamicView.pushUrl;
        if (url != null) {
            return url;
        }
        return "";
    }

    public void setPipelineListener(PipelineListener listener) {
        pipelineListener = listener;
    }

    /**
     * Mutes local audio and pauses video, then replaces any earlier timeout with a new one.
     */
    public void pauseRecording() {
        AppLogger.info(logTag, "");
        mDynamicEmpty.logEvent("pauseRecording");
        PipelineLogger.getInstance().error(LOG_TAG, "pauseRecording");
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().muteLocalAudio(true);
            TxRoomManager.getInstance().getRoom().pauseVideo(true);
        }
        if (pauseTimeoutTask != null) {
            mainHandler.removeCallbacks(pauseTimeoutTask);
        }
        // if recording is not resumed within 30 seconds, treat it as a disconnect
        pauseTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // A master stops publishing and reports error 201 both as event 8449 and through
                // notifyError; a slave only reports its own user as offline.
                if (streamConfig.isMaster) {
                    if (TxRoomManager.getInstance().getRoom() != null) {
                        TxRoomManager.getInstance().getRoom().stopPublish();
                    }
                    eventDispatcher.onCodecInfo(8449, 201, 0, TxPushFilter.this);
                    notifyError(201);
                } else if (eventListener != null) {
                    eventListener.onUserOffline(getUserID(), 0);
                }
            }
        };
        mainHandler.postDelayed(pauseTimeoutTask, 30000L);
    }

    @Override
    public void onClearMixTranscodingConfig(int errno, String error) {
        String msg = "onClearMixTranscodingConfig: err:" + errno + "msg:" + error;
    }

    public void setRoleChangeListener(RoleChangeListener listener) {
        roleChangeListener = listener;
    }

    public void pauseMusic() {
        AppLogger.info(logTag, "");
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().pauseMusic();
        }
    }

    public void setCaptureParam(int flag, double params) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setCaptureParam(flag, params);
        }
    }

    /**
     * The first frame of each member is counted once, with a join report when this side is an
     * anchor. The stored SurfaceView, if there is one, goes to the renderer with the uid narrowed
     * to int.
     */
    @Override
    public void onFirstVideoFrame(String channel, long uid, int state) {
        AppLogger.info(logTag, "");
        if (getContext() == null) {
            return;
        }
        MemberStats stats = memberInfoMap.get(uid);
        if (stats != null && !stats.isFirstFrame()) {
            AppLogger.warn(logTag, "txlive get first idr");
            stats.setFirstFrame(true);
            if (mDynamicView.role == 1L) {
                mDynamicEmpty.memberJoin(true, stats.getStreamType(), uid);
            }
        }
        if (eventListener != null) {
            eventListener.onFirstRemoteVideoDecoded(uid, width, height, 0);
        }
        if (remoteViewMap != null && renderer != null) {
            SurfaceView view = remoteViewMap.get(uid);
            if (view != null) {
                renderer.onRemoteViewReady((int) uid, view, width, height);
            }
        }
    }

    public void setAudioMixingListener(AudioMixingCallback listener) {
        audioMixingListener = listener;
    }

    /**
     * publish is inverted into the room's flag, and a loopCount of -1 means endless looping;
     * pitch, pan and gain are not used, and the result is always true.
     */
    public boolean playEffect(int effectId, String path, int loopCount, double pitch, double pan, boolean publish,
            double gain) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().playEffect(effectId, path, !publish, loopCount == -1);
        }
        return true;
    }

    /**
     * Ignored while music is active. The flag is set only when a room exists to play the file; the
     * room gets the fixed arguments false and 1, where startAudioMixing passes the caller's
     * values.
     */
    public void startSurroundMusic(String path) {
        AppLogger.info(logTag, "" + path);
        PipelineLogger.getInstance().error(LOG_TAG, "startSurroundMusic");
        if (surroundMusicActive) {
            return;
        }
        notifyMixEvent(null, 1, 0);
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().startMusic(path, false, 1);
            surroundMusicActive = true;
        }
    }

    @Override
    public long getPushedBytes() {
        return localTotalBytes;
    }

    public void setRtmpUrlListener(RtmpUrlListener rtmpUrlListener) {
        this.rtmpUrlListener = rtmpUrlListener;
    }

    public void startAudioMixing(String path, boolean localPlay, boolean withReplay, int playCount) {
        if (surroundMusicActive) {
            return;
        }
        notifyMixEvent(null, 1, 0);
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().startMusic(path, localPlay, playCount);
            surroundMusicActive = true;
        }
    }

    @Override
    public long getAudioEncoderSize() {
        return audioEncoderSize;
    }

    /**
     * Reads streamConfig without a null check, so it needs a config to be set already.
     */
    public long getUserID() {
        return streamConfig.userId;
    }

    @Override
    public long getVideoEncoderSize() {
        return videoEncoderSize;
    }

    @Override
    public int getVideoWidth() {
        if (!audienceOnly && !doublePushActive) {
            return pipelineConfig.encodeWidth;
        }
        return 0;
    }

    /**
     * Keeps width, height and color format for getCodecWidth and getCodecHeight; the provider and
     * the internal id are not used.
     */
    @Override
    public void setCodecInfo(EglContextProvider ctxProvider, int internalId, int width, int height, int colorFmt) {
        codecFlags = colorFmt;
        codecWidth = width;
        codecHeight = height;
    }

    public void setMediaEventListener(MediaEventListener listener) {
        mediaEventListener = listener;
    }

    protected void uploadUserStats() {
        mDynamicView.usersInfo = describeUsers();
        mDynamicEmpty.reportPull();
    }

    public void resumeMusic() {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().resumeMusic();
        }
    }

    /**
     * Stopping the stream runs the full stopRecord teardown.
     */
    @Override
    public void stopStream() {
        AppLogger.info(logTag, "");
        stopRecord();
    }

    /**
     * Guarded by pushing, so the pull report starts once until pullStop; the start time is reset
     * so the duration covers only this report.
     */
    @Override
    protected void pullStart() {
        mDynamicEmpty.logEvent("pullStart_v3");
        if (pushing) {
            return;
        }
        pushing = true;
        mDynamicView.startTime = System.currentTimeMillis();
        super.pullStart();
    }

    public void setSeiFrameListener(SeiFrameListener listener) {
        this.seiFrameListener = listener;
    }

    /**
     * Fills the report with the current sizes, frame count, user list and inactive and host flags;
     * the codec type is 2 for HEVC and otherwise 0.
     */
    protected void reportPushStats() {
        mDynamicView.videoWidth = getVideoWidth();
        mDynamicView.videoHeight = getVideoHeight();
        mDynamicView.captureWidth = getCaptureInfo().width;
        mDynamicView.captureHeight = getCaptureInfo().height;
        mDynamicView.frameCount = frameCount;
        mDynamicView.usersInfo = describeUsers();
        mDynamicView.inactive = getInactiveFlag();
        mDynamicView.hostFlag = getHostFlag();
        mDynamicView.audioCaptureBytes = getAudioCaptureBytes();
        mDynamicView.codecType = pipelineConfig.hevcEnabled ? 2L : 0L;
        mDynamicEmpty.reportPush();
    }

    public void setEffectsVolume(int volume) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setEffectsVolume(volume);
        }
    }

    @Override
    public void onRecvCustomMessage(String channel, long uid, int streamId, byte[] data) {
        AppLogger.info(logTag, "");
        if (streamMessageListener != null) {
            streamMessageListener.onStreamMessage((int) uid, streamId, data);
        }
    }

    /**
     * The duration is recorded only when the room was entered, measured from the last push or pull
     * start.
     */
    @Override
    protected void pullStop() {
        mDynamicEmpty.logEvent("pullStop_v3");
        pushing = false;
        if (mDynamicView.roomEntered) {
            mDynamicView.duration = System.currentTimeMillis() - mDynamicView.startTime;
        }
        super.pullStop();
    }

    public void setCanvasListener(CanvasListener listener) {
        canvasListener = listener;
    }

    public void logRemoteUpdate(long uid, long state) {
        AppLogger.info(logTag, "");
    }

    @Override
    public long getRemoteTotalBytes() {
        return remoteTotalBytes;
    }

    /**
     * Shares the pushing guard with pullStart; it also records the encoder and canvas sizes, and
     * the encoder sizes are 0 for audience-only or double-push sessions.
     */
    @Override
    protected void pushStart() {
        mDynamicEmpty.logEvent("pushStart_v3");
        if (pushing) {
            return;
        }
        pushing = true;
        mDynamicView.startTime = System.currentTimeMillis();
        mDynamicView.videoWidth = getVideoWidth();
        mDynamicView.videoHeight = getVideoHeight();
        mDynamicView.canvasWidth = getCanvasWidth();
        mDynamicView.canvasHeight = getCanvasHeight();
        mDynamicView.codecType = pipelineConfig.hevcEnabled ? 2L : 0L;
        super.pushStart();
    }

    public void setStatsListener(StatsListener listener) {
        this.statsListener = listener;
    }

    public void setEffectTag(int index, int count) {
        AppLogger.info(logTag, "");
        TxRoomManager.getInstance().getRoom().setParameter(String.valueOf(index), count);
    }

    public void setExtraData(String extraData) {
        pushExtraInfo = extraData;
    }

    @Override
    protected void pushStop() {
        mDynamicEmpty.logEvent("pushStop_v3");
        pushing = false;
        if (mDynamicView.roomEntered) {
            mDynamicView.duration = System.currentTimeMillis() - mDynamicView.startTime;
        }
        super.pushStop();
    }

    public void setStreamListener(StreamListener listener) {
        streamListener = listener;
    }

    /**
     * A null URL or a missing dispatcher leaves everything unchanged; otherwise the URL is stored
     * in the report, passed to the listener and dispatched as event 12308.
     */
    public void updateRtmpUrl(String url) {
        mDynamicEmpty.logEvent("updateRtmpUrl", url);
        if (url != null && eventDispatcher != null) {
            mDynamicView.rtmpUrl = url;
            if (rtmpUrlListener != null) {
                rtmpUrlListener.onRtmpUrlChanged(url);
            }
            mDynamicEmpty.updateUrl(url, mDynamicView.pushUrl);
            eventDispatcher.onCodecInfo(12308, 0, 0, this);
        }
    }

    @Override
    public void onRoomQuited(String channel, int reason, String msg) {
        String quitMessage = "onRoomQuited: roomId:" + channel + ", errCode:" + reason + ", errMsg" + msg;
    }

    /**
     * Each status carries totals counted since joining. For this user the totals become the local
     * byte count, and the difference from the previous report goes into currentStats: 10000 before
     * and 9000 video plus 3000 audio now gives a delta of 2000.
     */
    @Override
    public void onRoomStatus(String channel, ArrayList<TXILiveRoomDefine.TXILiveRoomStatus> list) {
        long remoteVideoBytes = 0L;
        long remoteAudioBytes = 0L;
        boolean hasRemote = false;
        boolean allRemoteBlocked = true;
        int previousRemoteBytes = previousStats.remoteBytes;
        for (TXILiveRoomDefine.TXILiveRoomStatus status : list) {
            AppLogger.info(logTag, "roomid " + channel + " Parameters.mUid " + streamConfig.uid + " " + status.userId);
            long userId = status.userId;
            if (userId == streamConfig.uid) {
                currentBitrate = status.videoBitrate;
                audioCacheDuration = status.audioCacheDuration;
                videoCacheDuration = status.videoCacheDuration;
                long audioTotalBytes = status.audioTotalBytes;
                mDynamicView.audioTotalBytes = audioTotalBytes;
                long videoTotalBytes = status.videoTotalBytes;
                mDynamicView.videoTotalBytes = videoTotalBytes;
                mDynamicView.totalBytes = localTotalBytes = videoTotalBytes + audioTotalBytes;
                mDynamicView.videoGop = status.videoGop;
                mDynamicView.audioBitrate = status.audioBitrate;
                mDynamicView.videoBitrate = currentBitrate;
                mDynamicView.videoFps = status.videoFps;
                mDynamicView.audioCaptureBytes = status.audioCaptureBytes;
                mDynamicView.audioEncodeBytes = status.audioEncodeBytes;
                mDynamicView.videoEncodeBytes = status.videoEncodeBytes;
                mDynamicView.appCpu = status.appCpu;
                mDynamicView.sysCpu = status.sysCpu;
                currentStats.localBytes = (int) (videoTotalBytes + audioTotalBytes - previousStats.localBytes);
                previousStats.localBytes = (int) (videoTotalBytes + audioTotalBytes);
                AppLogger.info(logTag,
                        "1 videoTotalBytes " + status.videoTotalBytes + " audioTotalBytes " + status.audioTotalBytes);
            } else {
                // For other users, each report's totals are added to the other and remote
                // counters, while remoteVideoBytes and remoteAudioBytes sum only the current
                // report.
                long videoTotalBytes = status.videoTotalBytes;
                otherVideoBytes = otherVideoBytes + videoTotalBytes;
                long audioTotalBytes = status.audioTotalBytes;
                otherAudioBytes = otherAudioBytes + audioTotalBytes;
                totalTrafficBytes = remoteTotalBytes = remoteTotalBytes + videoTotalBytes + audioTotalBytes;
                remoteVideoBytes += videoTotalBytes;
                remoteAudioBytes += audioTotalBytes;
                UserStats stats = userStatsMap.get(userId);
                if (stats != null) {
                    stats.audioBitrate = status.audioBitrate;
                    stats.videoBitrate = status.videoBitrate;
                    stats.videoFps = status.videoFps;
                    stats.videoTotalBytes = status.videoTotalBytes;
                    stats.audioTotalBytes = status.audioTotalBytes;
                    stats.totalBytes = stats.audioTotalBytes + stats.videoTotalBytes;
                    stats.videoWidth = status.videoWidth;
                    stats.videoHeight = status.videoHeight;
                    stats.audioCacheDuration = status.audioCacheDuration;
                    stats.videoCacheDuration = status.videoCacheDuration;
                    stats.audioBlockTotal = stats.audioBlockTotal + status.audioBlockCount;
                    stats.upLossRate = status.upLossRate;
                    stats.audioBlockCount = status.audioBlockCount;
                    stats.audioExpandBlockCount = status.audioExpandBlockCnt;
                }
                // Any remote user without an audio block in this report clears allRemoteBlocked,
                // so blockCount grows only when every remote user blocked.
                if (status.audioBlockCount == 0) {
                    allRemoteBlocked = false;
                }
                int remoteBytes = (int) (remoteVideoBytes + remoteAudioBytes);
                currentStats.remoteBytes = remoteBytes - previousRemoteBytes;
                previousStats.remoteBytes = remoteBytes;
                AppLogger.info(logTag,
                        "2 videoTotalBytes " + status.videoTotalBytes + " audioTotalBytes " + status.audioTotalBytes);
                hasRemote = true;
            }
        }
        // The same currentStats instance is passed every time, so a listener that keeps it sees
        // later updates.
        if (statsListener != null) {
            statsListener.onStats(currentStats);
        }
        if (hasRemote && allRemoteBlocked) {
            mDynamicView.blockCount += 1L;
        }
        mDynamicView.remoteVideoBytes = remoteVideoBytes;
        mDynamicView.remoteAudioBytes = remoteAudioBytes;
        mDynamicView.remoteTotalBytes = remoteAudioBytes + remoteVideoBytes;
    }

    /**
     * The percent becomes a ratio capped at 1.0: 150 gives 1.0 and 40 gives 0.4, while negative
     * values are not clamped.
     */
    public void setMicGainPercent(int gain) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            float ratio = gain * 1.0F / 100.0F;
            float maxGain = !(ratio > 1.0F) ? ratio : 1.0F;
            TxRoomManager.getInstance().getRoom().setMicVolume(maxGain);
        }
    }

    /**
     * Undoes pauseRecording and removes its pending timeout, so no offline or error is reported.
     */
    public void resumeRecording() {
        AppLogger.info(logTag, "");
        mDynamicEmpty.logEvent("resumeRecording");
        PipelineLogger.getInstance().error(LOG_TAG, "resumeRecording");
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().muteLocalAudio(false);
            TxRoomManager.getInstance().getRoom().pauseVideo(false);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(pauseTimeoutTask);
        }
    }

    /**
     * Only anchors (role 1) send SEI; for audience the call does nothing.
     */
    @Override
    public void sendSei(String sei) {
        if (clientRole == 1 && TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().sendSei(sei);
        }
    }

    public void stopAllEffects() {
        AppLogger.info(logTag, "");
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().stopAllEffects();
        }
    }

    /**
     * Stores the texture as the filter input and forwards it at once.
     */
    @Override
    public void newTextureReady(int texture, project.android.imageprocessing.l.a_2 source, boolean newData) {
        AppLogger.debug("dbg", "newTextureReady");
        texture_in = texture;
        pushTexture();
    }

    /**
     * Returns -1 when the role is unchanged or there is no room. Switching to audience ends the
     * push report before the room switch, and switching to anchor ends the pull report; the next
     * report start comes from onClientRoleChanged.
     */
    public int changeRole(int role) {
        mDynamicEmpty.logEvent("changeRole", role);
        PipelineLogger.getInstance().error(LOG_TAG, "call changeRole:" + role);
        if (role != this.clientRole && TxRoomManager.getInstance().getRoom() != null) {
            this.clientRole = role;
            if ((mDynamicView.role = role) == 2L) {
                pushStop();
                mDynamicView.roleName = "TencentAudience";
                TxRoomManager.getInstance().getRoom().switchRole(false);
            } else {
                pullStop();
                mDynamicView.roleName = "M".equals(getHostFlag()) ? "TencentMaster" : "TencentSlaver";
                TxRoomManager.getInstance().getRoom().switchRole(true);
            }
            return 0;
        }
        return -1;
    }

    public void setMixSei(String mixSei) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().sendSei(mixSei);
        }
    }

    @Override
    public void onError(int ret, String errorMessage) {
        if (ret == 0) {
            return;
        }
        mDynamicEmpty.logEvent("onError", ret, errorMessage);
        AppLogger.info(logTag, "====== onError:" + ret + ", errorMessage" + errorMessage);
        notifyError(ret);
    }

    @Override
    public long getOtherTotalBytes() {
        return otherTotalBytes;
    }

    /**
     * Reads the base config again as a StreamConfig, so any other type fails with
     * ClassCastException.
     */
    @Override
    public void applyConfig(PipelineConfig cfg) {
        super.applyConfig(cfg);
        this.streamConfig = (StreamConfig) pipelineConfig;
    }

    public void logIdle() {
        AppLogger.info(logTag, "");
    }

    public void setExtraInfo(String info) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setExtraInfo(info);
        }
    }

    @Override
    public void setDoublePushActive(boolean active) {
        doublePushActive = active;
    }

    public void setDoublePush(boolean enable) {
        if (enable) {
            PipelineLogger.getInstance().error(LOG_TAG, "set double push");
        }
        this.doublePushEnabled = enable;
        doublePushActive = enable;
    }

    @Override
    public void setOrientation(int orientation, int screenOrientation) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setOrientation(orientation);
        }
    }

    /**
     * Anchors send the push report; other roles send the user-list pull report.
     */
    @Override
    public void reportStats() {
        if (mDynamicView.role == 1L) {
            reportPushStats();
        } else {
            uploadUserStats();
        }
    }

    public void setAudioLatency(int latency) {
        TxRoom room = TxRoomManager.getInstance().getRoom();
        if (room != null) {
            room.setAudioCacheTime(latency);
        }
    }

    @Override
    public int getCodecWidth() {
        return codecWidth;
    }

    /**
     * Connects at once only when the room is entered; the target is stored either way, so
     * onRoomEntered connects later.
     */
    public void connectOtherRoom(String roomId, long userId) {
        mDynamicEmpty.logEvent("connectOtherRoom", roomId, userId);
        if (TxRoomManager.getInstance().getRoom() != null && mDynamicView.roomEntered) {
            String pkLog = "=========== \u4e1a\u52a1\u5c42\u8c03\u7528 connectOtherRoom  onRoomEntered: mPKRoomName:"
                    + pkRoomName + ", mPKUserId:" + pkUserId;
            TxRoomManager.getInstance().getRoom().connectOtherRoom(roomId, userId);
        }
        pkConnected = true;
        pkRoomName = roomId;
        pkUserId = userId;
    }

    public void setVideoLatency(int latency) {
        TxRoom room = TxRoomManager.getInstance().getRoom();
        if (room != null) {
            room.setVideoCacheTime(latency);
        }
    }

    public void stopSurroundMusic() {
        AppLogger.info(logTag, "");
        PipelineLogger.getInstance().error(LOG_TAG, "stopSurroundMusic:");
        surroundMusicActive = false;
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().stopMusic();
        }
    }

    /**
     * Clears the PK target, so updateMixConfig goes back to this user's room for other users and
     * onRoomEntered does not reconnect.
     */
    public void disconnectOtherRoom() {
        mDynamicEmpty.logEvent("disconnectOtherRoom");
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().disconnectOtherRoom();
        }
        pkConnected = false;
        pkRoomName = "";
        pkUserId = 0L;
    }

    public void setAudioPrepared(boolean prepared) {
        this.audioPrepared = prepared;
    }

    public void setVideoMirror(boolean isMirror) {
        mirrorVideo = isMirror;
        mDynamicView.mirror = isMirror ? 1L : 0L;
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setMirror(isMirror);
        }
    }

    @Override
    public int getAppCpu() {
        if (mDynamicView != null) {
            return (int) mDynamicView.appCpu;
        }
        return 0;
    }

    public void enableAudioReport(boolean enable) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().enableAudioReport(enable);
        }
    }

    public void setOutputBitrate(int bitrate) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setAudioBitrate(bitrate);
        }
        AppLogger.info(logTag, "" + bitrate);
    }

    @Override
    public long getCacheDuration() {
        return videoCacheDuration + audioCacheDuration;
    }

    @Override
    public void onUserVideoMuted(String channel, long userId, boolean muted) {
        UserStats stats = userStatsMap.get(userId);
        if (stats != null) {
            stats.setVideoMuted(muted);
        }
        if (eventListener != null) {
            eventListener.onUserMuteVideo((int) userId, muted);
        }
    }

    public void logFlag(boolean mark) {
        AppLogger.info(logTag, "" + mark);
    }

    /**
     * Audience mode also turns off the video sink that startRecord applies; leaving audience mode
     * does not turn it back on.
     */
    public void setAudienceMode(boolean isAudience) {
        AppLogger.info(logTag, "" + isAudience);
        audienceOnly = isAudience;
        if (isAudience) {
            enableVideoSink = false;
        }
    }

    @Override
    public void onUserVideoAvailable(String channel, long uid, int state) {
        AppLogger.info(logTag, "");
    }

    /**
     * The path is stored so that startRecord can apply it to a room created later.
     */
    public void setAudioMixingPath(boolean enabled, String path) {
        audioMixingEnabled = enabled;
        audioMixingPath = path;
        AppLogger.info(logTag, enabled + "/" + path);
        if (audioMixingEnabled && TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().setBackgroundAudio(audioMixingPath);
        }
    }

    /**
     * Values outside 1 to 3 are ignored.
     */
    public void setHighQualityLevel(int videoQuality, int bizType) {
        if (videoQuality > 0 && videoQuality <= 3) {
            this.highQualityLevel = videoQuality;
        }
    }

    @Override
    public String getHostFlag() {
        // Without a stream config the filter reports "M".
        return streamConfig != null && !streamConfig.isMaster ? "S" : "M";
    }

    public void enableDualStreamMode(boolean enable) {
        AppLogger.info(logTag, "" + enable);
        PipelineLogger.getInstance().error(LOG_TAG, "call enableDualStreamMode:" + enable);
        this.dualStreamMode = enable;
    }

    public void setSampleRate(int rate) {
        this.sampleRate = rate;
    }

    /**
     * Unlike setSeiInfo, this only rebuilds the mix layout and does not send the SEI; the timer or
     * the relay path resends it later.
     */
    @Override
    public void setSei(String sei) {
        AppLogger.debug("dbg", "setSei" + mergeSei);
        synchronized (lock) {
            seiInfo = sei;
            if (TextUtils.isEmpty(mergeSei)) {
                updateMixConfig(sei);
            } else {
                updateMixConfig(mergeSei);
            }
        }
    }

    /**
     * Removes the user from the stats, member and view maps, with a leave report when this side is
     * an anchor. The renderer is told to remove the channel unless double push is enabled while
     * the filter is neither audience-only nor active.
     */
    @Override
    public void onMemberOut(String channel, long uid) {
        mDynamicEmpty.logEvent("onMemberOut", channel, uid);
        PipelineLogger.getInstance().error(LOG_TAG, "onUserOffline:uid:" + uid + ",reason:0");
        if (userStatsMap != null && userStatsMap.containsKey(uid)) {
            UserStats stats = userStatsMap.get(uid);
            if (stats != null) {
                long total = stats.totalBytes;
            }
            userStatsMap.remove(uid);
        }
        if (memberInfoMap != null && memberInfoMap.containsKey(uid)) {
            AppLogger.warn(logTag, "onMemberExit userid " + uid + " reason 0");
            if (mDynamicView.role == 1L) {
                mDynamicEmpty.memberLeave(true, memberInfoMap.get(uid).getStreamType(), uid, 0);
            }
        }
        if (remoteViewMap != null && remoteViewMap.containsKey(uid)) {
            remoteViewMap.remove(uid);
        }
        if (renderer != null && (!doublePushEnabled || audienceOnly || doublePushActive)) {
            PipelineLogger.getInstance().error(LOG_TAG,
                    TxPushFilter.class.getSimpleName() + "----onVideoChannelRemove userID=" + uid);
            renderer.onVideoChannelRemove(uid, 0);
        }
        if (eventListener != null) {
            eventListener.onUserOffline(uid, 0);
        }
        // A pending user, or this user's own uid, also triggers a channel removal: through the
        // extended listener when double push is enabled, otherwise through the plain video-channel
        // listener.
        if (pendingUsers != null && (pendingUsers.containsKey(uid) || uid == streamConfig.uid)) {
            if (uid != streamConfig.uid) {
                pendingUsers.remove(uid);
            }
            if (doublePushEnabled) {
                if (extVideoListener != null) {
                    PipelineLogger.getInstance().error(LOG_TAG,
                            TxPushFilter.class.getSimpleName() + "----onVideoChannelRemoveExt userID=" + uid);
                    extVideoListener.onVideoChannelRemove(uid, 0);
                }
            } else if (videoChannelListener != null) {
                videoChannelListener.onVideoChannelRemove(uid, 0);
            }
        }
    }

    /**
     * Throws InvalidParameterException for any controller that is not an ExtAudioWrapper. The
     * wrapper is prepared, given a listener that reports streamer type 3, and set to two channels
     * in high-quality mode and one otherwise.
     */
    @Override
    public void setAudioController(AudioController controller) {
        super.setAudioController(controller);
        if (!(controller instanceof ExtAudioWrapper)) {
            throw new InvalidParameterException("ISurroundMusic must implement by ExtAudioWrapper");
        }
        if (mDynamicEmptyTip != null) {
            ((ExtAudioWrapper) mDynamicEmptyTip).prepare();
            ((ExtAudioWrapper) mDynamicEmptyTip).setListener(new ExtAudioWrapper.ExtAudioListener() {
                @Override
                public void onEnabled(boolean playing) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onMessage(String msg) {
                }

                @Override
                public int getStreamerType() {
                    return 3;
                }
            });
            ((ExtAudioWrapper) mDynamicEmptyTip).setChannelCount(MediaConfig.getInstance().isHighQuality() ? 2 : 1);
        }
    }

    /**
     * true selects audio mode 1 and false selects mode 2.
     */
    public void setAudioDeviceMode(boolean headFlag) {
        AppLogger.info(logTag, "" + headFlag);
        if (headFlag) {
            audioMode = 1;
        } else {
            audioMode = 2;
        }
    }

    public void setBitrateValue(int bitrate) {
        mDynamicView.targetBitrate = bitrate;
    }

    public void setPublishVideo(boolean enable) {
        if (TxRoomManager.getInstance().getRoom() != null) {
            TxRoomManager.getInstance().getRoom().enableVideo(enable);
        }
    }

    public void setBusinessType(int type) {
        mDynamicEmpty.logEvent("setBusinessType", type);
        mDynamicView.businessType = type;
    }

    @Override
    public long getAudioTimestamp() {
        return 0L;
    }

    @Override
    public long getVideoTimestamp() {
        return 0L;
    }

    /**
     * Always reports support; the methods below return fixed values or do nothing.
     */
    public boolean isSupported() {
        return true;
    }

    public void setUserInfo(String info) {
    }

    public void setBusinessInfo(String info) {
    }

    @Override
    public void prepare() {
    }

    public void setCustomInfo(String info) {
    }

    @Override
    public void updateParameters(PipelineConfig cfg) {
    }

    public int sendCommand(int command, String args) {
        return 0;
    }

    @Override
    public long getLongValue(int key, int arg, Object extra) {
        return 0L;
    }

    public void setVideoEncodeParam(boolean useSwVideo, int bps) {
    }

    public void setAudioEngine(int engine) {
    }

    @Override
    public long getDropCount() {
        return 0L;
    }

    @Override
    public void onAudioData(ByteBuffer buffer) {
    }

    @Override
    public long getVideoDelay() {
        return 0L;
    }

    @Override
    public long getAudioSampleCount() {
        return 0L;
    }

    public void setExtEventListener(ExtEventListener listener) {
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    public void setRtmpRecordListener(RtmpRecordListener listener) {
    }

    @Override
    public long getAudioCacheSize() {
        return 0L;
    }

    public void setLogLevel(int level) {
    }

    @Override
    public long getVideoFrameCount() {
        return 0L;
    }

    public void enableLog(boolean enable) {
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void onAudioFrame(SavedFrame frame) {
    }

    @Override
    public MediaBaseCodecFilter getFilter() {
        return this;
    }

    @Override
    public String getServerIpAddr() {
        return "0.0.0.0";
    }

    @Override
    public long getDecodeTime() {
        return 0L;
    }

    public void setLowLatency(boolean enable) {
    }

    @Override
    public void onStreamError(String errorType, int errorCode) {
    }

    @Override
    public long getEncodeTime() {
        return 0L;
    }

    public void setScene(int mode) {
    }

    public void setUserVolume(long uid, float volume) {
    }

    @Override
    public Surface getInputSurface() {
        return null;
    }

    @Override
    public long getConnectTime() {
        return 0L;
    }

    /**
     * The same streamer type 3 that the listener given to the audio controller reports.
     */
    @Override
    public int getStreamerType() {
        return 3;
    }

    @Override
    public long getFirstFrameTime() {
        return 0L;
    }

    @Override
    public void onConfigChanged(PipelineConfig cfg, EGLContext egl) {
    }

    @Override
    public long getRenderTime() {
        return 0L;
    }

    @Override
    public long getPlayDuration() {
        return 0L;
    }

    @Override
    public void flush() {
    }

    @Override
    public long getStartTime() {
        return 0L;
    }

    @Override
    public String getStringValue(int key, int arg, Object extra) {
        return "";
    }

    @Override
    public void onStreamEvent(String streamId, int code, int uid) {
    }

    /**
     * Blank-frame feeder for pure-audio sessions: startRecord starts it and stopRecord stops it
     * through quit.
     */
    private class SoftCodecThread extends Thread {
        private boolean stopRequested = false;

        public SoftCodecThread(String name) {
            super(name);
        }

        /**
         * Sets the stop flag and waits for the loop to end; if the wait is interrupted, the thread
         * is interrupted instead.
         */
        public void quit() {
            stopRequested = true;
            PipelineLogger.getInstance().error("Pipeline_Normal_pip->PIPLINE", "SoftCodecThread quit");
            try {
                join();
            } catch (InterruptedException e) {
                interrupt();
            }
        }

        @Override
        public void run() {
            // feed a blank frame roughly every 66 ms
            while (!Thread.interrupted() && !stopRequested) {
                // About 15 frames per second; an interrupted sleep only prints the trace, and the
                // loop goes on.
                try {
                    Thread.sleep(66L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (SoftCodec.frameBuffer == null) {
                    // The shared buffer is sized for a 4:2:0 YUV frame of width*height*3/2 bytes,
                    // so 720x1280 gives 1382400. It is allocated once and reused for every frame.
                    SoftCodec.frameBuffer = new byte[streamConfig.encodeWidth * streamConfig.encodeHeight * 3 / 2];
                }
                TxPushFilter.this.feedSoftFrame(ByteBuffer.wrap(SoftCodec.frameBuffer));
            }
        }
    }
}
