/*
 * Manages one room session: it sends room and seat actions to a server as parameter maps, keeps
 * the returned room data, and drives an IM client, a media engine and a gift animation queue from
 * that data. Most server calls go through subscribeRequest, which posts on the io scheduler and
 * hands the reply to the caller's RoomCallback on the Android main thread. exitRoom instead posts
 * through a ThreadHelper task. enterRoom has to succeed first: with ec 0 it fills roomParams,
 * roomState and rtcSession, then connects media and IM. Later calls merge roomParams into their
 * own parameters, and isRoomJoined depends on its roomId. IM events come in through the
 * RoomMessageHandler wired in the constructor; exitRoom, release and clearRequests tear the
 * session down.
 */
package com.talvetra.baseroom;

import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetra.baseroom.api.RoomApi;
import com.talvetra.baseroom.callback.RoomCallback;
import com.talvetra.baseroom.gift.bean.ContinuityGiftPlayBean;
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean;
import com.talvetra.baseroom.gift.widget.ContinuityGiftPassagewayHandler;
import com.talvetra.baseroom.gift.widget.GiftContinuityGiftPlayManager;
import com.talvetra.baseroom.gift.widget.GiftPlayWholeView;
import com.talvetra.baseroom.im.ImConfig;
import com.talvetra.baseroom.im.ImService;
import com.talvetra.baseroom.im.handler.BaseMessageHandler;
import com.talvetra.baseroom.im.handler.RoomMessageHandler;
import com.talvetra.baseroom.json.RoomJsonMessage;
import com.talvetra.baseroom.im.protocol.ImConnection;
import com.talvetra.baseroom.media.MediaConfig;
import com.talvetra.baseroom.media.MediaHandler;
import com.talvetra.baseroom.media.MediaSettings;
import com.talvetra.baseroom.media.RoomMediaService;
import com.talvetra.baseroom.media.StreamState;
import com.talvetra.baseroom.utils.NumberParser;
import com.talvetra.baseroom.utils.RoomJsonParser;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.talvetra.mmutil.task.ThreadHelper;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.bean.ChannelInfoBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.reactivestreams.Subscriber;

/**
 * 直播基础handler，包含IM以及基础房间管理
 */
public class RoomHandler implements RoomApi {
    private static final String TAG = "RoomHandler";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final int ROLE_HOST = 1;
    public static final int ROLE_GUEST = 2;
    /**
     * Holds every subscription made by subscribeRequest so clearRequests can drop them together;
     * clear() leaves the container usable for later requests.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    // 房间参数
    protected ImConfig roomState;
    // rtc设置
    protected MediaConfig rtcSession;
    /**
     * IM client: enterRoom connects it through bindRoomState, queryRoomDetail reconnects it when
     * asked to refresh, and release destroys it.
     */
    protected ImService roomClient;
    /**
     * setChannelInfo replaces this with a new instance, so code must read the field each time
     * rather than keep a reference. Most wrappers below do nothing while it is null.
     */
    protected RoomMediaService mediaEngine;
    /**
     * Kept so that setChannelInfo can attach the same listener to a newly created engine.
     */
    protected MediaHandler mediaHandler;
    /**
     * Gson type for a String-to-Object map. It is used to parse room data, to round-trip gift
     * event maps and to turn createRoom responses into maps.
     */
    final Type mapType = new TypeToken<Map<String, Object>>() {
    }.getType();
    private Gson gson;
    protected int roomStatus;
    /**
     * Last parsed room data, replaced on each enter, create or detail query. Whether it is
     * non-null decides whether the request methods merge roomParams.
     */
    private Map<String, Object> roomData;
    private String userId;
    /**
     * Remembered from the last exitRoom call that passed a callback, so exits started by the
     * server (exitRoomNormal, forceExitRoom) report to that same listener.
     */
    private RoomCallback exitCallback;
    private GiftPlayWholeView giftPlayView;
    /**
     * Created lazily on the first gift and shared by both gift entry points. release calls
     * hideAndDestroy on it but does not null the field.
     */
    private GiftContinuityGiftPlayManager giftPlayManager;
    /**
     * Static, so every RoomHandler instance shares it; leaveSeat passes it to resetMediaStream.
     */
    public static int seatPosition;
    /**
     * Set by resetGiftView so that the next showGiftAnimation builds a new manager around the
     * current gift view.
     */
    private boolean needRecreateGiftView;
    /**
     * Room identity keys (roomId, roomLocation, roomType, roomName, roomMode, serverType) filled
     * by saveRoomData and copied into request parameters. putAll lets these values replace any
     * same-named keys the caller supplied.
     */
    HashMap<String, String> roomParams = new HashMap<>();

