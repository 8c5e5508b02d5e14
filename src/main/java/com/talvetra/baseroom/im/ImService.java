/*
 * Manages one IM client connection and forwards its events to a BaseMessageHandler. connect stores
 * the config, account and timeout. connectClient then takes the ImConnection from the config on
 * first use and connects it. suspendClient only quits the room and keeps the client, so reconnect
 * reuses it, while disconnectClient also releases and drops it.
 */
package com.talvetra.baseroom.im;

import com.google.gson.Gson;
import com.talvetra.baseroom.service.Connectable;
import com.talvetra.baseroom.im.handler.BaseMessageHandler;
import com.talvetra.baseroom.im.protocol.ImCallbackMarker;
import com.talvetra.baseroom.im.protocol.ImConnection;
import com.talvetra.baseroom.im.protocol.ImInterceptor;
import com.talvetra.baseroom.json.RoomJsonMessage;
import com.talvetra.mmutil.task.ThreadUtils;

public class ImService implements Connectable<ImConfig>, ImInterceptor {

    private ImConnection client;

    private ImConfig config;

    private String account;

    private int timeout;

    private Gson gson = new Gson();

    private ImCallback callback;

    private BaseMessageHandler eventListener;

    private Object generateTag() {
        // Builds a tag from this instance's hash code, which destroy uses to cancel the tasks
        // scheduled under it.
        return "IMXService#" + this.hashCode();
    }

    @Override
    public void destroy() {
        // The handler is cleared first, so dispatch, notify and intercept calls that arrive during
        // teardown are skipped.
        eventListener = null;
        disconnectClient();
        ThreadUtils.cancel(generateTag());
    }

    private void dispatchMessage(String eventid, RoomJsonMessage message) {
        if (eventListener == null) return;
        // Handler exceptions are logged and dropped here, whereas intercept lets them propagate to
        // its caller.
        try {
            eventListener.dispatchMessage(message);
        } catch (Exception e) {
            com.talvetra.mmutil.log.Log4Android.getInstance().error(e);
        }
    }

    private void notifyEvent(String eventid) {
        if (eventListener == null) return;
        eventListener.onKeepAliveFailure(eventid);
    }

    private void notifyOnline(boolean online) {
        callback.setOnline(online);
    }

    private void notifyConnected(final String remoteId, final String userId, final int errorCode) {
        callback.notifyLogin(remoteId, userId, errorCode);
    }

    public BaseMessageHandler getEventListener() {
        return eventListener;
    }

    @Override
    public boolean intercept(RoomJsonMessage message) throws Exception {
        // Returns false when there is no handler; otherwise it returns true only when the
        // handler's dispatchMessage returns true.
        return eventListener != null && eventListener.dispatchMessage(message);
    }

    // closingText is accepted but not passed on to the client
    private void connectClient(final String host, final int port, final String account,
                               final String pwd, final String closingText, final int timeout) {
        // The client is fetched from the config only when none exists, so after suspendClient the
        // existing instance is connected again rather than replaced.
        if (client == null) {
            if (eventListener != null) eventListener.sendMessage(0, 0, 0);
            // config must already have been set by connect when this line runs.
            client = config.getListener();
        }
        client.connect(host, port, account, pwd, timeout);
    }

    @Override
    public void connect(final ImConfig config) {
        this.config = config;
        this.account = config.getAccount();
        this.timeout = config.getTimeout();
        if (eventListener != null) {
            eventListener.handleError(true, 0, null);
        }
        connectClient("", 0, account, "", "", timeout);
    }

    public void disconnectClient() {
        if (client == null) return;
        // The room named by account is quit before release. account must be read before the
        // client is nulled.
        client.quitRoom(account);
        client.release();
        client = null;
    }

    public void reconnect(ImConfig config) {
        // Quits the current room but keeps the client, so connect below reuses it with the new
        // config's account and timeout.
        suspendClient();
        connect(config);
    }

    public void setMessageListener(ImCallbackMarker callback) {
        // Throws NullPointerException if it is called before connect has created the client.
        client.setListener(callback);
    }

    public void setEventListener(BaseMessageHandler listener) {
        eventListener = listener;
    }

    public void suspendClient() {
        if (client != null) {
            client.quitRoom(account);
        }
    }

}
