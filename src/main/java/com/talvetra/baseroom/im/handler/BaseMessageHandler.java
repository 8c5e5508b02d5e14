/*
 * Base for IM handlers: incoming RoomJsonMessage objects are routed by tag, and deferred work goes
 * through a Message queue built on the main Looper. dispatchMessage calls handleMsg, handleAuth or
 * handleEvent directly. The send helpers queue messages whose what codes handleMessage maps back
 * to the same hooks. Subclasses supply the three abstract hooks and may override the keepalive
 * callbacks, which do nothing here.
 */
package com.talvetra.baseroom.im.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talvetra.baseroom.MessageDispatcher;
import com.talvetra.baseroom.json.RoomJsonMessage;
import com.talvetra.baseroom.im.protocol.ImConstants;
import com.talvetra.baseroom.im.protocol.ImResponseCodes;

import java.util.Map;

public abstract class BaseMessageHandler implements Handler.Callback {

    /**
     * What codes 0 to 3 share one queue with any subclass codes, so subclasses must choose other
     * values; RoomMessageHandler uses 4 to 8.
     */
    public static final int MSG_TYPE_MSG = 0x00;
    public static final int MSG_TYPE_AUTH = 0x01;
    public static final int MSG_TYPE_EVENT = 0x02;
    public static final int MSG_TYPE_RET = 0x03;
    /**
     * Built on the main Looper with this object as its callback; every send helper,
     * removeCallbacks and release act on this one queue.
     */
    protected MessageDispatcher handler;

    public BaseMessageHandler() {
        this.handler = new MessageDispatcher(Looper.getMainLooper(), this);
    }


    /**
     * Runs the hooks synchronously on the caller's thread and always returns false; a tag other
     * than msg, auth or event, ret included, is ignored.
     */
    public boolean dispatchMessage(RoomJsonMessage jsonMessage) throws Exception {
        String tagType = jsonMessage.getTag();
        switch (tagType) {
            case ImConstants.MSG_KEY:
                handleMsg(jsonMessage, jsonMessage.optString(ImConstants.TEXT_KEY));
                break;
            case ImConstants.AUTH_KEY:
                handleAuth(jsonMessage);
                break;
            case ImConstants.EVENT_KEY:
                String eventId = jsonMessage.optString("eventId");
                handleEvent(jsonMessage, eventId);
                break;
            default:
                break;
        }
        return false;
    }

    public void removeCallbacks(int what) {
        handler.removeMessages(what);
    }

    public void sendMessage(int what, int arg1, int arg2) {
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
    }

    public void sendMessageWithObject(int what, int arg1, int arg2, Object object) {
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, object));
    }

    public void sendObjectMessage(int what, Object object) {
        handler.sendMessage(handler.obtainMessage(what, object));
    }

    /**
     * Passing null clears every pending message and callback on handler, not only one what code.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }


    public void onKeepAliveData(String business, RoomJsonMessage json) {

    }


    public void onKeepAliveFailure(String business) {

    }

    /**
     * Each what code maps back to a hook: MSG_TYPE_MSG reports arg1 as a client error,
     * MSG_TYPE_AUTH and MSG_TYPE_EVENT need a RoomJsonMessage in obj, and MSG_TYPE_RET re-runs
     * dispatchMessage with any exception discarded.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TYPE_MSG:
                handleError(true, msg.arg1, null);
                break;
            case MSG_TYPE_AUTH:
                RoomJsonMessage jsonMessage1 = (RoomJsonMessage) msg.obj;
                handleMsg(jsonMessage1, jsonMessage1.optString(ImConstants.TEXT_KEY));
                break;
            case MSG_TYPE_EVENT:
                RoomJsonMessage jsonMessage2 = (RoomJsonMessage) msg.obj;
                handleEvent(jsonMessage2, jsonMessage2.optString("eventId"));
                break;
            case MSG_TYPE_RET:
                try {
                    dispatchMessage((RoomJsonMessage) msg.obj);
                } catch (Exception ignored) {
                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Only ec values 401 and 500 reach handleError; any other code is ignored.
     */
    protected void handleAuth(RoomJsonMessage jsonMessage) throws Exception {
        int code = jsonMessage.optInt(ImConstants.EC_KEY);
        if (code == ImResponseCodes.CODE_UNAUTHORIZED) {
            handleError(true, ImResponseCodes.CODE_UNAUTHORIZED, null);
        } else if (code == ImResponseCodes.CODE_SERVER_ERROR) {
            handleError(true, ImResponseCodes.CODE_UNAUTHORIZED, null);
        }
    }


    public abstract boolean handleError(boolean client, int errorCode, Map<String, String> errorContext);

    public abstract boolean handleEvent(RoomJsonMessage msg, String eventId);

    public abstract boolean handleMsg(RoomJsonMessage msg, String msgId);

}
