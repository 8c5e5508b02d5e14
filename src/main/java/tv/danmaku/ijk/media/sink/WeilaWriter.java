/*
 * Connects a local capture and encode pipeline (the StreamProducer) to a conference engine reached
 * through the EnterConfApi singleton, the external audio and video modules and MyAudioApi.
 * Outgoing video enters through writeVideoPacket, loses its 4-byte prefix and is pushed to
 * ExternalVideoModule. Incoming frames arrive through receiveVideoData and are routed by device id
 * to one IjkConfMediaPlayer per remote user; those players are created in onMemberEnter and
 * released in onMemberExit or clearPlayer. The call order is the constructor, startRecording, then
 * the engine's onEnterRoom, which sets up mute and upload state and installs the PCM callbacks;
 * stopRecording or release leave the room. Concurrent maps keyed by remote uid, plus three
 * handlers (main looper, monitor thread, volume-indicator thread), hold the shared state and the
 * timers.
 */
package tv.danmaku.ijk.media.sink;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.collection.LongSparseArray;

import com.talvetra.baseutil.l0;
import com.talvetra.baseutil.n;
import com.talvetra.mediacore.audio.AudioProcess;
import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.mediacore.b.f_2;
import com.talvetra.mediacore.sink.a_2;
import com.wushuangtech.api.EnterConfApi;
import com.wushuangtech.api.EnterConfApiCallback;
import com.wushuangtech.api.ExternalAudioModule;
import com.wushuangtech.api.ExternalVideoModule;
import com.wushuangtech.api.ExternalVideoModuleCallback;
import com.wushuangtech.api.VideoSender;
import com.wushuangtech.audiocore.AudioFileMixCallback;
import com.wushuangtech.audiocore.ExternalAudioProcessCallback;
import com.wushuangtech.audiocore.MyAudioApi;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.egl.EGLContext;

import org.TTTRtc.voiceengine.WebRtcAudioUtils;

import tv.danmaku.ijk.media.player.IjkConfMediaPlayer;
import tv.danmaku.ijk.media.streamer.StreamProducer;
import tv.danmaku.ijk.media.streamer.ijkMediaStreamer;
import tv.danmaku.ijk.media.util.helpSurface;

/**
 * The constructor registers this object for all four engine callback interfaces, so its methods
 * are invoked from engine threads while public setters run on caller threads; shared maps are
 * therefore ConcurrentHashMaps, and UI work is posted to the main looper.
 */
public class WeilaWriter extends a_2 implements EnterConfApiCallback, AudioFileMixCallback, ExternalAudioProcessCallback, ExternalVideoModuleCallback {
    private static final String CLASS_LABEL = "WeilaWriter";
    /**
     * Role values are compared against CLIENT_ROLE_BROADCASTER only, so any role other than 1 is
     * treated as audience in startRecording, changeRole and getMuteStatus.
     */
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    private static final String LOG_TAG = "WeilaWriter";
    private Context mContext;
    private StreamProducer mPipeL;

    private AudioProcess mAudioProcess;


    private boolean mStartCapture = false;
    private boolean mStartPlay = false;

    /**
     * Starts at 87500. Once bitrate windows begin, writeVideoPacket replaces it with the measured
     * bytes per second.
     */
    private long mAverageSendBitRateB = 70 * 10 * 125;
    /**
     * Start time of the current bitrate window; zero means no window has begun, and the first
     * packet then only records the baseline.
     */
    private long mPreCacleBitRateTime = 0;
    /**
     * Total bytes sent by the video module at the start of the current window; the next average is
     * the growth from this value.
     */
    private long mPreSendBitB = 0;

    /**
     * Keys are Long slot user ids. Players are created in onMemberEnter and removed in
     * onMemberExit and clearPlayer, and receiveVideoData looks them up per frame.
     */
    private ConcurrentHashMap mPlayerMap = new ConcurrentHashMap();//远端用户usrID--->decode
    /**
     * Filled only in attached mode, where each player renders into a helper surface instead of a
     * visible SurfaceView.
     */
    private ConcurrentHashMap mHelpSurfaceMap = new ConcurrentHashMap();//远端用户usrID--->fakesurface
    /**
     * The value equals the key. Presence only marks that a SurfaceView has already been posted for
     * that user, so receiveVideoData creates one per user.
     */
    private ConcurrentHashMap mViewMap = new ConcurrentHashMap();//远端用户usrID--->sruaceview
    /**
     * Keys are the decimal string form of the uid, exactly as onMemberEnter writes them; frames
     * from a device id missing here are dropped in receiveVideoData.
     */
    private ConcurrentHashMap mDeviceInfoMap = new ConcurrentHashMap();//远端DeviceInfo--->usrID

    /**
     * Looked up by uid in onMemberEnter when the host mixes a member's video; a missing entry
     * falls back to a tiny rectangle at the origin.
     */
    private Map mVideoPosRationMap = new HashMap();

    private f_2 mRtcEventHandler = null;    //返回给业务层的回调接口
    /**
     * Main-looper handler used for SurfaceView creation, event-handler callbacks and the pause
     * watchdog; stopRecording, onExitRoom and release clear everything queued on it.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    private long mSendTotalByte = 0; //发送总
    private long mReceiveTotalByte = 0; //接受总
    /**
     * Buffer duration in milliseconds above which writeVideoPacket raises pipeline event 103;
     * setMaxPacketDuration replaces non-positive values with 6000.
     */
    private long mMaxPacketDuration = 6000; //6s
    /**
     * Buffer duration in milliseconds below which writeVideoPacket raises event 105;
     * setMinPacketDuration replaces non-positive values with 1000.
     */
    private long mMinPacketDuration = 1000; //1s
    /**
     * Together with buffStop this forms a latch, so each event fires once per threshold crossing
     * and not once per packet.
     */
    private boolean buffStart = false;
    private boolean buffStop = true;

    /**
     * Fallback width and height returned by getEncodeSize when the pipeline reports no quality
     * object; the same array instance is returned to every caller.
     */
    private int[] encoderSize = new int[] { 352, 640 };

    private ConcurrentHashMap mSpsPPSMap = new ConcurrentHashMap();//远端用户usrID<--->SPSPPS

    private boolean mIsPublishing = false;
    private boolean mIsAgnoreSET = false;
    private boolean mEnterRoom = false;
    private boolean mIsAttachedMode = false;
    /**
     * Counts outgoing packets accepted after the capture gate; once it passes 20, publishing is
     * announced.
     */
    private int mPostTextureNub = 0;
    /**
     * Counts every received frame from a known video path, including frames later discarded
     * because no player exists.
     */
    private int mDecoderTextureNub = 0;
    private com.core.glcore.d.a_2 mVideoChannellistener;
    /**
     * Slot indices run from 0 to mSlaveNum inclusive, which is why mSlot has eight entries and the
     * slot loops use <=.
     */
    private int mSlaveNum = 7;
    private boolean[] mSlot = new boolean[8];
    /**
     * Maps a remote uid to its Long slot index; userIDtoSlot fills it and onMemberExit empties it
     * in attached mode.
     */
    private ConcurrentHashMap mUserHashMap = new ConcurrentHashMap();//userid--->slot
    /**
     * Latest level per remote uid from onAudioLevelReport; notifyVolumeIndication reports these
     * next to the local level.
     */
    private ConcurrentHashMap mUserValumeMap = new ConcurrentHashMap();//userid--->value
    /**
     * Lock shared by the level writer in onAudioLevelReport and the snapshot in
     * notifyVolumeIndication.
     */
    private Object mSynUserValume = new Object();
    private boolean isMixed = false;
    private boolean mHeadsetStatus = false;
    private boolean mOnlyAudio = false;

    private TelephonyManager telephony;
    private OnePhoneStateListener mListener;
    /**
     * Set while a call is ringing or off-hook; only then does the idle transition reset the audio
     * route.
     */
    private boolean mPhoneOffHook = false;
    /**
     * Timestamps of the last 5-second log windows for received and written video.
     */
    private long mLoopBeginReceive = 0;
    private long mLoopBeginWrite = 0;
    /**
     * Packet sizes collected since the last 5-second log line in writeVideoPacket.
     */
    private String mLoopWriteSizeLog = "[";
    private Object mPlayersLock = new Object();

    private com.talvetra.mediacore.b.a_2 mRtcAudioHandler = null;
    private com.talvetra.mediacore.b.b mRtcAudioHandlerEx = null;

    /**
     * Zero disables the local muted-volume timer; any other value is both the engine's report
     * interval and the timer period.
     */
    private int AudioVolumeIndicationInterval = 0;
    private HandlerThread mAudioIndicatorTh = null;
    private Handler mAudioIndicatorHT = null;
    private Handler mMonitorHandler = null;
    private HandlerThread mMonitorTread = null;

    private boolean mMuteLocalVideo = false;

