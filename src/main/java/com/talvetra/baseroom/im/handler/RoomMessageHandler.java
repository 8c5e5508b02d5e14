/*
 * Room-level handler that classifies raw IM messages off the main thread and posts the results
 * onto the main-looper queue inherited from BaseMessageHandler. Keepalive replies, auth failures
 * and room events become TYPE_* messages. handleMessage first offers each one to nextHandler
 * through handleError or handleEvent, and notifies its own listeners only when that chain does not
 * claim it. Keepalive data also keeps one delayed TYPE_KEEPALIVE pending as a watchdog that fires
 * if no fresh reply arrives in time. A null listener or nextHandler is simply skipped.
 */
package com.talvetra.baseroom.im.handler;

import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.WorkerThread;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvetra.baseroom.gift.bean.SendGiftInfoBean;
import com.talvetra.baseroom.im.ImEventHandler;
import com.talvetra.baseroom.json.RoomJsonMessage;
import com.talvetra.baseroom.im.protocol.ImConstants;
import com.talvetra.baseroom.im.protocol.ImEventCodes;
import com.talvetra.baseroom.im.protocol.ImResponseCodes;
import com.talvetra.mmutil.toast.ToastUtil;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;

public class RoomMessageHandler extends BaseMessageHandler {
    /**
     * These codes follow the base codes 0 to 3 on the shared queue; arg1 carries a response or
     * event code, and obj carries the RoomJsonMessage where one is needed.
     */
    public static final int TYPE_KEEPALIVE = 0X04;
    public static final int TYPE_KEEPALIVE_FAIL = 0X05;
    public static final int TYPE_ROOM_ENTER = 0X06;
    public static final int TYPE_MUTED = 0X07;
    public static final int TYPE_GIFT = 0X08;
    /**
     * Next link of the chain; each hook defers to it and yields false while it is null.
     */
    private BaseMessageHandler nextHandler;
    private ActionListener eventListener;
    private ResultListener2 resultListener;
    private String roomId;
    private Gson gson = new Gson();
    private DataListener dataListener;


    /**
     * Always returns false. A msg tag is not handled inline but queued as MSG_TYPE_AUTH;
     * handleMessage sends that code to its default branch, so it reaches
     * nextHandler.handleMessage, or is dropped when nextHandler is null.
     */
    @Override
    public boolean dispatchMessage(RoomJsonMessage jsonMessage) throws Exception {
        boolean intercept = false;
        String tagType = jsonMessage.getTag();

        switch (tagType) {
            case ImConstants.MSG_KEY:
                handleAuthMessage(jsonMessage);
                break;
            case ImConstants.AUTH_KEY:
                handleAuth(jsonMessage);
                break;
            case ImConstants.RET_KEY:
                handleRetMessage(jsonMessage);
                break;
            case ImConstants.EVENT_KEY:
                handleEventMessage(jsonMessage);
                break;
            default:
                break;
        }
        return intercept;
    }

    @Override
    public void release() {
        super.release();
        nextHandler = null;
    }

    /**
     * Codes 404, 407 and 408 queue an immediate TYPE_KEEPALIVE error and return without touching
     * the watchdog. 415 queues TYPE_KEEPALIVE_FAIL with arg2 1 and then, like every other code,
     * reschedules the watchdog.
     */
    @Override
    public void onKeepAliveData(String business, RoomJsonMessage json) {

        int code = json.optInt(ImConstants.EC_KEY);
        String errorMsg = json.optString(ImConstants.EM_KEY);

        MDLog.i(ImConstants.LOG_TAG, "onKeepAliveDataReceive : code = " + code + ", errMsg = " + errorMsg + "，business = " + business);
        switch (code) {
            case ImResponseCodes.CODE_NOT_FOUND:
                handler.sendMessage(handler.obtainMessage(TYPE_KEEPALIVE, ImResponseCodes.CODE_NOT_FOUND, 0));
                return;

            case ImResponseCodes.CODE_UNSUPPORTED_TYPE:
                handler.sendMessage(handler.obtainMessage(TYPE_KEEPALIVE_FAIL, ImResponseCodes.CODE_UNSUPPORTED_TYPE, 1));
                break;

            case ImResponseCodes.CODE_KEEPALIVE_TIMEOUT:
                handler.sendMessage(handler.obtainMessage(TYPE_KEEPALIVE, ImResponseCodes.CODE_KEEPALIVE_TIMEOUT, 0));
                return;
            case ImResponseCodes.CODE_REQUEST_TIMEOUT:
                handler.sendMessage(handler.obtainMessage(TYPE_KEEPALIVE, ImResponseCodes.CODE_REQUEST_TIMEOUT, 0));
                return;
        }

        // 其余情况（含 415）重新安排保活超时检查
        int timeout = json.optInt("keepalive_timeout");
        // The reply gives seconds: keepalive_timeout 20 yields a 20000 ms delay, while 0 or a
        // negative value yields the 30000 ms default.
        long t = timeout <= 0 ? 30 * 1000L : timeout * 1000L;
        // Removing first keeps a single watchdog pending. It also discards any TYPE_KEEPALIVE
        // error still queued. When the delayed message fires, its arg1 is 0, so handleError sees
        // code 0.
        handler.removeMessages(TYPE_KEEPALIVE);
        handler.sendEmptyMessageDelayed(TYPE_KEEPALIVE, t);
    }


