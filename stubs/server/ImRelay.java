// Stand-in for the app's own IM server (which can't be had): a relay on 127.0.0.1 speaking the
// frames the app's socket client (com.galravan.photon.im.PhotonIMClient) writes and reads — each
// frame a varint length then a DataPacket {1 arg1 command, 2 arg2 chat type, 3 data, 4 size}. It
// checks the login token against State's sessions, answers requests with an ACK holding a
// ResponseMessage {1 id, 3 time, 4 ec, 5 em}, and hands each chat message on to the user (or the
// members of the family) it is sent to, keeping it until the receiver consumes it.
package server;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ImRelay {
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

    /** A frame kept for a user until consumed. */
    private static final class Held {
        final String id;
        final int cmd;
        final int arg2;
        final byte[] data;

        Held(String id, int cmd, int arg2, byte[] data) {
            this.id = id;
            this.cmd = cmd;
            this.arg2 = arg2;
            this.data = data;
        }
    }

    private final class Conn implements Runnable {
        final Socket socket;
        final OutputStream out;
        String uid;
        final Set<String> rooms = new LinkedHashSet<>();

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new BufferedOutputStream(socket.getOutputStream());
        }

        @Override
        public void run() {
            try (Socket s = socket) {
                InputStream in = new BufferedInputStream(s.getInputStream());
                while (true) {
                    int first = in.read();
                    if (first == -1) {
                        break;
                    }
                    int size = CodedInputStream.readRawVarint32(first, in);
                    byte[] frame = new byte[size];
                    int read = 0;
                    while (read < size) {
                        int n = in.read(frame, read, size - read);
                        if (n < 0) {
                            return;
                        }
                        read += n;
                    }
                    if (!handle(this, Fields.parse(frame))) {
                        break;
                    }
                }
            } catch (IOException ignored) {
                // connection gone
            } finally {
                drop(this);
            }
        }

        synchronized void write(int cmd, int arg2, byte[] data) {
            try {
                ByteString bytes = ByteString.copyFrom(data == null ? new byte[0] : data);
                int bodySize = CodedOutputStream.computeInt32Size(1, cmd) + CodedOutputStream.computeInt32Size(2, arg2)
                        + CodedOutputStream.computeBytesSize(3, bytes) + CodedOutputStream.computeInt32Size(4, bytes.size());
                CodedOutputStream c = CodedOutputStream.newInstance(out);
                c.writeUInt32NoTag(bodySize);
                c.writeInt32(1, cmd);
                c.writeInt32(2, arg2);
                c.writeBytes(3, bytes);
                c.writeInt32(4, bytes.size());
                c.flush();
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** The fields of one protobuf message: strings/bytes and varints by field number; map entries of
     * field 100 (ChatMessage.extra) collected apart. */
    static final class Fields {
        final Map<Integer, Object> values = new HashMap<>();
        final Map<String, String> extra = new HashMap<>();
        /** Map entries of field 101 (ChatMessage.interExtra). */
        final Map<String, String> inter = new HashMap<>();

        static Fields parse(byte[] bytes) throws IOException {
            Fields f = new Fields();
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            while (true) {
                int tag = in.readTag();
                if (tag == 0) {
                    return f;
                }
                int number = WireFormat.getTagFieldNumber(tag);
                switch (WireFormat.getTagWireType(tag)) {
                    case WireFormat.WIRETYPE_VARINT:
                        f.values.put(number, in.readInt64());
                        break;
                    case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                        ByteString b = in.readBytes();
                        if (number == 100 || number == 101) {
                            Fields entry = parse(b.toByteArray());
                            (number == 100 ? f.extra : f.inter).put(entry.str(1), entry.str(2));
                        } else {
                            f.values.put(number, b);
                        }
                        break;
                    default:
                        in.skipField(tag);
                }
            }
        }

        long num(int n) {
            Object v = values.get(n);
            return v instanceof Long ? (Long) v : 0;
        }

        String str(int n) {
            Object v = values.get(n);
            return v instanceof ByteString ? ((ByteString) v).toStringUtf8() : "";
        }

        byte[] bytes(int n) {
            Object v = values.get(n);
            return v instanceof ByteString ? ((ByteString) v).toByteArray() : new byte[0];
        }
    }

    private final State state;
    private final Map<String, Conn> online = new ConcurrentHashMap<>();
    private final Map<String, List<Held>> held = new HashMap<>();
    private ServerSocket server;
    private Thread acceptor;

    public ImRelay(State state) {
        this.state = state;
        state.relay = this;
    }

    /** Hands a notice of the server's own (sender "0", a JSON text the app's receiver reads) to the user. */
    public void notice(String uid, String json) {
        String id = "notice" + System.nanoTime();
        deliver(uid, new Held(id, CMD_MESSAGE, 1, ownMessage(id, "0", uid, json)));
    }

    /** Hands a chat message that the server writes in a user's name (sender from, to the user to) to the user uid. */
    public void message(String uid, String from, String to, String json) {
        String id = "notice" + System.nanoTime();
        deliver(uid, new Held(id, CMD_MESSAGE, 1, ownMessage(id, from, to, json)));
    }

    /** Whether the user's connection has joined the room's channel (and so gets its events). */
    public boolean inRoom(String uid, String roomId) {
        Conn c = online.get(uid);
        return c != null && c.rooms.contains(roomId);
    }

    /** Hands a room event of the server's own (sender "0", a JSON text) to the room's connections but the leaver's. */
    public void roomNotice(String roomId, String leaver, String json) {
        byte[] buf = ownMessage("room" + System.nanoTime(), "0", roomId, json);
        for (Conn other : online.values()) {
            if (!leaver.equals(other.uid) && other.rooms.contains(roomId)) {
                other.write(CMD_ROOM_MESSAGE, 3, buf);
            }
        }
    }

    /** A message frame from the server (sender "0", or a user it writes for) to a user or a room, its body the JSON text. */
    private static byte[] ownMessage(String id, String sender, String to, String json) {
        try {
            ByteString text = ByteString.copyFromUtf8(json);
            byte[] body = new byte[CodedOutputStream.computeBytesSize(1, text)];
            CodedOutputStream b = CodedOutputStream.newInstance(body);
            b.writeBytes(1, text);
            ByteString bodyBytes = ByteString.copyFrom(body);
            ByteString idBytes = ByteString.copyFromUtf8(id);
            ByteString from = ByteString.copyFromUtf8(sender);
            ByteString toBytes = ByteString.copyFromUtf8(to);
            long time = System.currentTimeMillis();
            byte[] buf = new byte[CodedOutputStream.computeBytesSize(2, bodyBytes) + CodedOutputStream.computeBytesSize(51, idBytes)
                    + CodedOutputStream.computeInt64Size(52, time) + CodedOutputStream.computeBytesSize(53, from)
                    + CodedOutputStream.computeBytesSize(54, toBytes)];
            CodedOutputStream c = CodedOutputStream.newInstance(buf);
            c.writeBytes(2, bodyBytes);
            c.writeBytes(51, idBytes);
            c.writeInt64(52, time);
            c.writeBytes(53, from);
            c.writeBytes(54, toBytes);
            c.checkNoSpaceLeft();
            return buf;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Listens on 127.0.0.1:port (0 = any free port, see getPort()). */
    public synchronized ImRelay start(int port) throws IOException {
        if (server != null) {
            return this;
        }
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final ServerSocket ss = server;
        acceptor = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    s.setTcpNoDelay(true);
                    Thread t = new Thread(new Conn(s), "im-relay-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    break;
                }
            }
        }, "im-relay-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            server = null;
            for (Conn c : online.values()) {
                c.close();
            }
            online.clear();
        }
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    /** Whether the user has a logged-in connection. */
    public boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    private static long parseLong(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] ack(String id, int ec, String em) {
        try {
            ByteString idBytes = ByteString.copyFromUtf8(id);
            ByteString emBytes = ByteString.copyFromUtf8(em);
            long time = System.currentTimeMillis();
            byte[] buf = new byte[CodedOutputStream.computeBytesSize(1, idBytes)
                    + CodedOutputStream.computeInt64Size(3, time) + CodedOutputStream.computeInt32Size(4, ec)
                    + CodedOutputStream.computeBytesSize(5, emBytes)];
            CodedOutputStream c = CodedOutputStream.newInstance(buf);
            c.writeBytes(1, idBytes);
            c.writeInt64(3, time);
            c.writeInt32(4, ec);
            c.writeBytes(5, emBytes);
            c.checkNoSpaceLeft();
            return buf;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Handles one frame; false ends the connection. */
    private boolean handle(Conn conn, Fields packet) throws IOException {
        int cmd = (int) packet.num(1);
        int chatType = (int) packet.num(2);
        byte[] data = packet.bytes(3);
        if (cmd == CMD_LOGIN) {
            Fields login = Fields.parse(data);
            String uid = login.str(53);
            State.User u = state.byToken(login.extra.getOrDefault("token", ""));
            if (u == null || !u.uid.equals(uid)) {
                conn.write(CMD_ACK, 0, ack(login.str(51), 403, "token expired"));
                return false;
            }
            Conn old = online.put(uid, conn);
            if (old != null && old != conn) {
                old.write(CMD_KICK, 0, null);
                old.close();
            }
            conn.uid = uid;
            conn.write(CMD_ACK, 0, ack(login.str(51), 0, "ok"));
            List<Held> waiting;
            synchronized (held) {
                waiting = new ArrayList<>(held.getOrDefault(uid, new ArrayList<>()));
            }
            for (Held h : waiting) {
                conn.write(h.cmd, h.arg2, h.data);
            }
            return true;
        }
        if (conn.uid == null) {
            return false;
        }
        switch (cmd) {
            case CMD_PING:
                conn.write(CMD_PING, 0, null);
                return true;
            case CMD_MESSAGE: {
                Fields msg = Fields.parse(data);
                String id = msg.str(51);
                String to = msg.str(54);
                State.User target = state.user(to);
                State.Family family;
                boolean isRoom;
                Set<String> members = new LinkedHashSet<>();
                synchronized (state) {
                    family = state.families.get(to);
                    isRoom = state.rooms.containsKey(to);
                    if (family != null) {
                        members.addAll(family.members);
                    }
                }
                if (target != null && target.blacklist.contains(conn.uid)) {
                    conn.write(CMD_ACK, 0, ack(id, 1001, "blocked"));
                    return true;
                }
                String text = msg.values.containsKey(2) ? Fields.parse(msg.bytes(2)).str(1) : "";
                Set<String> receivers = new LinkedHashSet<>();
                int type = (int) parseLong(msg.inter.get("messageType"));
                if (target != null) {
                    receivers.add(target.uid);
                    state.sendMessage(conn.uid, target.uid, "text", text).messageType = type;
                } else if (family != null && members.contains(conn.uid)) {
                    receivers.addAll(members);
                    receivers.remove(conn.uid);
                    // kept for the group history call (Api getHisMsgList)
                    state.sendMessage(conn.uid, family.familyId, "text", text).messageType = type;
                } else if (isRoom || joined(to)) {
                    // a room chat message: to every connection in the room
                    conn.write(CMD_ACK, 0, ack(id, 0, "ok"));
                    for (Conn other : online.values()) {
                        if (other != conn && other.rooms.contains(to)) {
                            other.write(CMD_ROOM_MESSAGE, chatType, data);
                        }
                    }
                    return true;
                } else {
                    conn.write(CMD_ACK, 0, ack(id, 404, "no such receiver"));
                    return true;
                }
                conn.write(CMD_ACK, 0, ack(id, 0, "ok"));
                for (String r : receivers) {
                    deliver(r, new Held(id, CMD_MESSAGE, chatType, data));
                }
                return true;
            }
            case CMD_ROOM_MESSAGE: {
                Fields msg = Fields.parse(data);
                String roomId = msg.str(54);
                conn.write(CMD_ACK, 0, ack(msg.str(51), 0, "ok"));
                for (Conn other : online.values()) {
                    if (other != conn && other.rooms.contains(roomId)) {
                        other.write(CMD_ROOM_MESSAGE, chatType, data);
                    }
                }
                return true;
            }
            case CMD_JOIN_ROOM:
            case CMD_QUIT_ROOM: {
                Fields event = Fields.parse(data);
                String roomId = event.str(2);
                if (cmd == CMD_JOIN_ROOM) {
                    conn.rooms.add(roomId);
                } else {
                    conn.rooms.remove(roomId);
                }
                conn.write(CMD_ACK, 0, ack(event.str(1), 0, "ok"));
                return true;
            }
            case CMD_CONSUME: {
                String id = Fields.parse(data).str(1);
                synchronized (held) {
                    List<Held> list = held.get(conn.uid);
                    if (list != null) {
                        for (Iterator<Held> it = list.iterator(); it.hasNext(); ) {
                            if (it.next().id.equals(id)) {
                                it.remove();
                            }
                        }
                    }
                }
                return true;
            }
            case CMD_LOGOUT:
                return false;
            default:
                return true;
        }
    }

    private boolean joined(String roomId) {
        for (Conn c : online.values()) {
            if (c.rooms.contains(roomId)) {
                return true;
            }
        }
        return false;
    }

    private void deliver(String uid, Held h) {
        synchronized (held) {
            held.computeIfAbsent(uid, k -> new ArrayList<>()).add(h);
        }
        Conn c = online.get(uid);
        if (c != null) {
            c.write(h.cmd, h.arg2, h.data);
        }
    }

    private void drop(Conn conn) {
        if (conn.uid != null) {
            online.remove(conn.uid, conn);
        }
    }
}
