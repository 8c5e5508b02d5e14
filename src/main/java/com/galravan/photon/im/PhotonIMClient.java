package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.message.ChatMessage;
import com.galravan.photon.im.message.DataPacket;
import com.galravan.photon.im.message.MessageReceipt;
import com.galravan.photon.im.message.ResponseMessage;
import com.galravan.photon.im.message.RoomEvent;
import com.galravan.photon.im.message.TextMessage;
import com.galravan.photon.im.messagebody.PhotonIMTextBody;
import com.galravan.photon.im.util.AppInfo;
import com.galravan.photon.im.util.PimLog;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageLite;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * IM socket client. Every frame is a length-delimited DataPacket: arg1 is the command, arg2 the
 * chat type of a message, data the encoded payload and size its length. Requests are answered by
 * an ACK frame holding a ResponseMessage with the request's id; ec 0 is success.
 * <p>
 * States told to the state listener: 1 logged in, 2 login refused (code is the server's ec, 403
 * for an expired token), 3 signed in on another device, 4 connection lost (the client reconnects
 * by itself). The server answers a ping with a ping; a connection silent for longer than the
 * ping interval plus the ping timeout is dropped. Results reach the callbacks on the client's
 * callback thread.
 */
public class PhotonIMClient {
    static final int CMD_LOGIN = 1;
    static final int CMD_PING = 2;
    static final int CMD_ACK = 3;
    static final int CMD_KICK = 4;
    static final int CMD_MESSAGE = 5;
    static final int CMD_ROOM_MESSAGE = 6;
    static final int CMD_JOIN_ROOM = 7;
    static final int CMD_QUIT_ROOM = 8;
    static final int CMD_CONSUME = 9;
    static final int CMD_LOGOUT = 10;

    public static final int STATE_LOGIN = 1;
    public static final int STATE_AUTH_FAILED = 2;
    public static final int STATE_KICKED = 3;
    public static final int STATE_DISCONNECTED = 4;

    public static final int CODE_TIMEOUT = -1;
    public static final int CODE_NOT_CONNECTED = -2;

    private static final String TAG = "PIM";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final long MAX_BACKOFF = 30000L;

    public interface PhotonIMSendCallback {
        void onSent(int code, String msg, long retTime);
    }

    public interface PhotonIMReSendCallback {
        void onSent(int code, String msg, long retTime, int chatType, String chatWith, String msgId);
    }

    public interface PhotonIMStateListener {
        void onStateChange(int state, int code, String msg);
    }

    public interface PhotonIMCommonListener {
        String onAppVersion();
    }

    /**
     * Receives what the server pushes. packetId and seqId go back through consumePacket once the
     * message is handled.
     */
    public static class PhotonIMMessageReceiver {
        public void onReceiveMessage(PhotonIMMessage message, String packetId, long seqId) {
        }

        public void onReceiveRoomMessage(PhotonIMMessage message) {
        }
    }

    private static final class Pending {
        final PhotonIMSendCallback callback;
        final PhotonIMMessage message;
        final boolean resent;
        ScheduledFuture<?> timeout;

        Pending(PhotonIMSendCallback callback, PhotonIMMessage message, boolean resent) {
            this.callback = callback;
            this.message = message;
            this.resent = resent;
        }
    }

    private static volatile PhotonIMClient instance;

    private final ExecutorService writer = Executors.newSingleThreadExecutor(named("photon-im-writer"));
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(named("photon-im-callback"));
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(named("photon-im-timer"));
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    private final List<PhotonIMMessage> resendQueue = new ArrayList<>();
    private final Object writeLock = new Object();

    private volatile PhotonIMStateListener stateListener;
    private volatile PhotonIMMessageReceiver messageReceiver;
    private volatile PhotonIMReSendCallback reSendCallback;
    private volatile PhotonIMCommonListener commonListener;

    private volatile String attachedUserId;
    private volatile String userId;
    private volatile String token;
    private volatile Map<String, String> loginExtra = new HashMap<>();

    private volatile boolean running;
    private volatile int generation;
    private volatile boolean loggedIn;
    private volatile Socket socket;
    private volatile OutputStream output;
    private volatile String loginId;
    private volatile long lastReceived;
    private Thread connectThread;
    private ScheduledFuture<?> pingTask;

    protected PhotonIMClient() {
    }