    /**
     * Builds the configs and services up front and wires the message handler's callbacks to this
     * handler. onAction exits with reason 1, onActionResult re-queries room detail using the flag
     * as the reconnect switch, onData plays a gift, and onResult turns media on or off. The
     * giftPlayListener field initializer has already run before this body.
     */
    public RoomHandler() {
        roomState = new ImConfig();
        rtcSession = new MediaConfig();
        gson = new Gson();
        eventManager = new RoomMessageHandler();
        roomClient = new ImService();
        mediaEngine = new RoomMediaService();
        eventManager.setEventListener(new RoomMessageHandler.ActionListener() {
            @Override
            public void onAction() {
                exitRoomNormal();
            }

            @Override
            public void onActionResult(boolean result) {
                queryRoomDetail(result);
            }
        });
        eventManager.setDataListener(new RoomMessageHandler.DataListener() {
            @Override
            public void onData(Map<String, Object> data) {
                showGiftFromMap(data);
            }
        });
        eventManager.setResultListener(new RoomMessageHandler.ResultListener2() {
            @Override
            public void onResult(boolean result) {
                setMediaEnabled(result);
            }
        });
    }

    /**
     * Server-triggered exit with reason 1. exitRoom merges the roomId in from roomParams, so this
     * gets past exitRoom's roomId check only while a room is known.
     */
    private void exitRoomNormal() {
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", "1");
        exitRoom(params, exitCallback);
    }

    /**
     * Reacts to each gift the animation manager plays. Only gifts whose extra JSON has type
     * faceGift and whose receiver is the current user load a face effect into the media engine.
     */
    private class GiftPassagewayOnGiftPlayListener implements ContinuityGiftPassagewayHandler.OnGiftPlayListener {

        /**
         * The pattern matches any run of whitespace, including inside JSON string values, so
         * {"type": "faceGift"} becomes {"type":"faceGift"}. A null input gives an empty string.
         */
        private String stripWhitespace(String text) {
            return text != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(text).replaceAll("") : "";
        }