    private class AudioIndicatorHandler extends Handler {
        public AudioIndicatorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 100 reports zero volume for the local user together with the cached remote
            // levels. It reposts itself only while getMuteStatus is true, so unmuting (or becoming
            // a broadcaster again) stops the loop after at most one more report.
            n.e(LOG_TAG, "----AudioIndicatorHandler handleMessage what:" + msg.what + ";msg.arg1:" + msg.arg1 + ";;msg.arg2:" + msg.arg2);
            switch (msg.what) {
                case 100:
                    notifyVolumeIndication(0);
                    if (getMuteStatus()) {
                        mAudioIndicatorHT.removeMessages(100);
                        // removeMessages before each repost keeps at most one pending tick, even
                        // when muteLocalAudioStream or enableAudioVolumeIndication has also
                        // scheduled one.
                        Message mess = mAudioIndicatorHT.obtainMessage(100, 0, 0, 0);
                        mAudioIndicatorHT.sendMessageDelayed(mess, AudioVolumeIndicationInterval);
                    }
                    break;
                default:
                    n.e(LOG_TAG, "AudioIndicatorHandler Unknown message type " + msg.what);
            }
        }
    }

    ;

    /**
     * Stored as level times gain; getMasterAudioLevel and getSlaveAudioLevel return these
     * products, not the raw arguments.
     */
    private float mMasterAudioLevel = 1.0f;
    private float mSlaveAudioLevel = 1.0f;
    private float mMasterGain = 1.0f;
    /**
     * With this gain, setSlaveAudioLevel(1.0f) stores 0.7 and sends 0.7 to the file-mix volume
     * scale.
     */
    private float mSlaveGain = 0.7f;
    /**
     * Volatile because the mixing callbacks write them on engine threads while the surround-music
     * getters read them elsewhere.
     */
    private volatile int mMuxFileLen = 0;
    private volatile int mMuxFilepos = 0;
    /**
     * Passed as the first argument to enterRoom in startRecording; setChannelkey sets it before
     * entering a room.
     */
    private String mSecID = "";
    private String mChannelKey = "";
    /**
     * 16000 also switches the WebRTC default rate in startRecording; the value is passed to
     * startPlayMix and startRecordMix when mixing begins.
     */
    public int mSampleRate = 44100;

    private boolean mEnableVideo = true;
    private boolean mEnableAudio = true;
    private boolean mMuteAudio = false;
    private boolean mMuteVideo = false;
    private int mClientRole = CLIENT_ROLE_BROADCASTER;
    /**
     * Role code sent to the engine: 1 for a broadcasting host, 2 for a broadcasting non-host, 3
     * for audience.
     */
    private int mUserRole = 1;
    /**
     * Used as an index into EnterConfApi.RoomMode.values().
     */
    private int mRoomMode = 0;
    /**
     * Last non-zero send total, kept so getTxbytes still returns a figure after the modules reset
     * to zero on exit.
     */
    private long mGetTxbytes = 0;

    //OnePhoneStateListener 电话状态监听，用于拔出和插上耳机后，在空闲状态下，可以是声音切换到对应的设备播放
    class OnePhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Registered with LISTEN_CALL_STATE by registerListener; each call-state change
            // arrives here, and only the return to idle acts on audio.
            n.e(LOG_TAG, "onCallStateChanged:电话号码:" + incomingNumber + ";" + mPhoneOffHook);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING://等待接电话
                    mPhoneOffHook = true;
                    n.e(LOG_TAG, "onCallStateChanged:等待接电话:" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://通话中
                    mPhoneOffHook = true;
                    n.e(LOG_TAG, "onCallStateChanged:通话中:" + incomingNumber + ";" + mPhoneOffHook);
                    break;
                case TelephonyManager.CALL_STATE_IDLE://挂断
                    n.e(LOG_TAG, "onCallStateChanged:电话挂断:" + incomingNumber + ";" + mPhoneOffHook);
                    // The route is restored only after a call was seen ringing or off-hook. The idle case
                    // falls into default, which only breaks.
                    if (mPhoneOffHook) {
                        // Routing rule: speakerphone goes on only when none of Bluetooth A2DP,
                        // Bluetooth SCO or a wired headset is active; otherwise it is turned off
                        // so the connected device keeps the audio.
                        AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                        final boolean isBluA2dp = audioManager.isBluetoothA2dpOn();
                        final boolean isBluSoc = audioManager.isBluetoothScoOn();
                        final boolean isEireedHead = audioManager.isWiredHeadsetOn();
                        n.e(LOG_TAG, "onCallStateChanged:isBluA2dp" + isBluA2dp + ";isBluSoc:" + isBluSoc + ";isEireedHead:" + isEireedHead);
                        if (!isBluA2dp && !isBluSoc && !isEireedHead) {
                            n.e(LOG_TAG, "onCallStateChanged:#####;" + mPhoneOffHook);
                            audioManager.setSpeakerphoneOn(true);
                        } else {
                            audioManager.setSpeakerphoneOn(false);
                        }
                        // Cleared so a later idle notification without a new call does not change
                        // the route again.
                        mPhoneOffHook = false;
                    }
                default:
                    break;
            }

            super.onCallStateChanged(state, incomingNumber);

        }
    }

    public WeilaWriter(Context context, EGLContext glContext, StreamProducer pipe
            , boolean onlyAudio) {

        // The constructor wires up engine callbacks and the external audio and video modules
        // before any room is entered, so no engine event can arrive before this object is
        // registered.
        mContext = context;
        mPipeL = pipe;

        mPhoneOffHook = false;
        EnterConfApi.getInstance().setup("momolive", context, 0);

        // 初始化监听器 Init listener
        EnterConfApi.getInstance().setEnterConfApiCallback(this);
        ExternalVideoModule.getInstance().setExternalVideoModuleCallback(this);
        ExternalAudioModule.getInstance().setExternalAudioModuleCallback(MyAudioApi.getInstance(context));
        MyAudioApi.getInstance(context).setExternalAudioProcessCallback(this);
        // The sender list is emptied and the external audio module added, so captured audio flows
        // from MyAudioApi to ExternalAudioModule.
        MyAudioApi.getInstance(context).removeAudioSender(null);
        MyAudioApi.getInstance(context).addAudioSender(ExternalAudioModule.getInstance());
        // The monitor thread carries the 30-second no-video watchdog and the delayed audio-only
        // publish notice; release quits it.
        if (mMonitorTread == null) {
            mMonitorTread = new HandlerThread("VMonitor");
            mMonitorTread.start();
            mMonitorHandler = new Handler(mMonitorTread.getLooper());
        }
        // 清空混流槽位
        for (int i = 0; i <= mSlaveNum; i++) {
            mSlot[0] = false;
        }

        // Restores the default encode size reported before the pipeline provides a quality object.
        encoderSize[0] = 352;
        encoderSize[1] = 640;

        mEnterRoom = false;
        mMuteAudio = false;
        mOnlyAudio = onlyAudio;
        // Audio effects are opened at 44100 Hz mono, independent of mSampleRate; onRecordPCMData
        // passes the same rate and channel count to initAudioTracks.
        mAudioProcess = new AudioProcess();
        mAudioProcess.openSabineEf(44100, 1, 441);
        mAudioProcess.setSlaveAudioGain(1.0f);
        mAudioProcess.setSlaveAudioLevel(1.0f);
        mAudioProcess.setMasterAudioLevel(1.0f);
        // Phone-state monitoring starts here and is stopped and restarted by stopRecording,
        // pauseRecording, resumeRecording and startRecording.
        registerListener(context);

        mLoopBeginReceive = System.currentTimeMillis();
        mLoopBeginWrite = System.currentTimeMillis();

        // The volume-indicator thread runs AudioIndicatorHandler off the main thread; release
        // quits it.
        if (mAudioIndicatorTh == null) {
            mAudioIndicatorTh = new HandlerThread("VolumeIndication");
            mAudioIndicatorTh.start();
            mAudioIndicatorHT = new AudioIndicatorHandler(mAudioIndicatorTh.getLooper());
        }

    }

    private void registerListener(final Context context) {
        n.e(LOG_TAG, "registerListener");
        // A null context leaves monitoring off. The manager and listener are created only when
        // missing, so repeated calls reuse the same listener object.
        if (null != context) {
            if (null == telephony) {
                telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            }

            if (null == mListener) {
                mListener = new OnePhoneStateListener();
            }

            if ((null != mListener) && (null != telephony)) {
                telephony.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
                n.e(LOG_TAG, "registerListener: LISTEN_CALL_STATE success!!!");
            }
        }
    }

    private void unregisterListener() {
        n.e(LOG_TAG, "unregisterListener");
        // Both references are cleared, so the next registerListener creates new ones; a second
        // call with nothing registered does nothing.
        if (null != telephony && null != mListener) {
            telephony.listen(mListener, PhoneStateListener.LISTEN_NONE);
            mListener = null;
            telephony = null;
            n.e(LOG_TAG, "unregisterListener: LISTEN_NONE success!!!");
        }
    }

    private void startMix() {
        // isMixed makes repeated calls harmless; mixing starts only once until stopMix clears the
        // flag.
        if (!isMixed) {
            MyAudioApi.getInstance(mContext).startPlayMix(2048, mSampleRate, 2);
            MyAudioApi.getInstance(mContext).startRecordMix(2048, mSampleRate, 2);
            isMixed = true;
        }
    }

    private void stopMix() {
        // Only stops play and record mixing if startMix began them.
        if (isMixed) {
            MyAudioApi.getInstance(mContext).stopPlayMix();
            MyAudioApi.getInstance(mContext).stopRecordMix();
            isMixed = false;
        }
    }

    private void clearPlayer() {
        // Runs under mPlayersLock and releases every player and helper surface before emptying the
        // maps. ConcurrentHashMap iterators tolerate the removals made inside the loops.
        // mDeviceInfoMap, mSpsPPSMap and the slot tables are not touched here.
        synchronized (mPlayersLock) {
            n.e(LOG_TAG, "clearPlayer");
            if (mPlayerMap != null) {
                for (Object obj : mPlayerMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) obj;
                    Long uid = (Long) entry.getKey();
                    IjkConfMediaPlayer player = (IjkConfMediaPlayer) mPlayerMap.get(uid);
                    if (player != null) {
                        n.e(LOG_TAG, "clearPlayer: release player--" + uid);
                        player.release();
                    }
                    n.e(LOG_TAG, "clearPlayer: remove " + uid);
                    mPlayerMap.remove(uid);
                }
                mPlayerMap.clear();
            }
            if (mHelpSurfaceMap != null) {
                for (Object obj : mHelpSurfaceMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) obj;
                    Long uid = (Long) entry.getKey();
                    helpSurface hl = (helpSurface) mHelpSurfaceMap.get(uid);
                    if (hl != null) {
                        n.e(LOG_TAG, "clearPlayer: release helpSurface--" + uid);
                        hl.release();
                    }
                    mHelpSurfaceMap.remove(uid);
                }
                mHelpSurfaceMap.clear();
            }
            if (mViewMap != null) {
                mViewMap.clear();
            }
            // Wakes any thread waiting on mPlayersLock once the players are gone.
            mPlayersLock.notifyAll();
        }
    }

    private void notifyPublished() {
        // Sends pipeline event 102 once per session; startRecording and release reset the flag. It
        // is triggered by the 21st outgoing video packet, or one second after entering the room in
        // audio-only mode.
        if (!mIsPublishing) {
            n.e(LOG_TAG, "notifyPublished: 102");
            mPipeL.notify(102, 0, 0, this);
            mIsPublishing = true;
        }
    }

    public void initConfApi(String serverIP, int serverPort, long userID, long sessionID, boolean bHost, String rtmpPath, String SessionPass) {
        // Parameters are stored by the base class, where startRecording reads them; the session
        // password is masked in the log output.
        super.initConfApi(serverIP, serverPort, userID, sessionID, bHost, rtmpPath, SessionPass);
        n.e(LOG_TAG, "initConfApi:" + "ip:" + serverIP + ";port:" + serverPort + ";userId:" + userID + ";sessionId:" + sessionID + ";isHost:" + bHost + ";rtmpUrl:" + rtmpPath + ";secId:" + (SessionPass == null ? "null" : "***"));
    }

    public boolean startPlay(long userID) {
        // The uid is ignored: one flag opens playback for all remote users, and pauseRecording
        // clears it.
        mStartPlay = true;
        return true;
    }

    public boolean startCapture() {
        n.e(LOG_TAG, "startCapture:mOnlyAudio=" + mOnlyAudio + "; mIsAttachedMode=" + mIsAttachedMode + "; " + mStartCapture);
        // In audio-only mode no video recording starts, but mStartCapture is still set, which
        // opens the gate in writeVideoPacket and setMaxPacketDuration.
        if (!mOnlyAudio) {
            if (!mIsAttachedMode) {
                mPipeL.startVideoRecording();
            } else {
                mPipeL.startAttachedVideoRecording();
            }
        }

        mStartCapture = true;
        return true;
    }


    public boolean stopCapture() {
        // Reports success without changing any state.
        n.e(LOG_TAG, "stopCapture");
        return true;
    }

    public boolean startDualCapture() {
        n.e(LOG_TAG, "stopCapture");
        return true;
    }

    public boolean stopDualCapture() {
        n.e(LOG_TAG, "stopCapture");
        return true;

    }

    @Override
    public int getStreamerType() {
        return 2;
    }

    @Override
    public void setRole(int roleType) {
        mClientRole = roleType;
    }

    @Override
    public long getWriteByte() {
        // Uses getTxbytes, so after the room is left this still returns the last non-zero total.
        return getTxbytes();
    }

    public int maxBitrate() {
        return getVideoBitRate();
    }

    public int dualMaxBitrate() {
        return 300000;
    }

    public int maxFps() {
        return getVideoFrameRate();
    }

    public boolean isCapturing() {
        return true;
    }

    public void changeBitrate(int newbps) {

    }

    @Override
    public int getAudioBitRate() {
        return 32000;
    }

    public void changeDualEncParam(int width, int height) {

    }

    public void changeEncParam(int width, int height) {

    }

    public void changeFps(int frame) {

    }

    public void setBitrateMode(int mode) {

    }

    public void requestIFrame() {

    }

    public void requestDualIFrame() {

    }

    @Override
    public synchronized void startRecording() {
        // Session and user ids must be non-zero; otherwise a RuntimeException is thrown before the
        // engine is asked to enter the room.
        super.getServerIP();
        super.getServerPort();
        long sessionID = super.getSessionID();
        long userID = super.getUserID();
        String rtmpPath = super.getRtmpPath();
        super.getSecId();
        boolean host = super.isHost();
        n.e(LOG_TAG, "startRecording:");
        // Only 16000 changes the WebRTC default; other rates keep the library's own default.
        if (mSampleRate == 16000) {
            WebRtcAudioUtils.setDefaultSampleRateHz(16000);
        }
        if (sessionID == 0) {
            throw new RuntimeException("startRecording sessionId ==0  exception");
        }
        if (userID == 0) {
            throw new RuntimeException("startRecording userId ==0  exception");
        }

        // Example: a broadcaster who is host enters as 1, a broadcaster who is not host as 2, and
        // any other client role as 3; changeRole uses the same mapping.
        if (mClientRole == CLIENT_ROLE_BROADCASTER) {
            if (host) {
                mUserRole = 1;
            } else {
                mUserRole = 2;
            }
        } else {
            mUserRole = 3;
        }

        // The outcome of entering the room is handled in onEnterRoom, which completes mute, upload
        // and PCM-callback setup.
        EnterConfApi.getInstance().enterRoom(mSecID, userID, sessionID, mUserRole, rtmpPath);
        // Per-session counters and flags are reset so the publish notice and the 20-packet
        // threshold start over for the new room.
        mIsPublishing = false;
        mPostTextureNub = 0;
        setErrorCode(0);
        // Players from a previous room are released so stale decoders do not receive new frames.
        clearPlayer();
        if (mAudioProcess != null) {
            mAudioProcess.clear();
        }
        // Re-registers phone-state monitoring, which stopRecording or pauseRecording turned off.
        registerListener(mContext);
    }

    @Override
    public synchronized void stopRecording() {
        // Snapshots the combined send total before leaving, so getTxbytes can report it once the
        // modules return zero.
        mGetTxbytes = ExternalAudioModule.getInstance().getTotalSendBytes() + ExternalVideoModule.getInstance().getTotalSendBytes();
        unregisterListener();
        mPipeL.stopRecording();
        n.e(LOG_TAG, "stopRecording:");
        // Volume scale, ear return and local mutes are reset before exitRoom so the next session
        // starts from defaults.
        MyAudioApi.getInstance(mContext).adjustAudioSoloVolumeScale(1.0f);
        MyAudioApi.getInstance(mContext).enableEarsBack(false);
        EnterConfApi.getInstance().muteLocalAudio(false);
        EnterConfApi.getInstance().muteLocalVideo(false);
        EnterConfApi.getInstance().exitRoom();
        clearPlayer();
        // Cancels the no-video watchdog and every main-thread post, including the pause watchdog.
        if (mMonitorHandler != null) {
            mMonitorHandler.removeCallbacksAndMessages(null);
        }
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public synchronized void pauseRecording() {
        // Clearing both flags makes writeVideoPacket drop outgoing packets and receiveVideoData
        // drop incoming frames until resumeRecording.
        mStartCapture = false;
        mStartPlay = false;
        MyAudioApi.getInstance(mContext).pauseAudio();
        unregisterListener();
        // 暂停超过30秒仍未恢复则退出房间
        mPauseMonitorR = new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper after 30000 ms unless resumeRecording removes it first,
                // then leaves the room with reason 201. A host is reported to the pipeline as
                // event 300/-304/201; other users get onUserOffline with 201 for their own id.
                EnterConfApi.getInstance().exitRoom(true, 201);
                if (isHost()) {
                    mPipeL.notify(300, -304, 201, this);
                } else if (mRtcEventHandler != null) {
                    mRtcEventHandler.onUserOffline(getUserID(), 201);
                }
            }
        };
        mUIHandler.postDelayed(mPauseMonitorR, 30 * 1000);

    }

    /**
     * Holds the pending pause watchdog so resumeRecording can cancel it.
     */
    Runnable mPauseMonitorR = null;

    @Override
    public synchronized void resumeRecording() {
        // Reopens capture and playback, restarts audio and monitoring, and cancels the 30-second
        // exit timer.
        mStartCapture = true;
        mStartPlay = true;
        MyAudioApi.getInstance(mContext).resumeAudio();
        registerListener(mContext);
        if (mUIHandler != null) {
            mUIHandler.removeCallbacks(mPauseMonitorR);
        }
    }

    @Override
    public void addEventHandler(final f_2 eventHandler) {
        // Only one event handler is kept; a later call replaces the earlier one.
        mRtcEventHandler = eventHandler;
    }

    @Override
    public void addMRtcAudioHandler(final com.talvetra.mediacore.b.a_2 eventHandler) {
        mRtcAudioHandler = eventHandler;
    }

    @Override
    public void addMRtcAudioHandlerEx(final com.talvetra.mediacore.b.b eventHandler) {
        mRtcAudioHandlerEx = eventHandler;
    }

    public void addVideoSender(VideoSender videoSender) {
    }

    public void removeVideoSender(VideoSender videoSender) {
    }

    private com.talvetra.mediacore.b.c_2 mRtcChannelHandler;

    public void addMRtcChannelHandler(final com.talvetra.mediacore.b.c_2 eventHandler) {
        mRtcChannelHandler = eventHandler;
    }

    public void enableVideo(boolean flag) {
        // The flag is also read in onEnterRoom, so a value set before entering decides whether
        // local video starts muted.
        mEnableVideo = flag;
        EnterConfApi.getInstance().muteLocalVideo(!flag);
    }

    public void muteLocalAudioStream(boolean flag) {
        // The engine mute and the base-class mute state change together, so getMuteStatus and the
        // volume reports match the engine.
        mMuteAudio = flag;
        EnterConfApi.getInstance().muteLocalAudio(flag);
        setMuteStatus(flag);

        // With reporting enabled, muting starts the self-repeating zero-volume tick on the
        // indicator thread, and unmuting cancels it; reports then come only from
        // onAudioLevelReport.
        if (AudioVolumeIndicationInterval != 0) {
            if (flag) {
                mAudioIndicatorHT.removeMessages(100);
                Message mess = mAudioIndicatorHT.obtainMessage(100, 0, 0, 0);
                mAudioIndicatorHT.sendMessageDelayed(mess, AudioVolumeIndicationInterval);
            } else {
                mAudioIndicatorHT.removeMessages(100);
            }
        }

    }

    //设置是否发送本端视频数据
    public void muteLocalVideoStream(boolean flag) {
        // Stores the flag and mutes sending on the engine right away; nothing is deferred until
        // the room is entered.
        mMuteLocalVideo = flag;
        EnterConfApi.getInstance().muteLocalVideo(flag);
    }

    //取消或恢复订阅指定远端用户的视频
    public void muteRemoteVideoStream(long uid, boolean flag) {
        // The device id passed is the uid in decimal, the same key format onMemberEnter stores in
        // mDeviceInfoMap.
        if (flag) {
            EnterConfApi.getInstance().closeDeviceVideo(uid, "" + uid);
        } else {
            EnterConfApi.getInstance().openDeviceVideo(uid, "" + uid);
        }
    }

    //取消或恢复订阅所有远端用户的视频
    public void muteAllRemoteVideoStream(boolean flag) {
        EnterConfApi.getInstance().muteAllRemoteVideo(flag);
    }

    //取消或恢复订阅指定远端用户的音频
    @Override
    public void muteRemoteAudioStream(long uid, boolean flag) {
        EnterConfApi.getInstance().muteRemoteAudio(uid, flag);

    }

    //取消或恢复订阅所有远端用户的音频
    @Override
    public void muteAllRemoteAudioStream(boolean flag) {
        // Ignored before onEnterRoom has succeeded and after onExitRoom; the request is not saved
        // for later.
        if (mEnterRoom) {
            EnterConfApi.getInstance().muteAllRemoteAudio(flag);
        }
    }

    // 开启说话者音量提示
    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {
        // The interval goes to the engine and also drives the local timer. The timer starts only
        // when the client is already muted or audience and the interval is non-zero.
        EnterConfApi.getInstance().setAudioLevelReportInterval(interval);
        AudioVolumeIndicationInterval = interval;
        if (getMuteStatus()) {
            if (interval != 0) {
                mAudioIndicatorHT.removeMessages(100);
                Message mess = mAudioIndicatorHT.obtainMessage(100, 0, 0, 0);
                mAudioIndicatorHT.sendMessageDelayed(mess, AudioVolumeIndicationInterval);
            }
        }
    }

    private void notifyVolumeIndication(final int maxVolume) {
        AudioVolumeWeight[] audioVolumeWeights;
        // The report array is built under the lock and the handler is called after the lock is
        // released. Entry 0 is the local user; remote entries follow in map order.
        synchronized (mSynUserValume) {
            if (mRtcAudioHandler == null) {
                return;
            }
            // One slot per cached remote user plus one for the local user; for example, two remote
            // users give an array of length three.
            audioVolumeWeights = new AudioVolumeWeight[mUserValumeMap.size() + 1];
            AudioVolumeWeight audioVolumeWeight = new AudioVolumeWeight();
            audioVolumeWeight.uid = (int) getUserID();
            if (getMuteStatus()) {
                audioVolumeWeight.volume = 0 * 1.0f / 9.0f;
            } else {
                // Levels are divided by 9, so level 9 becomes 1.0 and level 3 becomes about 0.333.
                audioVolumeWeight.volume = maxVolume * 1.0f / 9.0f;
            }
            audioVolumeWeights[0] = audioVolumeWeight;
            Set set = mUserValumeMap.entrySet();//通过ConcurrentHashMap获得全部人员的信息
            int i = 0;

            for (Iterator it = set.iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                AudioVolumeWeight audioValume = new AudioVolumeWeight();
                // Keys are Long uids and values Integer levels; both are read back through
                // toString and parsed as int.
                audioValume.uid = Integer.parseInt(entry.getKey().toString());
                audioValume.volume = Integer.parseInt(entry.getValue().toString()) * 1.0f / 9.0f;
                i++;
                audioVolumeWeights[i] = audioValume;
            }
        }

        if (mRtcAudioHandler != null) {
            mRtcAudioHandler.onAudioVolumeIndication(audioVolumeWeights, 1);
        }
    }

    private void notifyVolumeIndicationEx(final int maxVolume, final long uid) {
        // Builds a single-entry report for one uid; the local uid reads zero while muted, and
        // other uids always show their level divided by 9.
        if (mRtcAudioHandlerEx == null) {
            return;
        }

        AudioVolumeWeight[] audioVolumeWeights;
        AudioVolumeWeight audioVolumeWeight = new AudioVolumeWeight();
        audioVolumeWeight.uid = (int) uid;

        if (getMuteStatus() && uid == getUserID()) {
            audioVolumeWeight.volume = 0 * 1.0f / 9.0f;
        } else {
            audioVolumeWeight.volume = maxVolume * 1.0f / 9.0f;
        }
        audioVolumeWeights = new AudioVolumeWeight[1];
        audioVolumeWeights[0] = audioVolumeWeight;

        if (mRtcAudioHandlerEx != null) {
            mRtcAudioHandlerEx.onAudioVolumeIndication(audioVolumeWeights, 1);
        }
    }

    //设置SDK通话模式，包括质量偏好
    public void setRoomMode(int roomMode) {
        // Values outside 0 to 3 are ignored, leaving both mRoomMode and the engine setting
        // unchanged.
        if (roomMode >= 0 && roomMode <= 3) {
            mRoomMode = roomMode;
            EnterConfApi.getInstance().setRoomMode(EnterConfApi.RoomMode.values()[roomMode]);
        }
    }

    public void setRoomMode(int roomMode, boolean useHardware) {
        // Has no range check: a negative index or one past the RoomMode constants throws
        // ArrayIndexOutOfBoundsException from values().
        mRoomMode = roomMode;
        EnterConfApi.getInstance().setRoomMode(EnterConfApi.RoomMode.values()[roomMode], useHardware);
    }

    public void writeVideoExtradata(ByteBuffer extradata, int size) {
        n.e(LOG_TAG, "writeVideoExtradata:" + size);
    }

    @Override
    public void writeVideoExtradata(ByteBuffer extradata, long size) {

    }

    @Override
    public void writeVideoPacket(long timeStamp, ByteBuffer buff, int size, int type) {
        // Every 5000 ms the sizes collected since the last line are logged, and the list restarts
        // with the current size; between those points sizes are only appended.
        long loopSpace = System.currentTimeMillis() - mLoopBeginWrite;
        if (loopSpace >= 5000) {
            mLoopBeginWrite = System.currentTimeMillis();
            mLoopWriteSizeLog = mLoopWriteSizeLog + "," + size + "]";
            n.e(LOG_TAG, "writeVideoPacket:" + size + ", LOOP size: " + mLoopWriteSizeLog);
            mLoopWriteSizeLog = "[" + size + "(repeat)";
        } else {
            mLoopWriteSizeLog = mLoopWriteSizeLog + "," + size;
        }

        // Drops packets before startCapture and during a pause; size logging above still runs for
        // them.
        if (!mStartCapture) {
            n.e(LOG_TAG, "writeVideoPacket: mStartCapture" + mStartCapture);
            return;
        }

        // Buffer duration is compared against both thresholds with a latch. With the defaults,
        // durations 7000, 8000 and 500 give event 103 at 7000, nothing at 8000 and event 105 at
        // 500; values between 1000 and 6000 leave the latch unchanged.
        int bufferDuration = ExternalVideoModule.getInstance().getBufferDuration();
        if (bufferDuration > mMaxPacketDuration) {
            if (!buffStart) {
                mPipeL.notify(103, bufferDuration, 0, WeilaWriter.this);
                buffStart = true;
                buffStop = false;
            }
        } else if (bufferDuration < mMinPacketDuration) {
            if (!buffStop) {
                mPipeL.notify(105, bufferDuration, 0, WeilaWriter.this);
                buffStop = true;
                buffStart = false;
            }
        }

        final ArrayList<byte[]> st_nals_V = new ArrayList<byte[]>();


        // 去掉前4字节的起始码
        final ByteBuffer spbuff = ByteBuffer.allocate(buff.limit() - 4);
        // Copies from index 4 of the backing array up to the buffer's limit, without regard to
        // position or array offset, so the buffer must be array-backed and hold at least four
        // bytes.
        spbuff.put(buff.array(), 4, buff.limit() - 4);
        st_nals_V.add(spbuff.array());


        // Counts the size argument, which includes the four bytes left out of the pushed copy.
        mSendTotalByte += size;
        mPostTextureNub++;
        ExternalVideoModuleCallback.VideoFrameType framtType = ExternalVideoModuleCallback.VideoFrameType.FRAMETYPE_P;
        if (type == 5) {
            framtType = ExternalVideoModuleCallback.VideoFrameType.FRAMETYPE_I;
        }

        // The first packet only records the baseline. Afterwards, once more than 1000 ms have
        // passed, the average is (bytes sent since baseline / elapsed ms) * 1000 in integer
        // arithmetic. For example, 150000 bytes over 1500 ms gives 100 * 1000 = 100000, while 1000
        // bytes over 1500 ms gives 0.
        if (mPreCacleBitRateTime == 0) {
            mPreCacleBitRateTime = System.currentTimeMillis();
            mPreSendBitB = ExternalVideoModule.getInstance().getTotalSendBytes();
        } else {
            long val = System.currentTimeMillis() - mPreCacleBitRateTime;
            if (System.currentTimeMillis() - mPreCacleBitRateTime > 1000) {
                mAverageSendBitRateB = (ExternalVideoModule.getInstance().getTotalSendBytes() - mPreSendBitB) / val * 1000;
                mPreCacleBitRateTime = System.currentTimeMillis();
                mPreSendBitB = ExternalVideoModule.getInstance().getTotalSendBytes();
            }
        }
        // The 21st accepted packet is the first to trigger the one-time publish notice.
        if (mPostTextureNub > 20) {
            notifyPublished();
        }

        // Attached mode reads the attached encoder's quality; the same two fields that
        // getEncodeSize reports as width and height are passed along with the frame.
        com.talvetra.mediacore.d.b vQuality;
        if (mIsAttachedMode) {
            vQuality = mPipeL.getAttachVideoQuality();
        } else {
            vQuality = mPipeL.getVideoQuality();
        }
        ExternalVideoModule.getInstance().pushEncodedVideoData(st_nals_V, framtType, vQuality.c, vQuality.d);
    }

    public void writeVideo(long timeStamp, ByteBuffer buff, int size) {
        // Only records the size and timestamp; raw video is not forwarded from this overload.
        n.e(LOG_TAG, "writevideo:" + size + ";timeStamp:" + timeStamp);
    }

    @Override
    public void writeVideo(long timeStamp, ByteBuffer buff, long size) {

    }

    @Override
    public void writeVideoTexture(int textureId, EGLContext eglContext, int width, int height, long timeStamp) {

    }

    public void writeAudioExtradata(ByteBuffer extradata, int size) {
        n.e(LOG_TAG, "writeAudioExtradata:" + size);
    }

    @Override
    public void writeAudioExtradata(ByteBuffer extradata, long size) {

    }

    public void writeAudio(long timeStamp, ByteBuffer buff, int size) {
        n.e(LOG_TAG, "writeAudio:" + size + ";timeStamp:" + timeStamp);

    }

    @Override
    public void writeAudio(long timeStamp, ByteBuffer buff, long size) {

    }

    @Override
    public void writeAudioPacket(long timeStamp, ByteBuffer buff, int size, int type) {

    }


    /**
     * Teardown order matters. The PCM callbacks are cleared while mEnterRoom is still true, so the
     * last setter sees no callbacks and calls stopMix; mEnterRoom is cleared only at the end.
     */
    @Override
    public void release() {
        n.e(LOG_TAG, "release:");
        unregisterListener();
        setPcmDataCallback(null);
        setRecordDateCallback(null);
        setPlaybackDateCallback(null);
        mRtcAudioHandler = null;
        mRtcAudioHandlerEx = null;
        MyAudioApi.getInstance(mContext).enableEarsBack(false);
        MyAudioApi.getInstance(mContext).removeAudioSender(null);
        EnterConfApi.getInstance().exitRoom();
        // Audio-track teardown runs after exitRoom so no playback continues once the room is left.
        DeinitAudioTracks();
        try {
            // Errors while stopping the helper threads are ignored so the remaining teardown still
            // runs.
            if (mAudioIndicatorHT != null) {
                mAudioIndicatorHT.removeCallbacksAndMessages(null);
                mAudioIndicatorHT.removeCallbacks(null);
            }
            if (mAudioIndicatorTh != null) {
                mAudioIndicatorTh.quit();
            }
        } catch (Exception e) {

        }
        try {
            if (mMonitorHandler != null) {
                mMonitorHandler.removeCallbacksAndMessages(null);
                mMonitorTread.quit();
                mMonitorTread = null;
                mMonitorHandler = null;
            }
        } catch (Exception e) {

        }
        // The effect processor is cleared, released and set to null; onRecordPCMData and the
        // effect setters then skip it.
        if (mAudioProcess != null) {
            mAudioProcess.clear();
            mAudioProcess.release();
            mAudioProcess = null;
        }
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
        mIsPublishing = false;
        mEnterRoom = false;
        clearPlayer();
    }

    public boolean isPlaying() {
        return true;
    }

    public synchronized void onRecordPCMData(byte[] data, int offset, int length, int bits, boolean isLast) {
        // A null buffer, or the absence of all three PCM callbacks, returns at once and leaves the
        // caller's data untouched.
        if (data == null) {
            n.e(LOG_TAG, "onRecordPCMData null");
            return;
        }
        if (!getPcmDateCallbackflag()) {
            return;
        }
        // Works on a copy of the slice so the processor never sees bytes outside offset to offset
        // plus length.
        byte[] audioData = new byte[length];
        System.arraycopy(data, offset, audioData, 0, length);
        byte[] audioData_slave = null;
        if (mAudioProcess != null) {
            audioData_slave = mAudioProcess.processAudioData(audioData, length);
        }

        // When the processor is missing or returns null, no callback receives this chunk.
        if (audioData_slave == null) {
            return;
        }

        // The processed samples are written back over the caller's slice, so the caller's buffer
        // carries the effected audio; the processed array must be at least length bytes.
        System.arraycopy(audioData_slave, 0, data, offset, length);
        initAudioTracks(44100, 1);
        // Only decides ear return from headset and setting state; the samples themselves are not
        // used there.
        writeLoopBack(audioData_slave, audioData_slave.length);

        audioData_slave = monoToStereo(audioData_slave, audioData_slave.length);
        n.e(LOG_TAG, "onRecordPCMData:" + audioData_slave.length);

        // Record callbacks receive the stereo copy without the surround mix.
        if (mPipeL.getRecordDateCallback().size() > 0) {
            mPipeL.postRecordFrame(audioData_slave, bits, false);
        }
        if (mPipeL.getPcmDateCallback().size() > 0) {
            if (audioData_slave != null) {
                byte[] audioData_surround = null;
                if (mAudioProcess != null) {
                    // A queued playback frame is mixed in only when its length matches exactly;
                    // otherwise the PCM callback gets the processed stereo audio alone.
                    l0 frame = mAudioProcess.getSurroundData();
                    if (frame != null && audioData_slave.length == frame.d().length) {
                        audioData_surround = mAudioProcess.normalize_mixGame(audioData_slave, frame.d(), audioData_slave.length);
                    }
                }

                if (audioData_surround != null) {
                    mPipeL.postPcmData(0L, audioData_surround, bits, isLast);
                } else {
                    mPipeL.postPcmData(0L, audioData_slave, bits, isLast);
                }
            }
        } else if (mAudioProcess != null) {
            // With no PCM callback registered, the processor's queued state is cleared.
            mAudioProcess.clear();
        }
    }

    public synchronized void onPlaybackPCMData(byte[] data, int offset, int length, int bits, boolean isLast) {
        // Same gating as onRecordPCMData: null data or no registered callback returns without
        // touching the buffer.
        if (data == null) {
            n.e(LOG_TAG, "onPlaybackPCMData null");
            return;
        }
        if (!getPcmDateCallbackflag()) {
            return;
        }
        byte[] audioData = new byte[length];
        System.arraycopy(data, offset, audioData, 0, length);

        // Playback audio is converted to stereo before delivery, matching the record path.
        audioData = monoToStereo(audioData, audioData.length);
        n.e(LOG_TAG, "onPlaybackPCMData:" + audioData.length);

        if (mPipeL.getPlaybackDateCallback().size() > 0) {
            mPipeL.postPlaybackData(0L, audioData, bits, false);
        }
        if (mPipeL.getPcmDateCallback().size() > 0) {
            if (mAudioProcess != null) {
                // Playback frames are queued as surround frames only while a PCM callback exists;
                // onRecordPCMData later takes them out and mixes them. The last chunk is queued
                // with a different third argument than the rest.
                if (isLast) {
                    mAudioProcess.putSurroundData(new l0(audioData, System.currentTimeMillis(), 2));
                } else {
                    mAudioProcess.putSurroundData(new l0(audioData, System.currentTimeMillis(), 1));
                }
            }
        }
    }

    @Override
    protected void initAudioTracks(int sampleRate, int channels) {

    }

    @Override
    protected void writeLoopBack(byte[] data, int size) {
        // Ear return is on only when a headset is plugged in and voice return is enabled; every
        // call sets the state again.
        if (getHeadsetStatus() && getVoicebackwardsEnable()) {
            MyAudioApi.getInstance(mContext).enableEarsBack(true);
        } else {
            MyAudioApi.getInstance(mContext).enableEarsBack(false);
        }
    }

    public void setHeadsetStatus(boolean plugged) {
        // The base class, this field and MyAudioApi all receive the same headset state.
        super.setHeadsetStatus(plugged);
        mHeadsetStatus = plugged;
        MyAudioApi.getInstance(mContext).setHeadsetStatus(mHeadsetStatus);
    }

    //是否使用高质量音频
    public void setAudioHighQualityParameters(boolean paramsIsOK) {
        EnterConfApi.getInstance().useHighQualityAudio(paramsIsOK);
    }

    public void onVideoaDualStreamEnabled(boolean pketId, long userID) {

    }

    @Override
    public int changeRole(int role) {
        // Asking for the current role returns 0 without contacting the engine; otherwise the new
        // role code goes to the engine before mClientRole is updated, and 0 is returned either
        // way.
        if (mClientRole == role) {
            return 0;
        }

        if (role == CLIENT_ROLE_BROADCASTER) {
            if (isHost()) {
                mUserRole = 1;
            } else {
                mUserRole = 2;
            }
        } else {
            mUserRole = 3;
        }

        EnterConfApi.getInstance().changeUserRole(mUserRole);
        mClientRole = role;
        return 0;
    }

    @Override
    public int getPublisherVideoWidth() {
        // Audio-only streams report a zero frame size.
        if (mOnlyAudio) {
            return 0;
        }
        return getEncodeSize()[0];
    }

    @Override
    public int getPublisherVideoHigh() {
        if (mOnlyAudio) {
            return 0;
        }

        return getEncodeSize()[1];
    }

    public int[] getEncodeSize() {
        com.talvetra.mediacore.d.b vQuality;
        if (mIsAttachedMode) {
            vQuality = mPipeL.getAttachVideoQuality();
        } else {
            vQuality = mPipeL.getVideoQuality();
        }
        // When no quality object exists, the last stored size (initially 352 by 640) is returned;
        // the returned array is shared and is overwritten on the next call.
        if (vQuality != null) {
            encoderSize[0] = vQuality.c;
            encoderSize[1] = vQuality.d;
        }
        return encoderSize;
    }

    public int getEncodeDataSize() {
        // Narrowed to int, so totals above Integer.MAX_VALUE wrap around.
        return (int) mSendTotalByte;
    }

    public int getEncodeFrameCount() {
        // Encode and capture counts come from the same counter of accepted outgoing packets.
        return mPostTextureNub;
    }

    public int getCaptureFrameCount() {
        return mPostTextureNub;
    }

    public int getDecodeFrameCount() {
        // Decode and render counts come from the same counter, which includes frames for unknown
        // devices and frames with no player.
        return mDecoderTextureNub;
    }

    public int getRenderFrameCount() {
        return mDecoderTextureNub;
    }

    public long getVideoTxbytes() {
        return ExternalVideoModule.getInstance().getTotalSendBytes();
    }

    public long getAudioTxbytes() {
        return ExternalAudioModule.getInstance().getTotalSendBytes();
    }

    public long getTxbytes() {
        // Example: during a session the modules report 5000, which is stored and returned; after
        // exit they report 0, so the stored 5000 (or the snapshot from stopRecording) is returned
        // instead.
        long ret = ExternalAudioModule.getInstance().getTotalSendBytes() + ExternalVideoModule.getInstance().getTotalSendBytes();
        if (ret == 0) {
            if (mGetTxbytes != 0) {
                return mGetTxbytes;
            }
        }

        mGetTxbytes = ret;
        return ret;
    }

    public long getVideoRxbytes() {
        return ExternalVideoModule.getInstance().getTotalRecvBytes();
    }

    public long getAudioRxbytes() {
        return ExternalAudioModule.getInstance().getTotalRecvBytes();
    }

    public long getRxbytes() {
        return ExternalAudioModule.getInstance().getTotalRecvBytes() + ExternalVideoModule.getInstance().getTotalRecvBytes();

    }

    public long getRtmpSendSize() {
        return getVideoTxbytes();
    }

    public void receiveVideoData(byte[] buffer, String deviceID, long timeStamp, int width, int height, ExternalVideoModuleCallback.VideoFrameType frameType) {
        n.e(LOG_TAG, "receiveVideoData:1");
        long ct = System.currentTimeMillis();
        // Audio-only mode discards video before the watchdog, so no no-video timer is ever armed.
        if (mOnlyAudio) {
            n.e(LOG_TAG, "receiveVideoData:2");
            return;
        }

        if (ct - mLoopBeginReceive >= 5000) {
            mLoopBeginReceive = ct;
            n.e(LOG_TAG, "receiveVideoData3: id" + buffer + ";ID:" + deviceID + ";pts:" + timeStamp + ";mStartPlay:" + mStartPlay + ";width:" + width + ";height:" + height + ";mPlayerMap" + mPlayerMap);
        }
        // 30秒内没有再收到视频数据则退出房间
        if (mMonitorHandler != null) {
            // Every frame cancels and re-posts the timer, so it fires only after 30 s without
            // frames. removeCallbacksAndMessages(null) clears everything queued on the monitor
            // thread, not only the previous timer.
            mMonitorHandler.removeCallbacksAndMessages(null);
            mMonitorHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    n.e(LOG_TAG, "MonitorTask:too long not data receive notify user: " + mRtcEventHandler);
                    if (mRtcEventHandler != null) {
                        n.e(LOG_TAG, "----receiveVideoData-onUserOffline: userID=" + getUserID());
                        // The timeout leaves the room with reason 202 and reports the local user
                        // offline, but only if an event handler is set.
                        EnterConfApi.getInstance().exitRoom(true, 202);
                        mRtcEventHandler.onUserOffline(getUserID(), 202);
                    }
                }
            }, 30 * 1000);
        }

        mDecoderTextureNub++;
        // Only device ids registered by onMemberEnter are accepted; anything else is dropped after
        // the counter is raised.
        if (!mDeviceInfoMap.containsKey(deviceID)) {
            n.e(LOG_TAG, "receiveVideoData4: no find devID=" + deviceID);
            return;
        }
        long slotUserId = (long) mDeviceInfoMap.get(deviceID);
        if (frameType == ExternalVideoModuleCallback.VideoFrameType.FRAMETYPE_SPS_PPS) {
            byte[] spspps = new byte[buffer.length];
            System.arraycopy(buffer, 0, spspps, 0, buffer.length);
            n.e(LOG_TAG, "@@@@receiveVideoData5: new add sps:" + slotUserId + "; length=" + buffer.length + "; spspps=" + spspps);
            if (mSpsPPSMap.containsKey(slotUserId)) {
                mSpsPPSMap.remove(slotUserId);
                mSpsPPSMap.put(slotUserId, spspps);
                return;
            } else {
                mSpsPPSMap.put(slotUserId, spspps);
            }
        }

        // Both startPlay (called from onMemberEnter) and a live player map are required;
        // pauseRecording clears mStartPlay.
        if (mStartPlay && mPlayerMap != null) {
            if (!mViewMap.containsKey(slotUserId)) {
                // Marked before posting, so frames arriving while the SurfaceView is still being
                // built do not post a second one.
                mViewMap.put(slotUserId, slotUserId);
                final long userID = slotUserId;
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SurfaceView surfaceView = new SurfaceView(mContext);
                        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

                            public void surfaceDestroyed(SurfaceHolder holder) {
                                n.e(LOG_TAG, "surfaceDestroyed" + userID);
                            }

                            public void surfaceCreated(SurfaceHolder holder) {
                                n.e(LOG_TAG, "weilaSurfaceCreated" + userID + ";width:" + width + ";height:" + height);
                                // The player is looked up when the callback runs, because
                                // onMemberEnter or onMemberExit may have changed the map since the
                                // view was posted.
                                if (mPlayerMap == null) {
                                    return;
                                }

                                IjkConfMediaPlayer player = (IjkConfMediaPlayer) mPlayerMap.get(userID);
                                if (player != null) {
                                    // In attached mode the player already draws into its helper
                                    // surface, so the holder is not attached, but the player is
                                    // still started.
                                    if (!mIsAttachedMode) {
                                        player.setDisplay(holder);
                                    }
                                    player.start();
                                }
                            }

                            public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
                                n.e(LOG_TAG, "weilaSurfaceChanged" + userID + ";width:" + w + ";height:" + h);
                                if (mPlayerMap == null) {
                                    return;
                                }

                                IjkConfMediaPlayer player = (IjkConfMediaPlayer) mPlayerMap.get(userID);
                                if (player != null) {
                                    if (!mIsAttachedMode) {
                                        // Uses the stream size captured from the frame that
                                        // created the view, not the new surface size w and h.
                                        player.updateScreenRec(width, height);
                                        player.setDisplay(holder);
                                    }
                                    player.start();
                                }
                            }
                        });

                        // In attached mode the channel listener gets no view and the surround
                        // queue is cleared; the user is also given a mixing slot. Otherwise the
                        // listener gets the new SurfaceView.
                        if (mIsAttachedMode) {
                            if (mVideoChannellistener != null) {
                                n.e(LOG_TAG, "receiveVideoData: 0 call onVideoChannelAdded()" + userID + "; " + width + "," + height);
                                mVideoChannellistener.d((int) userID, null, width, height);
                            }
                            if (mAudioProcess != null) {
                                mAudioProcess.clearSurroundFrames();
                            }

                            userIDtoSlot(userID);
                        } else {
                            if (mVideoChannellistener != null) {
                                n.e(LOG_TAG, "receiveVideoData: call onVideoChannelAdded()" + userID + "; " + width + "," + height);
                                mVideoChannellistener.d((int) userID, surfaceView, width, height);
                            }
                        }
                    }
                });
            }

            // May be null when the member has no player yet or has left; the frame is then counted
            // but not decoded.
            IjkConfMediaPlayer player = (IjkConfMediaPlayer) mPlayerMap.get(slotUserId);
            mReceiveTotalByte += buffer.length;

            int type = 0;
            if (frameType == ExternalVideoModuleCallback.VideoFrameType.FRAMETYPE_I) {
                type = 2;
            } else if (frameType == ExternalVideoModuleCallback.VideoFrameType.FRAMETYPE_P) {
                type = 3;
            } else if (frameType == ExternalVideoModuleCallback.VideoFrameType.FRAMETYPE_SPS_PPS) {
                type = 1;
            }

            if (player != null) {
                if (type == 1) {
                    player._writeVideoExtradata(ByteBuffer.wrap(buffer), buffer.length, width, height);
                    player.prepareAsync();

                } else if (type == 2) {
                    // I帧前拼接SPS/PPS
                    int nLen = buffer.length;
                    byte[] spspps = (byte[]) mSpsPPSMap.get(slotUserId);
                    if (spspps != null) {
                        nLen += spspps.length;
                    }
                    try {
                        ByteBuffer bb = ByteBuffer.allocate(nLen);
                        if (spspps != null) {
                            bb.put(spspps);
                        }
                        bb.put(buffer);
                        player.writeVideoPacket(timeStamp, bb, nLen, type);
                    } catch (Exception e) {

                    }
                } else {
                    // Non-key frames are wrapped without copying and passed with their own length.
                    player.writeVideoPacket(timeStamp, ByteBuffer.wrap(buffer), buffer.length, type);
                }
            }
        } else {
            n.e(LOG_TAG, "receiveVideoData6: mStartPlay=" + mStartPlay + "；" + "mPlayerMap=" + mPlayerMap);
        }
    }

    public float getMasterAudioLevel() {
        return mMasterAudioLevel;
    }

    public float getSlaveAudioLevel() {
        return mSlaveAudioLevel;
    }

    public void setAudioSamplingRate(int rate) {
        mSampleRate = rate;
    }

    public void enableAudio(boolean enable) {
        mEnableAudio = enable;
        EnterConfApi.getInstance().enableAudio(enable);
    }

    public void setMasterAudioLevel(float audioLevel) {
        // Negative levels are clamped to 0; the stored value is the clamped level times a gain of
        // 1.0.
        if (audioLevel < 0.0f) {
            audioLevel = 0.0f;
        }
        mMasterAudioLevel = audioLevel * mMasterGain;
        if (mAudioProcess != null) {
            mAudioProcess.setSlaveAudioLevel(audioLevel);
        }
    }


    public void setSlaveAudioLevel(float audioLevel) {
        // Negative levels are clamped to 0. For example, 0.5 stores 0.35 after the 0.7 gain, and
        // 0.35 is also the file-mix volume scale.
        if (audioLevel < 0.0f) {
            audioLevel = 0.0f;
        }
        mSlaveAudioLevel = audioLevel * mSlaveGain;
        if (mAudioProcess != null) {
            mAudioProcess.setSlaveAudioLevel(audioLevel);
        }
        MyAudioApi.getInstance(mContext).adjustAudioFileVolumeScale(mSlaveAudioLevel / 1.0f);
    }

    @Override
    public void SabineEffectReset() {
        // After release the processor is null, so this and the effect setters below do nothing.
        if (mAudioProcess != null) {
            mAudioProcess.SabineEffectReset();
        }
    }

    @Override
    public void SabineEffectSet(int type, int index, float value) {
        if (mAudioProcess != null) {
            mAudioProcess.SabineEffectSet(type, index, value);
        }
    }

    @Override
    public void adjustEQ(int type, boolean enable) {
        if (mAudioProcess != null) {
            mAudioProcess.adjustEQ(type, enable);
        }
    }

    @Override
    public void adjustEf(int type, int value) {
        if (mAudioProcess != null) {
            mAudioProcess.adjustEf(type, value);
        }
    }

    @Override
    public void adjustTune(int tune, boolean enable) {
        if (mAudioProcess != null) {
            mAudioProcess.adjustTune(tune, enable);
        }
    }

    public void setMaxPacketDuration(long value) {
        // Ignored until startCapture and while paused; the log line is the only trace of the
        // dropped value.
        if (!mStartCapture) {
            n.e(LOG_TAG, "setMaxPacketDuration" + mStartCapture + ";PacketDuration:" + value);
            return;
        }

        mMaxPacketDuration = value;
        // Non-positive values fall back to 6000 ms; the value is narrowed to int before it reaches
        // the video module.
        if (mMaxPacketDuration <= 0) {
            mMaxPacketDuration = 6000;
        }

        ExternalVideoModule.getInstance().setMaxBufferDuration((int) mMaxPacketDuration);
    }

    public void setMinPacketDuration(long value) {
        // No capture check here; non-positive values fall back to 1000 ms.
        mMinPacketDuration = value;
        if (mMinPacketDuration <= 0) {
            mMinPacketDuration = 1000;
        }
    }

    @Override
    public void setDelayoffset(int offset) {
        n.e(LOG_TAG, "setDelayoffset:" + offset);
        // Values from 0 to 300 are accepted silently and anything else is only logged; no value is
        // stored in either case.
        if (offset >= 0 && offset <= 300) {
            return;
        }
        n.e(LOG_TAG, "setDelayoffset error:" + offset);
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {
        // Always returns 0, whatever the engine does with the request.
        EnterConfApi.getInstance().setSpeakerphoneOn(enable);
        return 0;
    }

    public void onEnterRoom(int result, int elapsed) {
        n.e(LOG_TAG, "onEnterRoom :" + "errNo:" + result);
        // Ear return starts off in every new room; writeLoopBack turns it back on per PCM chunk
        // when the conditions allow.
        MyAudioApi.getInstance(mContext).enableEarsBack(false);

        // Broadcasters request speaking rights only if audio is enabled; audience members give
        // them up and also mute local video.
        if (mClientRole == CLIENT_ROLE_BROADCASTER) {
            if (mEnableAudio) {
                EnterConfApi.getInstance().applySpeakPermission(true);
            }
        } else {
            EnterConfApi.getInstance().applySpeakPermission(false);
            EnterConfApi.getInstance().muteLocalVideo(true);
        }

        if (result == 0) {
            // With video, upload is switched on and the mute states saved in mEnableVideo,
            // mMuteVideo and mMuteAudio are applied. Audio-only rooms disable upload and mute
            // video, and leave the audio mute at the engine default.
            if (!mOnlyAudio) {
                EnterConfApi.getInstance().uploadLocalVideo(true);
                if (mEnableVideo && !mMuteVideo) {
                    EnterConfApi.getInstance().muteLocalVideo(false);
                } else {
                    EnterConfApi.getInstance().muteLocalVideo(true);
                }

                if (!mMuteAudio) {
                    EnterConfApi.getInstance().muteLocalAudio(false);
                } else {
                    EnterConfApi.getInstance().muteLocalAudio(true);
                }
            } else {
                EnterConfApi.getInstance().uploadLocalVideo(false);
                EnterConfApi.getInstance().muteLocalVideo(true);
            }

            // Audio-only streams send no video packets to count, so publishing is announced one
            // second after entering instead.
            if ((mMonitorHandler != null) && mOnlyAudio) {
                mMonitorHandler.postDelayed(new Runnable() {
                    public void run() {
                        notifyPublished();
                    }
                }, 1000);
            }

            // Pipeline event 100 signals success, followed by onJoinChannelSuccess on the main
            // thread with the local uid.
            mPipeL.notify(100, 0, 0, this);
            mUIHandler.post(new Runnable() {
                public void run() {
                    if (mRtcEventHandler != null) {
                        mRtcEventHandler.onJoinChannelSuccess(Long.toString(getSessionID()), getUserID(), 0);
                    }
                }
            });
            // Must be set before the callback setters run, because each of them returns early
            // while mEnterRoom is false; setting them again here is what starts mixing.
            mEnterRoom = true;
            setPcmDataCallback(mPcmDateCallback);
            setRecordDateCallback(mRecordDateCallback);
            setPlaybackDateCallback(mPlayBackDateCallback);
        } else {
            // On failure the engine result is passed as the third value of pipeline event
            // 300/-304.
            mPipeL.notify(300, -304, result, this);
        }
    }

    public void onExitRoom() {
        n.e(LOG_TAG, "onExitRoom:" + mUIHandler + "; " + mRtcEventHandler + "; " + getUserID() + ";mUIHandler=" + mUIHandler + ";mRtcEventHandler=" + mRtcEventHandler);
        MyAudioApi.getInstance(mContext).enableEarsBack(false);
        mUIHandler.post(new Runnable() {
            public void run() {
                if (mRtcEventHandler != null) {
                    n.e(LOG_TAG, "----onExitRoom-onUserOffline: userid=" + getUserID());
                    mRtcEventHandler.onUserOffline(getUserID(), 0);
                }
            }
        });
        // Cancels the no-video watchdog so it cannot report this user offline a second time after
        // the room is gone.
        if (mMonitorHandler != null) {
            mMonitorHandler.removeCallbacksAndMessages(null);
        }
        if (mUIHandler != null) {
            mUIHandler.removeCallbacksAndMessages(null);
        }
        // Any exception from releasing players is ignored so mEnterRoom is still cleared.
        try {
            clearPlayer();
        } catch (Exception e) {

        }
        // With this flag false, later callback setters only store their callbacks and leave mixing
        // alone.
        mEnterRoom = false;
    }

    public void firstAudioFrameDecoded(long userId) {

    }


    public void onConfChairmanChanged(long uid, long newUid) {

    }

    public void onGrantPermissionCallback(long uid, int result, int module) {

    }

    public void onReportAudioLevelAll(LongSparseArray<EnterConfApi.AudioLevel> levelArray) {
        // Each entry in the engine's array becomes one weight with level / 9; the local uid reads
        // zero while getMuteStatus is true. Without an extended handler nothing is built.
        if (levelArray == null) {
            return;
        }

        if (mRtcAudioHandlerEx != null) {
            AudioVolumeWeight[] audioVolumeWeights = new AudioVolumeWeight[levelArray.size()];
            for (int i = 0; i < levelArray.size(); i++) {
                long key = levelArray.keyAt(i);
                EnterConfApi.AudioLevel value = levelArray.valueAt(i);
                AudioVolumeWeight audioVolumeWeight = new AudioVolumeWeight();
                audioVolumeWeight.uid = (int) key;
                if (getMuteStatus() && key == getUserID()) {
                    audioVolumeWeight.volume = 0 * 1.0f / 9.0f;
                } else {
                    audioVolumeWeight.volume = value.audioLevel * 1.0f / 9.0f;
                }
                audioVolumeWeights[i] = audioVolumeWeight;
            }

            mRtcAudioHandlerEx.onAudioVolumeIndication(audioVolumeWeights, 1);
        }
    }

    public void onReportAudioLevelAll(android.util.LongSparseArray<EnterConfApi.AudioLevel> levelArray) {

    }


    public void onAudioLevelReport(long uid, int level, int micLevel) {
        // A local report triggers the combined report at once, with zero while mMuteAudio is set;
        // remote levels are only cached and go out with the next local report.
        if (uid == getUserID()) {
            notifyVolumeIndication(mMuteAudio ? 0 : level);
        } else {
            synchronized (mSynUserValume) {
                if (!mUserValumeMap.containsKey(uid)) {
                    mUserValumeMap.put(uid, level);
                } else {
                    // Remove-then-put leaves the same result as a single put: one entry per uid
                    // holding the latest level.
                    mUserValumeMap.remove(uid);
                    mUserValumeMap.put(uid, level);
                }
            }
        }
    }

    public void onMixAudioLevelReport(long value, int level, int micLevel) {

    }

    public void OnReportPlayoutSeconds(int position) {
        // Stored for getSurroundMusicPos; the value is passed through unchanged.
        mMuxFilepos = position;
    }

    public void OnAudioDecoderStatus(AudioFileMixCallback.AudioFileMixStatus state) {
        // Every decoder status change is reported to the listener with the same status value that
        // stopSurroundMusic uses.
        if (mOnSurroundMusicStatusListener != null) {
            mOnSurroundMusicStatusListener.OnSurroundMusicStatus(mPipeL.mStreamer, 2, 0);
        }
    }

    private boolean getPcmDateCallbackflag() {
        // True when any of the three PCM callbacks is set; this gates both PCM handlers and
        // decides whether the setters start or stop mixing.
        return (mRecordDateCallback != null) || (mPcmDateCallback != null) || (mPlayBackDateCallback != null);
    }

    public void OnReportPlayoutError() {

    }

    public void OnReportFileDuration(int durationsecond) {
        mMuxFileLen = durationsecond;
    }

    public void OnBufferingBegin() {

    }

    public void OnBufferingEnd() {

    }


    public boolean getMuteStatus() {
        boolean ret1 = false;
        // Audience members always count as muted, whatever the base state; broadcasters use the
        // base class state. The non-short-circuit | evaluates both sides.
        if (mClientRole != CLIENT_ROLE_BROADCASTER) {
            ret1 = true;
        }
        boolean ret2 = super.getMuteStatus();

        return ret2 | ret1;
    }

    public void onMediaSending() {

    }

    public void OnVideoMixerCreate(String param) {

    }

    public void reportMediaServerIp(String rtcctrlserverip, String rtmpserverip) {

    }

    public void onRecvCustomizedVideoMsg(String msg) {

    }

    public void onRecvCustomizedAudioMsg(String msg) {

    }

    public void setEncryptionMode(String mode) {

    }

    public void setEncryptionSecret(String secret) {

    }

    public void reportUseRtpRtcp(boolean useRtp, boolean useRtcp) {

    }

    public int getAvFlag() {
        // Audio-only streams report 2; otherwise the base class decides.
        if (mOnlyAudio) {
            return 2;
        } else {
            return super.getAvFlag();
        }
    }

    public int getDefaultAecParam() {
        return 0;
    }

    @Override
    public void sendAecParam(int param) {

    }

    public void receiveH264Sei(byte[] buff, long timeStamp, String devID) {

    }

    public void onRecvCustomizedMsg(long msgId, String msg) {

    }

    public void onReceiveLyric(long userId, String data) {

    }

    public void onFirstRemoteVideoDecoded(String devID, int width, int height) {

    }

    public void onSetSubVideoPosRation(long userid, long sessionId, String deviceId, double x, double y, double w, double h) {

    }

    public void onSetSei(long value, String data) {

    }

    public void onSetAudioCodecParams(int codecType, int bitrate) {

    }

    public void setSei(String sei) {
        n.e(LOG_TAG, "setSei:" + sei);
        // The base class always records the SEI; it is sent to the engine only when SEI is not
        // ignored and the stream carries video.
        super.setSei(sei);
        if (mIsAgnoreSET || mOnlyAudio) {
            return;
        }

        EnterConfApi.getInstance().setSei(sei, null);
    }

    //ignoreWriterSEI 控制发送sei
    public void ignoreWriterSEI(boolean flag) {
        // Also makes onMemberEnter skip sub-video mixing, video subscription and player creation,
        // as in audio-only mode.
        mIsAgnoreSET = flag;
    }

    public void setVideoChannellistener(Object listener) {
        // The listener must be of the expected channel type, or the cast throws
        // ClassCastException.
        mVideoChannellistener = (com.core.glcore.d.a_2) listener;
    }

    public void setChannelkey(String key) {
        // Takes effect at the next startRecording; updateChannelkey is the path for renewing a key
        // inside a live room.
        mSecID = key;
    }

    public void updateChannelkey(String key) {
        mChannelKey = key;
        EnterConfApi.getInstance().renewChannelKey(mChannelKey);
    }

    public void onRenewChannelKeyResult(int result) {
        // A failed renewal (negative result) is reported to the event handler as error 110;
        // success is silent.
        if (result < 0) {
            if (mRtcEventHandler != null) {
                mRtcEventHandler.onError(110);
            }
        }
    }

    public void startAttachStreamer() {
        // The mode is set before startRecording, so player setup, slot allocation and encode
        // quality all use the attached paths from the first member onward.
        mIsAttachedMode = true;
        startRecording();
    }

    public void pause() {

    }

    public void resume() {

    }

    public int getDecodeFrameCount(long uid) {
        IjkConfMediaPlayer player = null;
        // Returns 0 for unknown uids; the player's count is narrowed to int.
        if (mPlayerMap != null) {
            player = (IjkConfMediaPlayer) mPlayerMap.get(uid);
        }
        int frameCount = 0;
        if (player != null) {
            frameCount = (int) player.getDecodeFrameCount();
        }

        return frameCount;
    }

    public int getRenderFrameCount(long uid) {
        IjkConfMediaPlayer player = null;
        if (mPlayerMap != null) {
            player = (IjkConfMediaPlayer) mPlayerMap.get(uid);
        }

        int frameCount = 0;
        if (player != null) {
            frameCount = (int) player.getRenderFrameCount();
        }

        return frameCount;
    }

    public void onReportLocalVideoLossRate(float lossrate) {

    }

    //推流等视频统计信息
    public void onReportLocalVideoStats(EnterConfApiCallback.GSVideoStats stats) {

    }

    public void onReportRemoteAudioStats(ArrayList<EnterConfApiCallback.GSAudioStats> stats) {

    }

    public void onReportRemoteVideoStats(ArrayList<EnterConfApiCallback.GSVideoStats> stats) {

    }

    //已经和rtc服务器断开连接 并已经超时 ,请立即退出直播间
    public void onDisconnected(int result) {
        // A lost connection leaves the room with reason 10 and tells the pipeline with event
        // 300/-304/10; it is not reported through the event handler.
        n.e(LOG_TAG, "onDisconnected:" + result);
        EnterConfApi.getInstance().exitRoom(true, 10);
        mPipeL.notify(300, -304, 10, WeilaWriter.this);
    }

    public void onDisconnected(String rtcCtrlServerIP, int rtcCtrlServerPort) {

        // This overload logs the server address and then follows the same path with result -1.
        n.b(LOG_TAG, "onDisconnectedUUID:String " + rtcCtrlServerIP + ";uuid:" + rtcCtrlServerPort);
        onDisconnected(-1);
    }


    public void onUpdateRtmpStatus(long sessionID, String rtmpServerIP, boolean result) {

    }

    public void onMemberEnter(long userID, long slotUserId, String deviceID, int nMediaType, int isSubvideo) {
        // Each new member resets the output route by the same rule as the call-state listener:
        // speakerphone only when no Bluetooth or wired headset is active.
        AudioManager audioManager = (AudioManager) mContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        final boolean isBluA2dp = audioManager.isBluetoothA2dpOn();
        final boolean isBluSoc = audioManager.isBluetoothScoOn();
        final boolean isEireedHead = audioManager.isWiredHeadsetOn();
        n.e(LOG_TAG, "onMemberEnter:isBluA2dp" + isBluA2dp + ";isBluSoc:" + isBluSoc + ";isEireedHead:" + isEireedHead);
        if (!isBluA2dp && !isBluSoc && !isEireedHead) {
            n.e(LOG_TAG, "onMemberEnter:setSpeakerphoneOn true#####");
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setSpeakerphoneOn(false);
        }

        // Audio-only or SEI-ignore mode only announces a channel with a placeholder 176 by 176
        // view and returns; no player, device id or slot is set up, so receiveVideoData drops that
        // member's frames.
        if (mOnlyAudio || mIsAgnoreSET) {

            mUIHandler.post(new Runnable() {
                public void run() {
                    SurfaceView surfaceView = new SurfaceView(mContext);
                    if (mVideoChannellistener != null) {
                        n.e(LOG_TAG, "receiveVideoData: call onVideoChannelAdded()" + slotUserId);
                        mVideoChannellistener.d((int) slotUserId, surfaceView, 176, 176);
                    }
                }
            });
            return;
        }

        // The host mixes the member into the composite at its stored position, or at a 0.0005-wide
        // rectangle at the origin when none is stored.
        if (isHost()) {
            EnterConfApi.VideoPosRation dummyInfo = new EnterConfApi.VideoPosRation();
            dummyInfo.x = 0.0f;
            dummyInfo.y = 0.0f;
            dummyInfo.w = 0.0005f;
            dummyInfo.h = 0.0005f;

            EnterConfApi.VideoPosRation info = (EnterConfApi.VideoPosRation) mVideoPosRationMap.get(slotUserId);
            if (info == null) {
                info = dummyInfo;
            }

            if (!mIsAgnoreSET && !mOnlyAudio) {
                EnterConfApi.getInstance().mixAndSetSubVideoPos(slotUserId, "" + slotUserId, true, info);
            }
        }

        if (!mOnlyAudio && !mIsAgnoreSET) {
            EnterConfApi.getInstance().openDeviceVideo(slotUserId, "" + slotUserId);
        }
        // Registers the decimal-string device id that receiveVideoData uses to find the member's
        // uid.
        mDeviceInfoMap.put("" + slotUserId, slotUserId);

        // A player is created once per uid; a repeated enter keeps the existing player and decoder
        // state.
        if (!mPlayerMap.containsKey(slotUserId)) {
            // In attached mode the slot number names the member's helper surface; it is -1 for the
            // local uid, for uid 7, or when no slot is free.
            long uid = userIDtoSlot(slotUserId);

            final IjkConfMediaPlayer player = new IjkConfMediaPlayer(mContext);

            if (mPlayerMap.size() > 3) {
                player.setMediaCodecEnabled(false);
            } else {
                player.setMediaCodecEnabled(false);
            }
            mPlayerMap.put(slotUserId, player);

            if (mIsAttachedMode) {
                // Attached mode sends the player's output to a helper surface backed by the
                // pipeline's shared surface, so remote video is composited there and not in a
                // SurfaceView.
                final helpSurface fakesruface = new helpSurface(null, uid);
                player.setSurfaceH(fakesruface.getSurface());
                fakesruface.setFakeSurface(mPipeL.getMomoSurface());
                mHelpSurfaceMap.put(slotUserId, fakesruface);
            }
        }

        if (mUIHandler != null) {
            final long userid = slotUserId;
            mUIHandler.post(new Runnable() {
                public void run() {
                    if (mRtcEventHandler != null) {
                        // Each member arrival is reported as onJoinChannelSuccess with the
                        // member's uid, not the local one.
                        mRtcEventHandler.onJoinChannelSuccess(Long.toString(getSessionID()), userid, 0);
                    }
                }
            });
        }
        startPlay(slotUserId);
    }

    public void onMemberExit(long userID, long slotUserId, int result) {
        n.e(LOG_TAG, "onMemberExit :" + "userid" + slotUserId + ";sessionId" + userID + "; mUIHandler=" + mUIHandler + ";mRtcEventHandler=" + mRtcEventHandler);

        // Teardown mirrors onMemberEnter: video subscription, cached level, player, stored
        // SPS/PPS, helper surface and view marker are each removed only if present.
        EnterConfApi.getInstance().closeDeviceVideo(slotUserId, "" + slotUserId);

        if (mUserValumeMap != null) {
            mUserValumeMap.remove(slotUserId);
        }

        if (mPlayerMap != null && mPlayerMap.containsKey(slotUserId)) {
            IjkConfMediaPlayer player = (IjkConfMediaPlayer) mPlayerMap.get(slotUserId);
            // Removed from the map before release, so receiveVideoData and surface callbacks that
            // look it up afterwards find nothing.
            mPlayerMap.remove(slotUserId);
            if (player != null) {
                n.e(LOG_TAG, "onMemberExit : play release---" + slotUserId + ";" + player);
                player.release();
            }
        }

        if (mSpsPPSMap != null && mSpsPPSMap.containsKey(slotUserId)) {
            byte[] spsPPs = (byte[]) mSpsPPSMap.get(slotUserId);
            mSpsPPSMap.remove(slotUserId);
            if (spsPPs != null) {
                n.e(LOG_TAG, "@@@@onMemberExit : mSpsPPSMap release---" + slotUserId + ";" + spsPPs);
            }
        }

        if (mHelpSurfaceMap != null && mHelpSurfaceMap.containsKey(slotUserId)) {
            helpSurface hl = (helpSurface) mHelpSurfaceMap.get(slotUserId);
            mHelpSurfaceMap.remove(slotUserId);
            if (hl != null) {
                n.e(LOG_TAG, "onMemberExit : helpSurface release---" + slotUserId + ";" + hl);
                hl.release();
            }
        }

        if (mViewMap != null && mViewMap.containsKey(slotUserId)) {
            mViewMap.remove(slotUserId);
        }

        // The slot is looked up through userIDtoSlot; only attached mode frees the slot bit and
        // the uid mapping for reuse.
        long slot = userIDtoSlot(slotUserId);
        if (slot != -1) {
            if (mIsAttachedMode) {
                mSlot[(int) slot] = false;
                mUserHashMap.remove(slotUserId);
            }
        }

        final int finalResult = result;
        final long ssuserID = slotUserId;
        // The member's offline notice goes to the event handler on the main thread with the
        // engine's result code.
        mUIHandler.post(new Runnable() {
            public void run() {
                if (mRtcEventHandler != null) {
                    n.e(LOG_TAG, "----onMemberExit-onUserOffline: userid=" + ssuserID);
                    mRtcEventHandler.onUserOffline(ssuserID, finalResult);
                }
            }
        });
    }

    public void onReconnectTimeout() {
        n.e(LOG_TAG, "onReconnectTimeout");
    }

    @Override
    public synchronized void SetSubVideoPos(long userId, int x, int y, int w, int h) {
        // The local uid is skipped; for other users only a mixing slot is reserved.
        if (getUserID() == userId) {
            return;
        }
        userIDtoSlot(userId);
    }

    @Override
    public void mixAndSetSubVideoPos(long userId, String deviceId, boolean mix) {
        // Mixing is toggled with no position, unlike onMemberEnter, which passes one.
        EnterConfApi.getInstance().mixAndSetSubVideoPos(userId, deviceId, mix, (EnterConfApi.VideoPosRation) null);
    }

    private long userIDtoSlot(long userID) {
        // The local uid and a uid equal to mSlaveNum never get a slot.
        if ((getUserID() == userID) || (userID == mSlaveNum)) {
            //不处理自己与主辅流
            return -1;
        }

        // Once more than mSlaveNum users (eight) are mapped, the answer is -1 without a lookup.
        if (mUserHashMap.size() > mSlaveNum) return -1;

        // New users take the lowest free index from 0 to 7. For example, with slots 0 and 1 taken
        // the next user gets 2. When all are taken the user stays unmapped and -1 is returned; a
        // known user keeps its slot.
        if (!mUserHashMap.containsKey(userID)) {
            long slot = 0;
            boolean allocated = false;
            for (int i = 0; i <= mSlaveNum; i++) {
                if (!mSlot[i]) {
                    slot = i;
                    allocated = true;
                    mSlot[i] = true;
                    break;
                }
            }
            if (allocated) {
                mUserHashMap.put(userID, slot);
            }
        }

        Object slotObj = mUserHashMap.get(userID);
        if (slotObj != null) {
            return (long) slotObj;
        } else {
            return -1;
        }
    }

    public void setStreamerInOutAndType(int in, String url, String out) {

    }

    /**
     * All three callbacks count as interest in PCM data; any one of them keeps mixing running.
     */
    private a_2.c_2 mPlayBackDateCallback;
    private a_2.d_2 mRecordDateCallback;
    private a_2.b mPcmDateCallback;

    public void setRecordDateCallback(a_2.d_2 callback) {
        // Outside a room only the callback is stored. Inside one, mixing follows the any-set rule:
        // with two callbacks set, clearing one keeps mixing, and clearing the last stops it.
        mRecordDateCallback = callback;
        if (!mEnterRoom) return;
        if (getPcmDateCallbackflag()) {
            startMix();
        } else {
            stopMix();
        }
    }

    public void setPlaybackDateCallback(a_2.c_2 callback) {
        // Same store-then-toggle rule as the record callback setter.
        mPlayBackDateCallback = callback;
        if (!mEnterRoom) return;
        if (getPcmDateCallbackflag()) {
            startMix();
        } else {
            stopMix();
        }

    }

    public void setPcmDataCallback(a_2.b callback) {
        // Same store-then-toggle rule; onEnterRoom calls all three setters to apply it once the
        // room is joined.
        mPcmDateCallback = callback;
        if (!mEnterRoom) return;
        if (getPcmDateCallbackflag()) {
            startMix();
        } else {
            stopMix();
        }
    }

    public void startSurroundMusic(String path, int vol, long offset) {
        // This object registers for file-mix callbacks, which feed the position and duration
        // getters; the file is played without looping, and the listener gets status 1.
        MyAudioApi.getInstance(mContext).setAudioFileMixCallback(this);
        MyAudioApi.getInstance(mContext).startAudioFileMixing(path, false, 1);
        if (mOnSurroundMusicStatusListener != null) {
            mOnSurroundMusicStatusListener.OnSurroundMusicStatus(mPipeL.mStreamer, 1, 0);
        }
    }

    public void startSurroundMusicEx(String path, boolean isLoop, boolean sendRemote, int vol) {
        MyAudioApi.getInstance(mContext).setAudioFileMixCallback(this);
        // Same as startSurroundMusic except the caller chooses whether the file loops.
        MyAudioApi.getInstance(mContext).startAudioFileMixing(path, isLoop, 1);
        if (mOnSurroundMusicStatusListener != null) {
            mOnSurroundMusicStatusListener.OnSurroundMusicStatus(mPipeL.mStreamer, 1, 0);
        }
    }

    public void resumeSurroundMusic() {
        MyAudioApi.getInstance(mContext).resumeAudioFileMix();
    }

    public void pauseSurroundMusic() {
        MyAudioApi.getInstance(mContext).pauseAudioFileMix();
    }

    public void seekToSurroundMusic(int pos) {
        MyAudioApi.getInstance(mContext).seekAudioFileTo(pos);
    }


    public void stopSurroundMusic() {
        // Stops file mixing and reports status 2 to the listener, the same value the
        // decoder-status callback sends.
        MyAudioApi.getInstance(mContext).stopAudioFileMixing();
        if (mOnSurroundMusicStatusListener != null) {
            mOnSurroundMusicStatusListener.OnSurroundMusicStatus(mPipeL.mStreamer, 2, 0);
        }
    }

    public long getSurroundMusicPos() {
        // Last position reported by OnReportPlayoutSeconds; 0 until the first report.
        return mMuxFilepos;
    }

    public long getSurroundMusicDuration() {
        // Last duration reported by OnReportFileDuration; 0 until the file is opened.
        return mMuxFileLen;
    }

    protected ijkMediaStreamer.OnSurroundMusicStatusListener mOnSurroundMusicStatusListener;

    public void setOnSurroundMusicStatusListener(Object listener) {
        // The listener must be an ijkMediaStreamer.OnSurroundMusicStatusListener, or the cast
        // throws ClassCastException.
        mOnSurroundMusicStatusListener = (ijkMediaStreamer.OnSurroundMusicStatusListener) listener;
    }

    private void printStackTrace(String title) {
        // Writes one line per stack frame in the form class(file:line) and passes the whole text
        // out under the given title.
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        StringBuilder stacks = new StringBuilder();
        if (ste != null) {
            for (StackTraceElement st : ste) {
                stacks.append(st.getClassName() + "(" + st.getFileName() + ":" + st.getLineNumber() + ")" + "\n");
            }
        }
        n.e(LOG_TAG, "----" + title + ":" + stacks);
    }

    public void onRequestChannelKey() {
        // Key requests go to the channel handler if one is set and are dropped otherwise.
        if (mRtcChannelHandler != null) {
            mRtcChannelHandler.f();
        }
    }

    public void onKickedOut(long userID, long operUserId, final long userId, final int reason) {
        n.e(LOG_TAG, "onKickedOut: sessionId=" + userID + ";operUserId=" + operUserId + ";userId=" + userId + ";reason=" + reason + ";isHost=" + isHost() + ";mUIHandler=" + mUIHandler + ";mRtcEventHandler=" + mRtcEventHandler + ",getUserID=" + getUserID());
        // Kicks aimed at other users are ignored. A kicked host is reported to the pipeline as
        // event 300/-304/7; other users get onUserOffline with the engine's reason on the main
        // thread.
        if (userId != getUserID()) {
            return;
        }
        if (isHost()) {
            mPipeL.notify(300, -304, 7, this);
            return;
        } else if (mUIHandler != null) {
            mUIHandler.post(new Runnable() {
                public void run() {
                    if (mRtcEventHandler != null) {
                        n.e(LOG_TAG, "----onKickedOut-onUserOffline: userid=" + getUserID());
                        mRtcEventHandler.onUserOffline(getUserID(), reason);
                    }
                }
            });
        }

    }

    public void OnRemoteAndLocalMixPCMData(byte[] data, int offset, int length, int bits, boolean isLast) {
    }

    public void onUserRoleChanged(long userid, int role) {
        // Role 3 (audience) gives up speaking rights; every other role asks for them.
        if (role == 3) {
            EnterConfApi.getInstance().applySpeakPermission(false);
        } else {
            EnterConfApi.getInstance().applySpeakPermission(true);
        }
    }

    public void onApplySpeakPermission(long userId) {
        // Every request is granted at once, with no check on the requester.
        EnterConfApi.getInstance().grantSpeakPermission(userId);
    }

    public void onAnchorLinkResponse(long mRoomId, long roomId) {
        n.e(WeilaWriter.class.getName(), "######onAnchorLinkResponse" + " sessionId :" + mRoomId + "userId : " + roomId);
    }

    public void onAnchorUnlinkResponse(long mRoomId, long roomId, int status) {
        n.e(WeilaWriter.class.getName(), "######onAnchorUnlinkResponse" + " sessionId :" + mRoomId + "userId : " + roomId);
    }

    public void onAnchorUnlinkResponse(long mRoomId, long roomId) {
        n.e(WeilaWriter.class.getName(), "######onAnchorUnlinkResponse" + " sessionId :" + mRoomId + "userId : " + roomId);
    }

    public void onAnchorEnter(long mRoomId, long roomId, String nick, int status) {
        n.e(WeilaWriter.class.getName(), "######onAnchorEnter" + " sessionId :" + mRoomId + "userId : " + roomId + "error:" + status);
    }

    public void onAnchorExit(long mRoomId, long roomId) {
        n.e(WeilaWriter.class.getName(), "######onAnchorExit" + " sessionId :" + mRoomId + "userId : " + roomId);
    }

    public void onVideoMuted(boolean muted, long userId) {
        if (mRtcEventHandler != null) {
            // The uid is narrowed to int before it reaches the event handler, as in onAudioMuted.
            mRtcEventHandler.onUserMuteVideo((int) userId, muted);
        }
    }

    public void onAudioMuted(boolean muted, long userId) {
        if (mRtcEventHandler != null) {
            mRtcEventHandler.onUserMuteAudio((int) userId, muted);
        }
    }

}