    @Override
    public void onKeepAliveFailure(String business) {
        handler.sendMessage(handler.obtainMessage(TYPE_KEEPALIVE, ImResponseCodes.CODE_KEEPALIVE_TIMEOUT, 0));
    }

    /**
     * Unlike the base class, 401 is queued as TYPE_KEEPALIVE_FAIL with arg2 1 and 500 as
     * TYPE_KEEPALIVE, so both reach handleError and the listeners via the queue.
     */
    @Override
    protected void handleAuth(RoomJsonMessage jsonMessage) throws Exception {
        int code = jsonMessage.optInt(ImConstants.EC_KEY);
        if (code == ImResponseCodes.CODE_UNAUTHORIZED) {
            handler.sendMessage(handler.obtainMessage(TYPE_KEEPALIVE_FAIL, ImResponseCodes.CODE_UNAUTHORIZED, 1));
        } else if (code == ImResponseCodes.CODE_SERVER_ERROR) {
            handler.sendMessage(handler.obtainMessage(TYPE_KEEPALIVE, ImResponseCodes.CODE_SERVER_ERROR, 0));
        }
    }


    /**
     * True only when nextHandler exists and claims the error; handleMessage then skips its own
     * listeners.
     */
    @Override
    public boolean handleError(boolean client, int errorCode, Map<String, String> errorContext) {
        return nextHandler != null && nextHandler.handleError(client, errorCode, errorContext);
    }

    @Override
    public boolean handleEvent(RoomJsonMessage msg, String eventId) {
        return nextHandler != null && nextHandler.handleEvent(msg, eventId);
    }

    @Override
    public boolean handleMsg(RoomJsonMessage msg, String msgId) {
        return nextHandler != null && nextHandler.handleMsg(msg, msgId);
    }

    /**
     * For each room code the chain gets the first chance, and a true result ends handling.
     * TYPE_ROOM_ENTER, TYPE_MUTED and TYPE_GIFT then fall to super.handleMessage, which ignores
     * codes 6 to 8. Any other code, the base MSG_TYPE_* ones included, goes to nextHandler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case TYPE_KEEPALIVE:
                if (handleError(true, msg.arg1, null)) {
                    return false;
                }
                if (eventListener != null) {
                    eventListener.onAction();
                }
                return false;
            case TYPE_KEEPALIVE_FAIL:
                if (handleError(true, msg.arg1, null)) {
                    return false;
                }
                if (eventListener != null) {
                    // Both senders shown set arg2 to 1, so auth 401 and keepalive 415 each deliver
                    // true.
                    eventListener.onActionResult(msg.arg2 == 1);
                }
                return false;
            case TYPE_ROOM_ENTER:
                if (handleEvent((RoomJsonMessage) msg.obj, String.valueOf(msg.arg1))) {
                    return false;
                }
                if (resultListener != null) {
                    resultListener.onResult(1508 == msg.arg1);
                }
                break;
            case TYPE_MUTED:
                if (handleEvent((RoomJsonMessage) msg.obj, String.valueOf(msg.arg1))) {
                    return false;
                }
                if (eventListener != null) {
                    eventListener.onAction();
                }
                break;
            case TYPE_GIFT:
                if (handleEvent((RoomJsonMessage) msg.obj, String.valueOf(msg.arg1))) {
                    return false;
                }
                if (dataListener != null) {
                    RoomJsonMessage json = (RoomJsonMessage) msg.obj;
                    // The bean is serialised and parsed back with Gson so the listener gets a
                    // plain Map of its fields; a JSONException while reading it is only printed,
                    // and the listener is skipped.
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();

                    try {
                        SendGiftInfoBean bean = (SendGiftInfoBean) json.get(ImConstants.GIFT_OBJECT_KEY);
                        dataListener.onData(gson.fromJson(gson.toJson(bean), type));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                return nextHandler != null && nextHandler.handleMessage(msg);
        }
        return super.handleMessage(msg);
    }

    private void handleRetMessage(RoomJsonMessage jsonMessage) throws JSONException {

    }

    private void handleAuthMessage(RoomJsonMessage jsonMessage) throws Exception {
        handler.sendMessage(handler.obtainMessage(MSG_TYPE_AUTH, jsonMessage));
    }

    /**
     * ImEventHandler sees every event, including ones handleRoomEvent then drops for a room
     * mismatch.
     */
    private void handleEventMessage(RoomJsonMessage jsonMessage) throws Exception {
        onEventReceived(jsonMessage);
        handleRoomEvent(jsonMessage);
    }