    public static PhotonIMClient getInstance() {
        if (instance == null) {
            synchronized (PhotonIMClient.class) {
                if (instance == null) {
                    instance = new PhotonIMClient();
                }
            }
        }
        return instance;
    }

    private static ThreadFactory named(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    public void setPhotonIMStateListener(PhotonIMStateListener listener) {
        this.stateListener = listener;
    }

    public void setPhotonIMMessageReceiver(PhotonIMMessageReceiver receiver) {
        this.messageReceiver = receiver;
    }

    public void setPhotonIMReSendCallback(PhotonIMReSendCallback callback) {
        this.reSendCallback = callback;
    }

    public void setPhotonIMCommonListener(PhotonIMCommonListener listener) {
        this.commonListener = listener;
    }

    /**
     * Binds the client to a user before login; the user is the default sender.
     */
    public void attachUserId(String uid) {
        this.attachedUserId = uid;
    }

    public void detachUserId() {
        this.attachedUserId = null;
    }

    /**
     * Connects (or reconnects) and logs in. Extra keys "appId", "customHost" and
     * "historyEndpointType" configure the history API; every entry is also sent with the login.
     */
    public synchronized void login(String uid, String tk, Map<String, String> extra) {
        if (!TextUtils.equals(uid, userId)) {
            // another user: what the earlier one left to send is dropped, as on logout
            synchronized (resendQueue) {
                resendQueue.clear();
            }
            failAllPending(CODE_NOT_CONNECTED, "logout");
        }
        this.userId = uid;
        this.token = tk;
        this.loginExtra = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
        int endpointType = 0;
        try {
            endpointType = Integer.parseInt(String.valueOf(loginExtra.get("historyEndpointType")));
        } catch (NumberFormatException ignore) {
        }
        UserSession.set(uid, tk, loginExtra.get("customHost"), endpointType);
        if (loginExtra.containsKey("appId")) {
            AppInfo.setAppId(loginExtra.get("appId"));
        }
        if (running && connectThread != null && connectThread.isAlive()) {
            // already connecting: drop the socket (and end a wait between attempts) so the loop logs in again with the new token
            closeSocket();
            connectThread.interrupt();
            return;
        }
        running = true;
        final int gen = ++generation;
        connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                connectLoop(gen);
            }
        }, "photon-im-connect");
        connectThread.setDaemon(true);
        connectThread.start();
    }

    public synchronized void logout() {
        running = false;
        if (loggedIn) {
            final String uid = userId;
            writer.execute(new Runnable() {
                @Override
                public void run() {
                    writeFrame(CMD_LOGOUT, 0, MessageReceipt.newBuilder().setId(newId())
                            .setFr(uid == null ? "" : uid).setTime(System.currentTimeMillis()).build());
                    closeSocket();
                }
            });
        } else {
            closeSocket();
        }
        loggedIn = false;
        userId = null;
        token = null;
        UserSession.clear();
        synchronized (resendQueue) {
            resendQueue.clear();
        }
        failAllPending(CODE_NOT_CONNECTED, "logout");
    }

    public void sendMessage(PhotonIMMessage message, int timeoutMillis, PhotonIMSendCallback callback) {
        if (message == null) {
            return;
        }
        if (TextUtils.isEmpty(message.id)) {
            message.id = newId();
        }
        if (TextUtils.isEmpty(message.from)) {
            message.from = attachedUserId != null ? attachedUserId : userId;
        }
        if (message.time == 0) {
            message.time = System.currentTimeMillis();
        }
        send(message.id, CMD_MESSAGE, message.chatType, toChatMessage(message), timeoutMillis,
                new Pending(callback, message, false));
    }

    public void sendJoinRoom(String roomId, int timeoutMillis, PhotonIMSendCallback callback) {
        sendRoomEvent(CMD_JOIN_ROOM, roomId, timeoutMillis, callback);
    }

    public void sendQuitRoom(String roomId, int timeoutMillis, PhotonIMSendCallback callback) {
        sendRoomEvent(CMD_QUIT_ROOM, roomId, timeoutMillis, callback);
    }

    /**
     * Tells the server a pushed message was handled, so it is not delivered again.
     */
    public void consumePacket(String packetId, long seqId) {
        if (TextUtils.isEmpty(packetId) || !loggedIn) {
            return;
        }
        final MessageReceipt receipt = MessageReceipt.newBuilder()
                .setId(packetId)
                .setTime(seqId)
                .setFr(userId == null ? "" : userId)
                .build();
        writer.execute(new Runnable() {
            @Override
            public void run() {
                writeFrame(CMD_CONSUME, 0, receipt);
            }
        });
    }

    private void sendRoomEvent(int cmd, String roomId, int timeoutMillis, PhotonIMSendCallback callback) {
        String id = newId();
        RoomEvent event = RoomEvent.newBuilder()
                .setId(id)
                .setRoomId(roomId == null ? "" : roomId)
                .setTime(System.currentTimeMillis())
                .build();
        send(id, cmd, 0, event, timeoutMillis, new Pending(callback, null, false));
    }

    private void send(final String id, final int cmd, final int chatType, final MessageLite payload,
                      int timeoutMillis, final Pending entry) {
        if (!loggedIn) {
            deliver(entry, CODE_NOT_CONNECTED, "not connected", 0);
            return;
        }
        pending.put(id, entry);
        entry.timeout = timer.schedule(new Runnable() {
            @Override
            public void run() {
                Pending p = pending.remove(id);
                if (p != null) {
                    deliver(p, CODE_TIMEOUT, "timeout", 0);
                }
            }
        }, Math.max(timeoutMillis, 100), TimeUnit.MILLISECONDS);
        writer.execute(new Runnable() {
            @Override
            public void run() {
                if (!writeFrame(cmd, chatType, payload)) {
                    Pending p = pending.remove(id);
                    if (p != null) {
                        cancelTimeout(p);
                        if (p.message != null) {
                            synchronized (resendQueue) {
                                resendQueue.add(p.message);
                            }
                        }
                        deliver(p, CODE_NOT_CONNECTED, "send failed", 0);
                    }
                }
            }
        });
    }

    private void deliver(final Pending p, final int code, final String msg, final long time) {
        callbacks.execute(new Runnable() {
            @Override
            public void run() {
                if (p.resent) {
                    PhotonIMReSendCallback cb = reSendCallback;
                    if (cb != null && p.message != null) {
                        cb.onSent(code, msg, time, p.message.chatType, p.message.to, p.message.id);
                    }
                } else if (p.callback != null) {
                    p.callback.onSent(code, msg, time);
                }
            }
        });
    }

    private void notifyState(final int state, final int code, final String msg) {
        PimLog.logDebug(TAG, "state " + state + " code " + code + " " + msg);
        final PhotonIMStateListener listener = stateListener;
        if (listener == null) {
            return;
        }
        callbacks.execute(new Runnable() {
            @Override
            public void run() {
                listener.onStateChange(state, code, msg);
            }
        });
    }

    private static void cancelTimeout(Pending p) {
        if (p.timeout != null) {
            p.timeout.cancel(false);
        }
    }

    private void failAllPending(int code, String msg) {
        Iterator<Map.Entry<String, Pending>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Pending p = it.next().getValue();
            it.remove();
            cancelTimeout(p);
            deliver(p, code, msg, 0);
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }

    // ---- connection ----

    private HostAddress pickHost(int attempt) {
        PrimarySocketManager primary = PrimarySocketManager.getInstance();
        // the secondary pool is tried once the whole primary pool failed in a row
        if (attempt < primary.size()) {
            return primary.nextHost();
        }
        HostAddress address = SecondarySocketManager.getInstance().nextHost();
        return address != null ? address : primary.nextHost();
    }

    private boolean alive(int gen) {
        return running && gen == generation;
    }

    private void connectLoop(int gen) {
        int attempt = 0;
        long backoff = 1000L;
        while (alive(gen)) {
            HostAddress address = pickHost(attempt);
            if (address == null) {
                notifyState(STATE_DISCONNECTED, CODE_NOT_CONNECTED, "no host");
                return;
            }
            boolean wasLoggedIn = false;
            Socket s = null;
            try {
                s = new Socket();
                s.connect(new InetSocketAddress(address.host, address.port), CONNECT_TIMEOUT);
                s.setSoTimeout((int) ImPreferences.getPingTimeoutMillis());
                s.setTcpNoDelay(true);
                synchronized (this) {
                    if (gen != generation) {
                        throw new IOException("superseded");
                    }
                    socket = s;
                    output = new BufferedOutputStream(s.getOutputStream());
                }
                lastReceived = System.currentTimeMillis();
                sendLogin();
                wasLoggedIn = readLoop(gen, address, new BufferedInputStream(s.getInputStream()));
            } catch (IOException e) {
                PimLog.logDebug(TAG, "connect " + address + " failed: " + e.getMessage());
            } finally {
                synchronized (this) {
                    if (gen == generation) {
                        boolean hadLogin = loggedIn;
                        wasLoggedIn |= hadLogin;
                        loggedIn = false;
                        stopPing();
                        closeSocket();
                        if (hadLogin) {
                            if (alive(gen)) {
                                failAllPendingForResend();
                                notifyState(STATE_DISCONNECTED, 0, "disconnected");
                            } else {
                                failAllPending(CODE_NOT_CONNECTED, "closed");
                            }
                        }
                    }
                }
                if (s != null) {
                    try {
                        s.close();
                    } catch (IOException ignore) {
                    }
                }
            }
            if (!alive(gen)) {
                break;
            }
            if (wasLoggedIn) {
                attempt = 0;
                backoff = 1000L;
            } else {
                attempt++;
            }
            try {
                Thread.sleep(backoff);
            } catch (InterruptedException e) {
                if (!alive(gen)) {
                    break;
                }
            }
            backoff = Math.min(backoff * 2, MAX_BACKOFF);
        }
    }

    private void sendLogin() throws IOException {
        loginId = newId();
        Map<String, String> extra = new HashMap<>(loginExtra);
        extra.put("token", token == null ? "" : token);
        extra.put("os", "android");
        PhotonIMCommonListener common = commonListener;
        if (common != null) {
            String version = common.onAppVersion();
            if (version != null) {
                extra.put("appVersion", version);
            }
        }
        ChatMessage login = ChatMessage.newBuilder()
                .setId(loginId)
                .setFr(userId == null ? "" : userId)
                .setTime(System.currentTimeMillis())
                .putAllExtra(extra)
                .build();
        if (!writeFrame(CMD_LOGIN, 0, login)) {
            throw new IOException("login not written");
        }
    }

    /**
     * Reads frames until the socket closes. Returns whether the login succeeded on this socket.
     */
    private boolean readLoop(int gen, HostAddress address, InputStream in) throws IOException {
        boolean ok = false;
        while (alive(gen)) {
            int first;
            try {
                first = in.read();
            } catch (SocketTimeoutException e) {
                long idle = System.currentTimeMillis() - lastReceived;
                if (idle > ImPreferences.getPingIntervalMillis() + ImPreferences.getPingTimeoutMillis()) {
                    throw new IOException("ping timeout");
                }
                continue;
            }
            if (first == -1) {
                return ok;
            }
            // length prefix (varint), then the DataPacket bytes
            int size = CodedInputStream.readRawVarint32(first, in);
            byte[] frame = new byte[size];
            int read = 0;
            while (read < size) {
                int n = in.read(frame, read, size - read);
                if (n < 0) {
                    return ok;
                }
                read += n;
            }
            DataPacket packet = DataPacket.parser().parseFrom(frame);
            lastReceived = System.currentTimeMillis();
            switch (packet.arg1_) {
                case CMD_ACK:
                    ResponseMessage response = ResponseMessage.parser().parseFrom(packet.data_);
                    if (response.getId().equals(loginId)) {
                        if (response.getEc() == 0) {
                            ok = true;
                            loggedIn = true;
                            if (address != null) {
                                if (PrimarySocketManager.hosts.contains(address)) {
                                    PrimarySocketManager.getInstance().markConnected(address);
                                } else {
                                    SecondarySocketManager.getInstance().markConnected(address);
                                }
                            }
                            startPing();
                            notifyState(STATE_LOGIN, 0, response.getEm());
                            resendQueued();
                        } else {
                            // a refused login is final until login() is called again
                            running = false;
                            notifyState(STATE_AUTH_FAILED, response.getEc(), response.getEm());
                            return false;
                        }
                    } else {
                        Pending p = pending.remove(response.getId());
                        if (p != null) {
                            cancelTimeout(p);
                            deliver(p, response.getEc(), response.getEm(), response.getTime());
                        }
                    }
                    break;
                case CMD_KICK:
                    running = false;
                    notifyState(STATE_KICKED, 0, "kicked");
                    return ok;
                case CMD_MESSAGE:
                case CMD_ROOM_MESSAGE:
                    dispatch(packet.arg1_, packet.arg2_, ChatMessage.parser().parseFrom(packet.data_));
                    break;
                default:
                    // pings and unknown commands only refresh lastReceived
                    break;
            }
        }
        return ok;
    }

    private void dispatch(final int cmd, int chatType, ChatMessage chat) {
        final PhotonIMMessage message = new PhotonIMMessage();
        message.id = chat.id_;
        message.from = chat.fr_;
        message.to = chat.to_;
        message.time = chat.time_;
        message.chatType = chatType;
        PhotonIMTextBody body = new PhotonIMTextBody();
        body.content = chat.dataCase_ == 2 ? ((TextMessage) chat.data_).text_ : "";
        message.body = body;
        long seq = chat.time_;
        String seqText = chat.interExtra_.get("seq");
        if (seqText != null) {
            try {
                seq = Long.parseLong(seqText);
            } catch (NumberFormatException ignore) {
            }
        }
        final long seqId = seq;
        final PhotonIMMessageReceiver receiver = messageReceiver;
        if (receiver == null) {
            return;
        }
        callbacks.execute(new Runnable() {
            @Override
            public void run() {
                if (cmd == CMD_ROOM_MESSAGE) {
                    receiver.onReceiveRoomMessage(message);
                } else {
                    receiver.onReceiveMessage(message, message.id, seqId);
                }
            }
        });
    }

    private static ChatMessage toChatMessage(PhotonIMMessage message) {
        ChatMessage.ChatMessageBuilder builder = ChatMessage.newBuilder()
                .setId(message.id)
                .setFr(message.from == null ? "" : message.from)
                .setTo(message.to == null ? "" : message.to)
                .setTime(message.time);
        if (message.body instanceof PhotonIMTextBody) {
            String content = ((PhotonIMTextBody) message.body).content;
            builder.setText(TextMessage.newBuilder().setText(content == null ? "" : content).build());
        }
        builder.putInterExtra("messageType", String.valueOf(message.messageType));
        return builder.build();
    }

    /**
     * Messages still waiting for an answer when the connection dropped are sent again after the
     * next login; their results go to the resend callback.
     */
    private void failAllPendingForResend() {
        Iterator<Map.Entry<String, Pending>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Pending p = it.next().getValue();
            it.remove();
            cancelTimeout(p);
            if (p.message != null) {
                synchronized (resendQueue) {
                    resendQueue.add(p.message);
                }
            }
            deliver(p, CODE_NOT_CONNECTED, "disconnected", 0);
        }
    }

    private void resendQueued() {
        List<PhotonIMMessage> queued;
        synchronized (resendQueue) {
            queued = new ArrayList<>(resendQueue);
            resendQueue.clear();
        }
        for (PhotonIMMessage message : queued) {
            send(message.id, CMD_MESSAGE, message.chatType, toChatMessage(message), 15000,
                    new Pending(null, message, true));
        }
    }

    private synchronized void startPing() {
        stopPing();
        long interval = ImPreferences.getPingIntervalMillis();
        pingTask = timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                writer.execute(new Runnable() {
                    @Override
                    public void run() {
                        writeFrame(CMD_PING, 0, null);
                    }
                });
            }
        }, interval, interval, TimeUnit.MILLISECONDS);
    }

    private synchronized void stopPing() {
        if (pingTask != null) {
            pingTask.cancel(false);
            pingTask = null;
        }
    }

    private boolean writeFrame(int cmd, int arg2, MessageLite payload) {
        OutputStream out = output;
        if (out == null) {
            return false;
        }
        ByteString data = payload == null ? ByteString.EMPTY : payload.toByteString();
        DataPacket packet = DataPacket.newBuilder()
                .setArg1(cmd)
                .setArg2(arg2)
                .setData(data)
                .setSize(data.size())
                .build();
        try {
            synchronized (writeLock) {
                packet.writeDelimitedTo(out);
                out.flush();
            }
            return true;
        } catch (IOException e) {
            PimLog.logDebug(TAG, "write failed: " + e.getMessage());
            closeSocket();
            return false;
        }
    }

    private void closeSocket() {
        Socket s = socket;
        socket = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignore) {
            }
        }
    }
}
