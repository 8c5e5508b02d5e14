/*
 * Keeps the signed-in user's IM connection alive and runs two periodic heartbeats over it. The
 * lobby heartbeat ticks every 30 s and starts whenever the IM client reports state 1. The room
 * heartbeat ticks every 5 s from joinRoom until the room is left or stopped. Both are driven by
 * Handlers on the main looper that share roomId, serverType and the last-sent fields with the send
 * methods, and loginIm must run first because it sets userId and installs the state listener. A
 * drop (state 4) inside a room marks it for rejoin on the next state 1, and a 403 in state 2
 * fetches a fresh token and logs in again.
 */
package com.pelrotia.matchmaker.hongniang.socket.room;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galravan.mdlog.MDLog;
import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.google.gson.Gson;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.DelayedPauseDispatcher;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ImConnectionManager {
    private String tag = ImConnectionManager.class.getSimpleName();
    /**
     * The instance is created when the class loads, so getInstance normally returns it without
     * entering the synchronized block.
     */
    private static volatile ImConnectionManager instance = new ImConnectionManager();
    private String roomId;
    /**
     * Set on state 4 while a room id is held, cleared by leaveRoom, and read on state 1 to decide
     * whether to send the room join again.
     */
    private boolean needRejoinRoom = false;


    /**
     * Milliseconds: 30 s between lobby ticks, and also the delay before a failed token refresh is
     * retried.
     */
    private static final long lobbyHeartbeatInterval = 30000;
    /**
     * Milliseconds: 5 s between room ticks.
     */
    private static final long roomHeartbeatInterval = 5000;

    /**
     * Consecutive failed room heartbeat sends; a success resets it, so only six failures in a row
     * reach the room event, e.g. fail, fail, success, then six fails posts once on the sixth.
     */
    private int RoomFailureCount = 0;

    private Handler lobbyHandler = new LobbyHeartbeatHandler();
    private Handler roomHandler = new RoomHeartbeatHandler();

    public static ImConnectionManager getInstance() {
        if (instance == null) {
            synchronized (ImConnectionManager.class) {
                if (instance == null){
                    instance = new ImConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the server for a new IM token and hands it to loginIm; on error it queues message 2,
     * whose handler calls this method again, so retries repeat every 30 s until one succeeds or
     * message 2 is removed by stopLobbyHeartbeat or stopAllHeartbeats.
     */
    private void refreshImToken() {
        ApiHelper.getApiService()
                .getImLogin(true)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(bean -> {
                            // A failed token request is logged and retried after the lobby
                            // heartbeat interval.
                            getInstance().loginIm(bean.getToken());
                        }, throwable -> {
                            MDLog.e("match_maker_im", "refreshImToken failed: " + throwable);
                            lobbyHandler.sendEmptyMessageDelayed(2, lobbyHeartbeatInterval);
                        }
                );
    }

    /**
     * Sends a JSON text message to the user's own id carrying the room id and the client time and
     * id of the previous heartbeat, and counts failures from the send result; it does nothing once
     * roomId is empty.
     */
    private void sendRoomHeartbeat() {
        MDLog.i(tag, "HearBeat:------sendHearBeatToTarget-----------------" + System.currentTimeMillis() + "：：："+roomId);
        if (StringUtils.isEmpty(roomId)) return;

        // userId is filled only by loginIm, so heartbeats before that go out with a null id.
        String selfId = userId;
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(selfId, selfId);
        PhotonIMTextBody body = new PhotonIMTextBody();
        Map<String, Object> mpTarget = new HashMap<>();
        mpTarget.put("_", "PI");
        mpTarget.put("roomid", roomId);
        mpTarget.put("target_id", roomId);
        mpTarget.put("id", ChatMessageFactory.randomString(8));
        mpTarget.put("PI_type", "0");
        mpTarget.put("osType", "android");
        mpTarget.put("parentTraceId", parentTraceId);
        mpTarget.put("fr", userId);
        // These two hold the previous beat's values: null before any beat, and "" after the room
        // handler handles message 1.
        mpTarget.put("lastSendClientTime", lastSendClientTime);
        mpTarget.put("lastSendMsgId", lastSendMsgId);
        mpTarget.put("clientTime", System.currentTimeMillis());
        mpTarget.put("BUSI_type", "1");
        mpTarget.put("server_type", serverType);

        // Saved after the map is built, so this beat reports the previous values and the next beat
        // reports these.
        lastSendClientTime = mpTarget.get("clientTime").toString();
        lastSendMsgId = message.id;
        body.content = new Gson().toJson(mpTarget);
        message.body = body;
        PhotonIMSender.Companion.getInstance().sendMessage(message, new PhotonIMClient.PhotonIMSendCallback() {
            @Override
            public void onSent(int code, String msg, long retTime) {
                if(code == 0){
                    RoomFailureCount = 0;
                }else{
                    RoomFailureCount++;
                    // 连续 6 次失败后通知房间
                    if(RoomFailureCount == 6){
                        RoomMessageEvent event = new RoomMessageEvent();
                        event.setEventType("bdmsg");
                        event.setEventid("50000008");
                        event.setRoomId(roomId);
                        EventBus.getDefault().post(event);
                        // Restarting from zero means another event needs six further failures in a
                        // row.
                        RoomFailureCount = 0;
                    }
                }
                MDLog.i(tag, "HearBeat:"+"code-->" + code + ":msg-->" + msg + ":retTime-->" + retTime + ":RoomFailureCount-->"+RoomFailureCount);
            }
        });
    }

    private String lastSendClientTime;
    private String lastSendMsgId;
    private void startLobbyHeartbeat(){
        // Message 0 runs one lobby beat now and schedules the next; the handler drops any pending
        // 0 first, so each state 1 restarts the loop instead of adding a second one.
        lobbyHandler.sendEmptyMessage(0);
    }


    /**
     * Builds the lobby heartbeat addressed to the user's own id. The "token" key is added only
     * when a cached phone number exists, and groundStatus is "1" while DelayedPauseDispatcher
     * reports paused, otherwise "2".
     */
    private void sendLobbyHeartbeat() {
        MDLog.i(tag, "LobbyHearBeat:------sendLobbyHearBeatToTarget---------------" + System.currentTimeMillis() + "：：："+Thread.currentThread().getName());
        String selfId = userId;
        PhotonIMMessage message = ChatMessageFactory.createSingleMessage(selfId, selfId);
        PhotonIMTextBody body = new PhotonIMTextBody();
        Map<String, Object> mpTarget = new HashMap<>();
        mpTarget.put("_", "PI");
        mpTarget.put("target_id", userId);
        mpTarget.put("id", ChatMessageFactory.randomString(8));
        mpTarget.put("PI_type", "0");
        if (StringUtils.isNotEmpty(MatchmakerConstants.cachedPhoneNumber)){
            mpTarget.put("token", MatchmakerConstants.cachedPhoneNumber);
        }
        mpTarget.put("BUSI_type", "2");
        mpTarget.put("osType", "android");
        mpTarget.put("parentTraceId", parentTraceId);
        mpTarget.put("fr", userId);
        mpTarget.put("clientTime", System.currentTimeMillis());
        mpTarget.put("server_type", "1");
        mpTarget.put("groundStatus", DelayedPauseDispatcher.isPaused() ? "1" : "2");
        body.content = new Gson().toJson(mpTarget);
        message.body = body;
        PhotonIMSender.Companion.getInstance().sendMessage(message, new PhotonIMClient.PhotonIMSendCallback() {
            @Override
            public void onSent(int code, String msg, long retTime) {
                MDLog.i(tag, "LobbyHearBeat:"+"code-->" + code + ":msg-->" + msg + ":retTime-->" + retTime);
            }
        });
    }

    private void stopRoomHeartbeat(){
        // Message 1 cancels the pending room tick and clears the last-sent fields; it takes effect
        // when the main looper handles it.
        roomHandler.sendEmptyMessage(1);
    }

    void stopLobbyHeartbeat(){
        lobbyHandler.sendEmptyMessage(1);
    }

    /**
     * With roomId empty, any room tick still queued returns early, and a later state 1 will not
     * rejoin.
     */
    public void leaveRoom(){
        stopRoomHeartbeat();
        roomId = "";
        needRejoinRoom = false;
    }

    private String userId;
    /**
     * Reads the uid from the session, installs the state, receive, resend and common listeners,
     * then attaches and logs in only when both uid and token are non-empty.
     */
    public void loginIm(String token) {
        MDLog.i("kai--activeIMWithUserId->",Thread.currentThread().getName());
        this.userId = AppSessionManager.getInstance().getUid();
        PhotonIMClient.getInstance().setPhotonIMStateListener(new PhotonIMClient.PhotonIMStateListener() {
            @Override
            public void onStateChange(int state, int code, String msg) {
                MDLog.i(tag, String.format("state:%d,threadId:%d,threadName:%s", state, Thread.currentThread().getId(), Thread.currentThread().getName()));
                MDLog.i("match_maker_im", "state-->" + state + ":code-->" + code + ":msg-->" + msg);
                // State 1 starts the lobby heartbeat. If a rejoin is pending it sends the join and
                // posts event 10000004 from the send callback whatever code the send returns.
                if (state == 1) {
                    startLobbyHeartbeat();
                    if(needRejoinRoom && StringUtils.isNotEmpty(roomId)) {
                        PhotonIMSender.Companion.getInstance().sendJoinRoom(roomId, new PhotonIMClient.PhotonIMSendCallback() {
                            @Override
                            public void onSent(int code, String msg, long retTime) {
                                RoomMessageEvent event = new RoomMessageEvent();
                                event.setEventid("10000004");
                                EventBus.getDefault().post(event);
                                MDLog.i("match_maker_im",  "code:" + code + "msg: " + msg);
                            }
                        });
                    }
                } else if (state == 4){
                    // A drop outside a room leaves needRejoinRoom as it is, so nothing is rejoined
                    // later.
                    if (StringUtils.isNotEmpty(roomId)) {
                        needRejoinRoom = true;
                    }
                } else if (state == 3) {
                    // State 3 shows a toast and sends the user back to login through
                    // AppSessionManager.
                    ToastUtil.show("你的账号已在其他设备登录");
                    AppSessionManager.logoutAndReturnToLogin();
                } else if (state == 2 && code == 403) {
                    // 登录过期
                    refreshImToken();
                }

            }
        });
        PhotonIMClient.getInstance().setPhotonIMMessageReceiver(new ImMessageReceiver());
        PhotonIMClient.getInstance().setPhotonIMReSendCallback(new PhotonIMClient.PhotonIMReSendCallback() {
            @Override
            public void onSent(int code, String msg, long retTime, int chatType, String chatWith, String msgId) {
                MDLog.i("match_maker_im", "code-->" + code + ":msg-->" + msg + ":retTime-->" + retTime + ":chatType-->" + chatType + ":chatWith-->" + chatWith+":msgId-->" + msgId);

            }
        });


        PhotonIMClient.getInstance().setPhotonIMCommonListener(new PhotonIMClient.PhotonIMCommonListener() {
            @Override
            public String onAppVersion() {
                return "1820";
            }
        });

        // Without both values no login is attempted, and the error is logged with the token masked
        // as "***" or shown as "empty".
        if (StringUtils.isNotEmpty(userId) && StringUtils.isNotEmpty(token)) {
            //init
            PhotonIMClient.getInstance().attachUserId(userId);
            //登陆
            PhotonIMClient.getInstance().login(userId, token, new HashMap<>());
        } else {
            MDLog.e("match_maker_im", "activeIMWithUserId Error, hi_id=" + userId + "imToken=" + (StringUtils.isEmpty(token) ? "empty" : "***"));
        }
    }

    /**
     * Removes every queued message from both handlers at once, including a pending token retry.
     * Unlike stopHeartbeats it acts immediately and leaves lastSendClientTime and lastSendMsgId
     * untouched.
     */
    public void stopAllHeartbeats(){
        roomHandler.removeCallbacksAndMessages(null);
        lobbyHandler.removeCallbacksAndMessages(null);
    }

    private String parentTraceId;
    private String serverType;

    /**
     * The first room heartbeat goes out as soon as the main looper handles message 0, then every 5
     * s; serverType is kept as text, e.g. 3 becomes "3".
     */
    public void joinRoom(String roomId, int serverType) {
        this.roomId = roomId;
        this.serverType = serverType + "";
        roomHandler.sendEmptyMessage(0);
    }

    public void setParentTraceId(String parentTraceId) {
        this.parentTraceId = parentTraceId;
    }

    @SuppressLint("HandlerLeak")
    class RoomHeartbeatHandler extends Handler
    {
        public RoomHeartbeatHandler(){
            super(Looper.getMainLooper());
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // Dropping any pending tick keeps a single loop. If joinRoom is called twice,
                    // both messages 0 are queued, and the first one handled removes the second.
                    removeMessages(0);
                    sendRoomHeartbeat();
                    sendEmptyMessageDelayed(0,roomHeartbeatInterval);
                    break;
                case 1:
                    removeMessages(0);
                    // Cleared so the first beat after a stop does not report times or ids from
                    // before it.
                    lastSendClientTime = "";
                    lastSendMsgId = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Goes through handler messages, so both loops stop when the main looper handles them. The
     * room fields are cleared and any pending token retry is removed.
     */
    public void stopHeartbeats() {
        stopRoomHeartbeat();
        stopLobbyHeartbeat();
    }

    @SuppressLint("HandlerLeak")
    class LobbyHeartbeatHandler extends Handler
    {
        public LobbyHeartbeatHandler(){
            super(Looper.getMainLooper());
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    removeMessages(0);
                    sendLobbyHeartbeat();
                    sendEmptyMessageDelayed(0, lobbyHeartbeatInterval);
                    break;
                case 1:
                    // Also removes a queued token retry, so stopping the lobby heartbeat ends the
                    // 30 s refresh loop too.
                    removeMessages(0);
                    removeMessages(2);
                    break;
                // The retry of a failed token request; a message of its own, since the tick's
                // removeMessages(0) would drop a posted Runnable too.
                case 2:
                    refreshImToken();
                    break;
                default:
                    break;
            }
        }
    }
}