    @CallSuper
    protected void handleRoomEvent(RoomJsonMessage jsonMessage) throws JSONException {
        String jsonRoomId = jsonMessage.optString(ImConstants.ROOM_ID_KEY);
        // The check applies only when both ids are non-empty; roomid 123 against a stored 456
        // queues TYPE_KEEPALIVE with code 101 and skips the event.
        if (!TextUtils.isEmpty(jsonRoomId) && !TextUtils.isEmpty(roomId) && !TextUtils.equals(jsonRoomId, roomId)) {
            MDLog.e("room_info", "roomid 不匹配");
            handler.sendMessage(handler.obtainMessage(TYPE_KEEPALIVE, ImResponseCodes.CODE_ROOM_MISMATCH, 0));
            return;
        }
        int eventId = jsonMessage.getInt(ImConstants.EVENT_ID_KEY);
        switch (eventId) {
            case ImEventCodes.EVENT_ID_1508:
            case ImEventCodes.EVENT_ID_1509:
                // 这两个事件在此不做处理
                break;
            case ImEventCodes.EVENT_ID_1511:
                ToastUtil.show("你已被禁言");
                handler.sendMessage(handler.obtainMessage(TYPE_ROOM_ENTER, eventId, 0, jsonMessage));
                break;
            case ImEventCodes.EVENT_ID_1514:
                handler.sendMessage(handler.obtainMessage(TYPE_MUTED, ImEventCodes.EVENT_ID_1514, 0, jsonMessage));
                break;
            case ImEventCodes.EVENT_ID_1513:
                handler.sendMessage(handler.obtainMessage(TYPE_MUTED, ImEventCodes.EVENT_ID_1513, 0, jsonMessage));
                break;
            case ImEventCodes.EVENT_ID_1517:
                handleGiftEvent(jsonMessage, eventId);
                break;
            default:
                // Ids without a case, including ones ImEventCodes defines but this switch omits,
                // are queued as MSG_TYPE_EVENT and end up at nextHandler.
                handler.sendMessage(handler.obtainMessage(MSG_TYPE_EVENT, jsonMessage));
                break;
        }
    }


    /**
     * Drops gift events whose bean, sender, receiver or video gift info is null, so the TYPE_GIFT
     * branch only sees a complete bean.
     */
    private void handleGiftEvent(RoomJsonMessage json, int eventId) throws JSONException {

        SendGiftInfoBean bean = (SendGiftInfoBean) json.get(ImConstants.GIFT_OBJECT_KEY);

        if (bean == null || bean.getSender() == null || bean.getReceiver() == null || bean.getVideoGiftInfo() == null) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(TYPE_GIFT, eventId, 0, json));
    }

    @WorkerThread
    protected void onEventReceived(RoomJsonMessage jsonMessage) {
        ImEventHandler.dispatchEvent(jsonMessage);
    }

    public void setNextHandler(BaseMessageHandler nextHandler) {
        this.nextHandler = nextHandler;
    }

    public void setEventListener(ActionListener eventListener) {
        this.eventListener = eventListener;
    }


    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setResultListener(ResultListener2 resultListener) {
        this.resultListener = resultListener;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * onAction serves keepalive errors, the watchdog and events 1513 and 1514; onActionResult
     * serves TYPE_KEEPALIVE_FAIL.
     */
    public interface ActionListener {
        void onAction();

        void onActionResult(boolean isOff);
    }

    public interface ResultListener2 {
        void onResult(boolean isOff);
    }

    public interface DataListener {
        void onData(Map<String, Object> map);
    }
}