        @Override
        public void onGiftPlay(ContinuityGiftPlayBean bean) {
            // Gifts with no extra info are ignored.
            if (!StringUtils.isEmpty(bean.getGiftInfoExt())) {
                try {
                    String giftInfoJson = stripWhitespace(bean.getGiftInfoExt()).trim();
                    JSONObject json = new JSONObject(giftInfoJson);
                    // getString and getInt throw when a key is missing and the catch below
                    // swallows the exception, so such a gift loads no effect.
                    String type = json.getString("type");
                    if (!"faceGift".equals(type))
                        return;

                    //收到贴图礼物
                    if (TextUtils.equals(getUserId(), bean.getReceiverId())) {
                        int effectId = json.getInt("effectId");
                        String zip = json.getString("zip");
                        int duration = json.getInt("duration");
                        if (mediaEngine != null) {
                            // A positive duration is multiplied by 1000, so 3 gives 3000; zero or
                            // a negative value falls back to 5000.
                            mediaEngine.loadEffect(effectId, zip, duration > 0 ? duration * 1000 : 5000);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }


    /**
     * One listener instance, shared by every gift manager this class creates.
     */
    private ContinuityGiftPassagewayHandler.OnGiftPlayListener giftPlayListener = new GiftPassagewayOnGiftPlayListener();
    /**
     * Receives IM events. It is created in the constructor, placed in front of the caller's
     * handler by setRoomEventListener, and released in release.
     */
    private RoomMessageHandler eventManager;

    /**
     * Posts the enterRoom action. The map step runs on the io thread and, only when ec is 0, saves
     * the room data, connects media with the updated rtcSession and connects IM with the listener
     * attached. The callback gets the raw ec, em and data on the main thread whatever ec is.
     */
    private void enterRoom(final Map<String, String> params, final ImConnection imListener,
                           final RoomCallback callback) {
        // Written into the caller's own map, so that map is changed as a side effect.
        params.put("action", "enterRoom");
        subscribeRequest(Flowable.just(params)
                .map(new Function<Map<String, String>, JSONObject>() {
                    @Override
                    public JSONObject apply(Map<String, String> params) throws Exception {
                        String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                        MDLog.i(TAG, "enterRoom" + doPost);
                        // ec 0 is treated as success; any other value skips all setup but still
                        // reaches onNext. A body that is not JSON throws here and arrives as
                        // onError with code 10000.
                        int ec = new JSONObject(doPost).optInt("ec");
                        if (ec == 0) {
                            String data = new JSONObject(doPost).optString("data");
                            saveRoomData(data);
                            // 初始化mediaConfig设置
                            initMedia(rtcSession);
                            // 初始化客户端
                            roomState.setListener(imListener);
                            bindRoomState(roomState);
                        }
                        return new JSONObject(doPost);
                    }
                }), new DisposableSubscriber<JSONObject>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                notifyError(callback, e);
            }

            @Override
            public void onNext(JSONObject json) {
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Reports a failure as code 10000 with the exception message, or with a fixed network-error
     * text when no exception is given. A null callback drops the report.
     */
    private void notifyError(RoomCallback callback, Throwable e) {
        if (callback != null) {
            callback.callback(10000, e != null ? e.getMessage() : "网络连接错误", null);
        }
    }

    /**
     * Forwards the server's ec, em and data string unchanged through callbackOb. optInt and
     * optString default missing fields, so they arrive as 0 or an empty string.
     */
    private void notifyResult(RoomCallback callback, JSONObject json) {
        if (callback != null) {
            callback.callbackOb(json.optInt("ec"), json.optString("em"), json.optString("data"));
        }
    }

    /**
     * 初始化直播设置。
     *
     * @param mediaConfig
     */
    private void initMedia(MediaSettings mediaConfig) {
        // Clears the broadcasting flag before connecting, so a fresh connection is not
        // broadcasting until setMediaEnabled(true) runs.
        mediaEngine.setBroadcasting(false);
        mediaEngine.connect(mediaConfig);
    }

    /**
     * Refreshes room data silently. It does nothing unless a roomId is known, saves whatever data
     * comes back without checking ec, and with refresh true reconnects IM using the updated
     * roomState. Both results and errors are discarded.
     */
    private void queryRoomDetail(final boolean refresh) {
        if (!isRoomJoined()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("action", "queryRoomDetail");
        params.putAll(roomParams);
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "queryRoomDetail" + doPost);
                String data = new JSONObject(doPost).optString("data");
                saveRoomData(data);
                if (refresh) {
                    if (roomClient != null) {
                        roomClient.reconnect(roomState);
                    }
                }
                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onNext(JSONObject response) {
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Runs on the io thread inside the request pipelines. roomData is overwritten even when Gson
     * yields null, and only then is the rest skipped, so an empty data string leaves roomData null
     * and roomParams unchanged.
     */
    private void saveRoomData(String data) {
        this.roomData = new Gson().fromJson(data, mapType);
        if (this.roomData != null) {
            try {
                // Fills the IM and media configs from the same data before enterRoom connects
                // them; a parse exception here also skips the roomParams updates below.
                RoomJsonParser.parseRoomInfo(data, roomState);
                RoomJsonParser.applyAgoraSettings(data, rtcSession);

                JSONObject jsonObject = new JSONObject(data);
                // optString returns an empty string for a missing roomId, so this branch always
                // stores a roomId key, which makes isRoomJoined true even when the value is empty.
                String roomId = jsonObject.optString("roomId");
                roomParams.put("roomId", roomId);
                if (eventManager != null) {
                    eventManager.setRoomId(roomId);
                }
                roomParams.put("roomLocation", jsonObject.optString("roomLocation"));
                roomParams.put("roomType", jsonObject.optString("roomType"));
                roomParams.put("roomName", jsonObject.optString("roomName"));
                roomParams.put("roomMode", jsonObject.optString("roomMode"));
                roomParams.put("serverType", jsonObject.optString("serverType"));

            } catch (Exception e) {
            }
        }
    }

    /**
     * Called by enterRoom only after the listener has been set on roomState.
     */
    private void bindRoomState(ImConfig imClient) {
        roomClient.connect(imClient);
    }

    /**
     * Shared plumbing for server calls. The Flowable runs on the io scheduler and its signals are
     * delivered on the Android main thread. Errors are logged before being forwarded. The
     * subscription joins disposables so clearRequests can cancel it. A null subscriber silently
     * swallows the signals.
     */
    private <T> DisposableSubscriber subscribeRequest(Flowable<T> flowable, final DisposableSubscriber<T> subscriber) {
        DisposableSubscriber<T> disposableSubscriber = new DisposableSubscriber<T>() {
            @Override
            public void onComplete() {
                Subscriber<T> subscriber1 = subscriber;
                if (subscriber1 != null)
                    subscriber1.onComplete();

            }

            @Override
            public void onError(Throwable t) {
                MDLog.i(RoomHandler.TAG, "error", t.toString());
                Subscriber<T> subscriber1 = subscriber;
                if (subscriber1 != null)
                    subscriber1.onError(t);
            }

            @Override
            public void onNext(T t) {
                Subscriber<T> subscriber1 = subscriber;
                if (subscriber1 != null)
                    subscriber1.onNext(t);
            }
        };
        DisposableSubscriber disposableSubscriber1 = flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableSubscriber);
        disposables.add(disposableSubscriber1);
        return disposableSubscriber1;
    }

    /**
     * Takes an int, while setRecordVolume takes a float; both set the capture volume.
     */
    public void setVolume(int volume) {
        if (mediaEngine != null) {
            mediaEngine.setCaptureVolume(volume);
        }
    }

    public void setEngineParams(int width, int height) {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.setEncodeSize(width, height);
    }

    @Nullable
    private View findSeatView(int id, boolean create) {
        if (mediaEngine == null) {
            return null;
        }
        return mediaEngine.getVideoView(id, create);
    }

    /**
     * Cancels tagged requests and disposes pending Rx subscriptions, so their callbacks never
     * fire. It also empties the room keys, which turns isRoomJoined false and stops later requests
     * from carrying a roomId.
     */
    public void clearRequests() {
        ErrorHandlers.cancelByTag(getRequestTag());
        //cancel rxjava observable
        if (disposables.size() > 0) {
            disposables.clear();
        }
        roomParams.clear();
    }

    /**
     * Drops the view reference and flags the manager for rebuild. The next showGiftAnimation then
     * builds a manager around whatever view attachGiftView has set since, or around null.
     */
    public void resetGiftView() {
        if (giftPlayView != null) {
            giftPlayView = null;
            needRecreateGiftView = true;
        }
    }

    /**
     * Per-instance tag made of RoomHandler's simple name and this object's hash in hex; a hash of
     * 255 gives RoomHandlerff. RoomHandler.class is used rather than getClass(), so subclasses
     * keep the same prefix.
     */
    protected Object getRequestTag() {
        return RoomHandler.class.getSimpleName() + Integer.toHexString(hashCode());
    }

    /**
     * 释放数据。子类若需要重写请务必加入这句代码
     */
    @CallSuper
    public void release() {
        // Tears down in order: message handler, IM, media, then gift manager. The references stay
        // set, so later wrapper calls still reach the disconnected engine; roomStatus goes back to
        // 0.
        if (eventManager != null) {
            eventManager.release();
        }
        if (roomClient != null) {
            roomClient.destroy();
        }
        if (mediaEngine != null) {
            mediaEngine.disconnect();
        }
        if (giftPlayManager != null) {
            giftPlayManager.hideAndDestroy();
        }
        roomStatus = 0;
    }

    /**
     * 向IM发送消息。
     */
    public void sendMessage(RoomJsonMessage msg) {
        // Exceptions from intercept are caught and printed, so the caller is not told when a send
        // fails.
        if (roomClient != null) {
            try {
                roomClient.intercept(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取本地预览的视图。
     */
    public TextureView getPreviewView() {
        return mediaEngine.getLocalTextureView();
    }

    /**
     * 获取麦位视图
     *
     * @param index 麦位位置
     */
    public View getSeatView(int index) {
        // Always asks with the create flag set to true.
        return findSeatView(index, true);
    }

    /**
     * 获取RTC连接是否成功。
     */
    @Override
    public boolean isMediaConnected() {
        // Reports the engine's broadcasting flag, which initMedia clears and setMediaEnabled sets.
        if (mediaEngine != null) {
            return mediaEngine.isBroadcasting();
        }
        return false;
    }

    /**
     * 开始预览
     */
    public void startLocalPreview() {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.startPreview();
    }

    /**
     * 开始采集：摄像头与麦克风进入本地预览
     */
    public void startMediaCapture() {
        // Same effect as startLocalPreview.
        startLocalPreview();
    }

    /**
     * 只预览：用给定的账号与画面尺寸打开本地预览，不进房间
     */
    public void justPreview(String appKey, String appSecret, String uid, String innerVersion, int[] frameSize) {
        if (mediaEngine == null) {
            return;
        }
        // Stores the account values in rtcSession, the config that initMedia passes to connect;
        // the secret goes into the auth token slot.
        rtcSession.setAppKey(appKey);
        rtcSession.setAuthToken(appSecret);
        rtcSession.setUserId(uid);
        // Frame size is applied only when at least two entries exist: {720, 1280} sets width 720
        // and height 1280. A shorter or null array leaves the stored size as it was.
        if (frameSize != null && frameSize.length >= 2) {
            rtcSession.setVideoWidth(frameSize[0]);
            rtcSession.setVideoHeight(frameSize[1]);
        }
        mediaEngine.startPreview();
    }

    public void stopLocalPreview() {
        if (mediaEngine == null) {
            return;
        }
        // Stopping the preview makes the engine leave its channel.
        mediaEngine.leaveChannel();
    }

    /**
     * 设置是否静音
     *
     * @param mute
     */
    public void setLocalAudioMute(boolean mute) {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.setMicEnabled(mute);
    }

    public String getRtcUid() {
        if (rtcSession != null) {
            return rtcSession.getVideoWidth() + "";
        }
        return "";
    }




    /**
     * 设置本地视频流是否静音
     *
     * @param mute
     */
    public void setLocalVideoMute(boolean mute) {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.setCameraMuted(mute);
    }

    /**
     * 设置美白系数
     */
    public void setWhitenLevel(float progress) {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.setFilterStrength(progress);
    }

    /**
     * 设置播放音量。
     *
     * @param volume 需要设置的音量
     */
    public void setPlayVolume(float volume) {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.setPlaybackVolume(volume);
    }

    /**
     * 设置采集音量
     *
     * @param volume 需要设置的音量
     */
    public void setRecordVolume(float volume) {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.setCaptureVolume(volume);
    }

    public void setEffectLevel(float level) {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.setBeautyLevel(level);
    }

    public void setStreamParams(String userId, String streamId, String streamAddr, String attachCge, int[] settings) {
        if (mediaEngine != null) {
            mediaEngine.setRoomConfig(userId, streamId, streamAddr, attachCge, settings);
        }
    }

    public void setRemoteVolume(String streamId, float volume) {
        if (mediaEngine != null) {
            mediaEngine.setPendingEffect(streamId, volume);
        }
    }

    public void setStreamVolume(String userId, String streamId, float volume) {
        if (mediaEngine != null) {
            mediaEngine.addEffectParam(userId, streamId, volume);
        }
    }

    public void setMediaFlags(boolean accessFlag, boolean publishFlag) {
        if (mediaEngine != null) {
            mediaEngine.startStreaming(accessFlag, publishFlag);
        }
    }

    /**
     * Swaps in a new media engine for new channel credentials. A null bean is ignored. An existing
     * engine is set up with the mic and camera flags, disconnected and dropped. The bean fields
     * then go into rtcSession, and a new engine is connected with the stored handler.
     */
    @Override
    public void setChannelInfo(ChannelInfoBean bean) {
        if (bean == null) {
            return;
        }
        if (mediaEngine != null) {
            mediaEngine.setMicEnabled(true);
            mediaEngine.setCameraMuted(true);
            mediaEngine.disconnect();
            // Runs while mediaEngine is still set, so the old engine leaves its channel before the
            // field is nulled.
            stopLocalPreview();
            mediaEngine = null;
        }
        rtcSession.setAuthToken(bean.getAppId());
        rtcSession.setBackupUrl(bean.getSecretKey());
        rtcSession.setSessionId(bean.getUserSign());
        // mid and serverType are converted to ints through NumberParser before being stored.
        rtcSession.setSourceType(NumberParser.parseIntOrZero(bean.getMid()));
        rtcSession.setVideoWidth(NumberParser.parseIntOrZero(bean.getServerType()));
        mediaEngine = new RoomMediaService();
        // Reattaches the previously stored handler to the new engine before connect, so events
        // raised during connect reach it.
        setMediaHandler(mediaHandler);
        initMedia(rtcSession);
    }

    /**
     * The handler is stored even while no engine exists, so setChannelInfo can apply it later.
     */
    public void setMediaHandler(MediaHandler mediaHandler) {
        this.mediaHandler = mediaHandler;
        if (mediaEngine != null) {
            mediaEngine.setListener(mediaHandler);
        }
    }

    public void resetMediaStream(int index) {
        if (mediaEngine != null) {
            mediaEngine.stopStreaming();
        }
    }

    public void stopMediaPlayback() {
        if (mediaEngine == null) {
            return;
        }

        mediaEngine.recoverCameraError();
    }

    public void clearSeats() {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.restoreEncodeSize();
    }

    public void updateMediaState() {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.resumeEngine();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds a bit code for the stream tied to rtcSession's source type. It is 0 when not
     * broadcasting or when no stream info exists; otherwise 1 if started or 3 if not, plus 4 when
     * not muted. Started and muted gives 1, started and unmuted gives 5, stopped and unmuted gives
     * 7.
     */
    @Override
    public int getMediaStatus() {
        if (isMediaConnected() && mediaEngine != null) {
            StreamState streamState = mediaEngine.requestStreamInfo(rtcSession.getSourceType());
            if (streamState == null) {
                return 0;
            }
            int statusCode = 1;
            if (!streamState.isStarted()) {
                statusCode = 3;
            }
            if (!streamState.isMuted()) {
                statusCode |= 4;
            }
            return statusCode;
        }
        return 0;
    }

    /**
     * True once saveRoomData has stored a roomId key, even an empty one; clearRequests removes it
     * again.
     */
    @Override
    public boolean isRoomJoined() {
        return roomParams != null && roomParams.containsKey("roomId") && roomParams.get("roomId") != null;
    }

    @Override
    public void refreshRoomDetail(boolean refresh) {
        if (!isRoomJoined()) {
            return;
        }
        queryRoomDetail(refresh);
    }

    /**
     * Chains the caller's handler behind eventManager and registers eventManager with the IM
     * client, so events pass through the internal handling first. Nothing happens when roomClient
     * is null.
     */
    public void setRoomEventListener(BaseMessageHandler eventHandler2) {
        if (roomClient != null) {
            if (eventManager == null) {
                eventManager = new RoomMessageHandler();
            }
            eventManager.setNextHandler(eventHandler2);
            roomClient.setEventListener(eventManager);
        }
    }

    /**
     * 获取所有的房间数据。
     */
    @Override
    public Map<String, Object> getRoomData() {
        // Returns the live map, not a copy; it is null before the first successful parse.
        return this.roomData;
    }

    /**
     * Converts an IM event map into a SendGiftInfoBean by serialising it with Gson and parsing it
     * back, then queues it. A manager is created only when none exists; needRecreateGiftView is
     * checked only by showGiftAnimation.
     */
    public void showGiftFromMap(Map<String, Object> eventData) {
        ContinuityGiftPlayBean bean = ContinuityGiftPlayBean.fromSendGiftInfoBean(
                gson.fromJson(gson.toJson(eventData, mapType), SendGiftInfoBean.class));
        if (giftPlayManager == null) {
            // The manager keeps the view it is given at creation; if attachGiftView has not run
            // yet, that view is null.
            giftPlayManager = new GiftContinuityGiftPlayManager(giftPlayView, 71);
            giftPlayManager.setOnGiftPlayListener(giftPlayListener);
        }
        giftPlayManager.addGiftAnim(bean);
    }

    public void showGiftAnimation(SendGiftInfoBean gift) {
        ContinuityGiftPlayBean bean = ContinuityGiftPlayBean.fromSendGiftInfoBean(gift);
        // A pending rebuild from resetGiftView takes effect here and clears the flag.
        if (giftPlayManager == null || needRecreateGiftView) {
            giftPlayManager = new GiftContinuityGiftPlayManager(giftPlayView, 71);
            giftPlayManager.setOnGiftPlayListener(giftPlayListener);
            needRecreateGiftView = false;
        }
        giftPlayManager.addGiftAnim(bean);
    }

    /**
     * Creates the gift view once, using the container's context, and moves it into the container.
     * If the view already sits in another parent, removeAllViews clears every child of that
     * parent, not only the gift view.
     */
    public void attachGiftView(ViewGroup container) {
        if (container == null) {
            return;
        }
        if (giftPlayView == null) {
            giftPlayView = new GiftPlayWholeView(container.getContext());
        }
        if (container.indexOfChild(giftPlayView) == -1) {
            ViewGroup parent = (ViewGroup) giftPlayView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(giftPlayView);
        }
    }

    /**
     * When room data exists from an earlier create or enter, the stored room keys are merged in
     * and replace the caller's same-named values.
     */
    @Override
    public void joinRoom(Map<String, String> params, ImConnection connection, RoomCallback callback) {
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        enterRoom(params, connection, callback);
    }

    /**
     * Unlike enterRoom, this saves data whatever ec is and connects neither IM nor media. The
     * callback gets the whole response parsed into a map through callback, not the data string
     * through callbackOb.
     */
    @Override
    public void createRoom(Map<String, String> params, RoomCallback callback) {
        params.put("action", "createRoom");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params)
                .map(new Function<Map<String, String>, JSONObject>() {
                    @Override
                    public JSONObject apply(Map<String, String> params) throws Exception {
                        String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                        MDLog.i(TAG, "createRoom:" + doPost);
                        JSONObject json = new JSONObject(doPost);
                        String data = json.optString("data");
                        saveRoomData(data);
                        return json;
                    }
                }), new DisposableSubscriber<JSONObject>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    // e.getMessage() can be null, and it is passed on as it is.
                    callback.callback(10000, e.getMessage(), null);
                }
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "createRoom suc");
                if (callback != null) {
                    callback.callback(json.optInt("ec"), json.optString("em"), gson.fromJson(json.toString(), mapType));
                }
            }
        });
    }

    /**
     * Shows the message if there is one, then exits with the given reason. When room data exists,
     * exitRoom's merge replaces the passed roomId with the stored one.
     */
    @Override
    public void forceExitRoom(String message, String roomId, int reason) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reason", String.valueOf(reason));
        params.put("roomId", roomId);
        exitRoom(params, exitCallback);
    }

    /**
     * Exit sequence: remember the callback, merge the room keys, default the reason to 1, and
     * refuse with 10000 when no roomId is present. Otherwise it posts exitRoom on a ThreadHelper
     * task, then releases the services and clears requests at once, without waiting for the reply.
     */
    @Override
    public void exitRoom(Map<String, String> params, final RoomCallback callback) {
        if (callback != null) {
            exitCallback = callback;
        }
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        if (!params.containsKey("reason")) {
            params.put("reason", "1");
        }
        // The early return skips release, so the services stay up when no roomId is known.
        if (!params.containsKey("roomId")) {
            if (callback != null) {
                callback.callback(10000, "roomid为空", null);
            }
            return;
        }

        params.put("action", "exitRoom");
        // This post is not added to disposables, so clearRequests below does not cancel it. Its
        // callback runs on the ThreadHelper task's thread rather than through the main-thread
        // scheduler.
        ThreadHelper.execute(1, new Runnable() {

            @Override
            public void run() {
                try {
                    String result = AppContext.getInstance().getRequestClient().doPost(params);
                    notifyResult(callback, new JSONObject(result));
                    MDLog.i(TAG, "result = " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyError(callback, e);
                }

            }
        });
        // Teardown runs right after scheduling. clearRequests empties roomParams, but params
        // already holds the merged keys the task will send.
        release();
        clearRequests();
    }

    /**
     * The seat actions below share one shape: set the action, merge the room keys when room data
     * exists, post on io, log, and pass ec, em and data to the callback on the main thread. Only
     * confirmApplyUpSeat and leaveSeat also touch local media.
     */
    @Override
    public void applyUpSeat(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "applyUpSeat");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "applyUpSeat" + ":" + doPost);
                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "applyUpSeat suc");
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Sends cancelApplyUpSeat the same way; the result only goes to the callback.
     */
    @Override
    public void cancelApplyUpSeat(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "cancelApplyUpSeat");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "cancelApplyUpSeat" + ":" + doPost);
                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "cancelApplyUpSeat =" + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Sends rejectApplyUpSeat; no local state changes.
     */
    @Override
    public void rejectApplyUpSeat(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "rejectApplyUpSeat");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "rejectApplyUpSeat" + ":" + doPost);
                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "rejectApplyUpSeat" + " =" + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Sends confirmApplyUpSeat; the success handler below also starts local streaming before the
     * callback runs.
     */
    @Override
    public void confirmApplyUpSeat(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "confirmApplyUpSeat");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "confirmApplyUpSeat" + ":" + doPost);
                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            // When ec is 0, reads position from the data object and then starts streaming. The role
            // and position arguments are not used by updateSeatMedia.
            @Override
            public void onNext(JSONObject json) {
                if (json.optInt("ec") == 0) {
                    int position = json.optJSONObject("data").optInt("position");
                    updateSeatMedia(ROLE_HOST, position);
                }
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Sends inviteUpSeat; the outcome only reaches the callback.
     */
    @Override
    public void inviteUpSeat(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "inviteUpSeat");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "inviteUpSeat" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "inviteUpSeat" + " =" + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Sends rejectInviteUpSeat; no local state changes.
     */
    @Override
    public void rejectInviteUpSeat(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "rejectInviteUpSeat");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "rejectInviteUpSeat" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "rejectInviteUpSeat" + " = " + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * 切换座位标记
     */
    public void changeSeatFlag(Map<String, String> params, final RoomCallback callback) {
        // Not part of RoomApi, since it has no override, but built the same way as the seat
        // actions.
        params.put("action", "changeSeatFlag");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "changeSeatFlag" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "changeSeatFlag" + " = " + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Unlike confirmApplyUpSeat, a success here leaves local media untouched.
     */
    @Override
    public void confirmInviteUpSeat(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "confirmInviteUpSeat");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "confirmInviteUpSeat" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            // Only calls super, which for a DisposableSubscriber requests unbounded demand.
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "confirmInviteMediaConnection suc");
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Stops streaming before the request is sent, so local media stops even if the server rejects
     * the call or it fails.
     */
    @Override
    public void leaveSeat(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "leaveSeat");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        resetMediaStream(seatPosition);
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "leaveSeat" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "leaveSeat" + " suc =" + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * 排麦上麦
     */
    @Override
    public void directUpSeat(Map<String, String> params, final RoomCallback callback) {
        // Sends directUpSeat; the log lines reuse the applyUpSeat label.
        params.put("action", "directUpSeat");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "applyUpSeat" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "applyUpSeat suc");
                notifyResult(callback, json);
            }
        });
    }


    /**
     * 互动连麦开麦
     */
    @Override
    public void openMicrophone(Map<String, String> params, final RoomCallback callback) {
        // Server-side only: the local microphone state is not changed here.
        params.put("action", "openMicrophone");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "openMicrophone" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "openMicrophone" + " suc=" + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Server-side only, like openMicrophone; the engine's mic setting is not touched.
     */
    @Override
    public void muteMicrophone(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "muteMicrophone");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "muteMicrophone" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "muteMircophone suc=" + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Sends clearCandidateQueue; the outcome only reaches the callback.
     */
    @Override
    public void clearCandidateQueue(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "clearCandidateQueue");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "clearCandidateQueue" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "clearCandidateQueue" + " =" + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * Sends forbidSpeak; no local state changes.
     */
    @Override
    public void forbidSpeak(Map<String, String> params, final RoomCallback callback) {
        params.put("action", "forbidSpeak");
        if (getRoomData() != null) {
            params.putAll(roomParams);
        }
        subscribeRequest(Flowable.just(params).map(new Function<Map<String, String>, JSONObject>() {
            @Override
            public JSONObject apply(Map<String, String> params) throws Exception {
                String doPost = AppContext.getInstance().getRequestClient().doPost(params);
                MDLog.i(TAG, "forbidSpeak" + ":" + doPost);

                return new JSONObject(doPost);
            }
        }), new DisposableSubscriber<JSONObject>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable t) {
                notifyError(callback, t);
            }

            @Override
            public void onNext(JSONObject json) {
                MDLog.i(TAG, "forbidChannel suc =" + json.optString("em"));
                notifyResult(callback, json);
            }
        });
    }

    /**
     * 设置是否开麦。
     *
     * @param enabled
     */
    @Override
    public void setMediaEnabled(boolean enabled) {
        // Turns the broadcasting flag and streaming on or off together. Enabling calls
        // startStreaming(false, false), whereas updateSeatMedia uses (true, false). It is called
        // from the message handler's result listener and from the app foreground and background
        // hooks.
        if (mediaEngine != null) {
            mediaEngine.setBroadcasting(enabled);
            if (enabled) {
                mediaEngine.startStreaming(false, false);
            } else {
                mediaEngine.stopStreaming();
            }
        }
    }

    /**
     * 上下连麦
     */
    public void updateSeatMedia(int role, int index) {
        // Starts streaming with the first flag set; a null engine makes this a no-op.
        if (mediaEngine != null) {
            mediaEngine.startStreaming(true, false);
        }
    }

    /**
     * Returning to the foreground re-enables broadcasting and streaming.
     */
    @Override
    public void onAppForeground(int entryType) {
        setMediaEnabled(true);
    }

    /**
     * Going to the background clears broadcasting and stops streaming.
     */
    @Override
    public void onAppBackground(int entryType) {
        setMediaEnabled(false);
    }


    /**
     * Sets the engine's publish flag; does nothing when no engine exists.
     */
    public void setVideoEnabled(boolean enabled) {
        if (mediaEngine == null) {
            return;
        }
        mediaEngine.setPublishEnabled(enabled);
    }

}
