// Stand-in for the app's own back-end (which can't be had): the in-memory state the replacement
// server (MatchServer) answers from — users, sessions, likes/visits, friends, messages, rooms and
// seats, families, feeds/comments, gifts and coin accounts. All methods lock the whole state.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class State {

    public static final class User {
        public final String uid;
        public String mobile = "";
        public String token = "";
        public String csrf = "";
        public boolean registered;
        public String userName = "";
        public String sex = "female";           // male | female
        public String birthday = "1995-01-01";
        public int cityId = 12;
        public String cityName = "北京";
        public int provinceId = 1;
        public String provinceName = "北京";
        public int height = 165;
        public int weight;
        public String profession = "";
        public String salary = "";
        public String avatar = "";
        public String declaration = "";
        public String sign = "";
        public String wechat = "";
        public int isMatchMaker;
        public int realStatus;
        public long lastActive = System.currentTimeMillis();
        public long coins;
        public long income;
        public String roomId = "";
        public String familyId = "";
        /** Video call price (coins a minute) and whether video calls are accepted (no do-not-disturb). */
        public int callPrice = 0;
        public boolean callSwitch = true;
        /** The same for voice calls. */
        public int audioPrice = 0;
        public boolean audioSwitch = true;
        /** Any other profile field sent to updateProfile, echoed back in the profile. */
        public final Map<String, String> extra = new LinkedHashMap<>();
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> friends = new LinkedHashSet<>();
        public final Set<String> blacklist = new LinkedHashSet<>();
        /** When the user blocked each one of the blacklist. */
        public final Map<String, Long> blockTimes = new LinkedHashMap<>();
        public final List<Visit> visitors = new ArrayList<>();
        public final List<Apply> applies = new ArrayList<>();
        public final List<String> photos = new ArrayList<>();
        public final Map<String, Integer> giftsReceived = new LinkedHashMap<>();
        /** Coins spent on gifts to this user, by sender: the guard ranks. */
        public final Map<String, Long> giftsFrom = new LinkedHashMap<>();
        /** Gifts the user sent, by gift id (a blind box's schedule counts them). */
        public final Map<String, Integer> giftsSent = new LinkedHashMap<>();
        public final Map<String, String> switches = new LinkedHashMap<>();
        public final List<String> labels = new ArrayList<>();
        /** Tags of the person the user wants to meet (group "4" of the tag table). */
        public final List<String> wantLabels = new ArrayList<>();
        public final List<String> shortCuts = new ArrayList<>();
        public String youthPassword = "";
        public String loverUid = "";
        public final List<String> videos = new ArrayList<>();
        public int signDays;
        public String lastSignDate = "";
        /** Families the user looked at without being a member, latest first. */
        public final List<String> familyVisits = new ArrayList<>();

        User(String uid) {
            this.uid = uid;
        }

        public boolean isMale() {
            return "male".equals(sex);
        }

        public int age() {
            try {
                int year = Integer.parseInt(birthday.substring(0, 4));
                return Math.max(18, java.time.LocalDate.now().getYear() - year);
            } catch (RuntimeException e) {
                return 25;
            }
        }

        public int sexCode() {
            return isMale() ? 1 : 2;
        }
    }

    public static final class Visit {
        public final String uid;
        public final long time;

        Visit(String uid, long time) {
            this.uid = uid;
            this.time = time;
        }
    }

    public static final class Apply {
        public final String id;
        public final String fromUid;
        public final String text;
        public final long time;
        public int status;                      // 0 pending, 1 agreed, 2 refused

        Apply(String id, String fromUid, String text, long time) {
            this.id = id;
            this.fromUid = fromUid;
            this.text = text;
            this.time = time;
        }
    }

    public static final class Message {
        public final long id;
        public final String from;
        public final String to;
        public final String type;
        public final String text;
        public final long time;
        public boolean read;
        /** The IM client's own message type, for messages relayed by ImRelay. */
        public int messageType;

        Message(long id, String from, String to, String type, String text, long time) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.type = type;
            this.text = text;
            this.time = time;
        }
    }

    public static final class Room {
        public final String roomId;
        public final String ownerUid;
        public String name;
        public String mode;                     // maker, friend, angelVideo, superVoice, superVideo, superAuction, superLove
        public String declaration = "";
        public boolean open = true;
        public final long created = System.currentTimeMillis();
        public final Set<String> online = new LinkedHashSet<>();
        /** seat index -> uid ("" = empty). Seat 0 is the host. */
        public String[] seats = new String[]{"", "", ""};
        public final Set<String> micMuted = new LinkedHashSet<>();
        public final Set<String> admins = new LinkedHashSet<>();
        public final Set<String> blacklist = new LinkedHashSet<>();
        public final List<String> seatApplies = new ArrayList<>();
        /** uid -> seat the owner invited the user up to. */
        public final Map<String, Integer> invites = new LinkedHashMap<>();
        public final Set<String> forbidden = new LinkedHashSet<>();
        /** Users who follow the room. */
        public final Set<String> followers = new LinkedHashSet<>();
        /** Room games and flags (love planet stage, ...). */
        public final Map<String, String> extra = new LinkedHashMap<>();

        Room(String roomId, String ownerUid) {
            this.roomId = roomId;
            this.ownerUid = ownerUid;
        }
    }

    public static final class Family {
        public final String familyId;
        public String ownerUid;
        public String name;
        public String icon = "";
        public String notice = "";
        public final long created = System.currentTimeMillis();
        public final Set<String> members = new LinkedHashSet<>();
        public final List<String> applies = new ArrayList<>();
        /** uid -> when the user applied to join. */
        public final Map<String, Long> applyTimes = new LinkedHashMap<>();
        /** Visitors who looked at the family without being members, latest first. */
        public final List<String> guests = new ArrayList<>();
        /** 1 when visitors may open the family's chat. */
        public int guestOpen;
        public final List<RedBag> redBags = new ArrayList<>();
        public long contribution;

        Family(String familyId, String ownerUid) {
            this.familyId = familyId;
            this.ownerUid = ownerUid;
        }
    }

    /** A red bag sent to a family's chat: it opens delaySeconds after it was sent (once its order is paid). */
    public static final class RedBag {
        public final String bagId;
        public final String uid;
        public final String startType;
        public final int delaySeconds;
        public final long time = System.currentTimeMillis();

        RedBag(String bagId, String uid, String startType, int delaySeconds) {
            this.bagId = bagId;
            this.uid = uid;
            this.startType = startType;
            this.delaySeconds = delaySeconds;
        }
    }

    public static final class Comment {
        public final String commentId;
        public final String feedId;
        public final String uid;
        public final String text;
        public final String parentId;           // "" for a top-level comment
        public final String replyUid;
        public final long time;
        public final Set<String> likes = new LinkedHashSet<>();

        Comment(String commentId, String feedId, String uid, String text, String parentId, String replyUid, long time) {
            this.commentId = commentId;
            this.feedId = feedId;
            this.uid = uid;
            this.text = text;
            this.parentId = parentId;
            this.replyUid = replyUid;
            this.time = time;
        }
    }

    public static final class Feed {
        public final String feedId;
        public final String uid;
        public final String text;
        public final List<String> pics = new ArrayList<>();
        public final long time;
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();

        Feed(String feedId, String uid, String text, long time) {
            this.feedId = feedId;
            this.uid = uid;
            this.text = text;
            this.time = time;
        }
    }

    /** A 1:1 call: status 0 ringing, 1 answered, 2 refused/ignored/cancelled, 3 ended. */
    public static final class Call {
        public final String traceId;
        public final String caller;
        public final String callee;
        public final String type;               // callVideo | callVoice
        public final int price;
        public int status;
        public final long time = System.currentTimeMillis();

        Call(String traceId, String caller, String callee, String type, int price) {
            this.traceId = traceId;
            this.caller = caller;
            this.callee = callee;
            this.type = type;
            this.price = price;
        }
    }

    public static final class Gift {
        public final String id;
        public final String name;
        public final int price;
        public final int type;
        /** 30000 or 30001 for a blind box (GiftPanel shows its box panel), else 0. */
        public int boxType;

        Gift(String id, String name, int price, int type) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.type = type;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new LinkedHashMap<>();       // token -> uid
    public final Map<String, String> codes = new LinkedHashMap<>();        // mobile -> sms code
    public final Map<String, Long> codeTimes = new LinkedHashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final Map<String, Family> families = new LinkedHashMap<>();
    public final Map<String, Feed> feeds = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<String, Gift> gifts = new LinkedHashMap<>();
    public final Map<String, Call> calls = new LinkedHashMap<>();
    /** Users waiting in quick match (startEnterRoom): uid -> type, 1 voice, 2 video. */
    public final Map<String, String> matching = new LinkedHashMap<>();
    /** Pairs that quick match made (each uid -> the other), until their call is confirmed twice. */
    public final Map<String, String> matched = new LinkedHashMap<>();
    /** Users invited to a voice match while not matching (uid -> the one in the pool who invited), until ignored. */
    public final Map<String, String> invited = new LinkedHashMap<>();
    /** Recharge plans offered: productId -> {coins, price in yuan}. Nothing here pays for them. */
    public final Map<String, long[]> products = new LinkedHashMap<>();
    /** Prices a user may ask (coins a message / a minute) -> charm level needed for it. */
    public final Map<Integer, Integer> messagePrices = new LinkedHashMap<>();
    public final Map<Integer, Integer> callPrices = new LinkedHashMap<>();
    /** Reasons offered when rating a call or date (id -> name), and how often each was chosen. */
    public final Map<String, String> ratingReasons = new LinkedHashMap<>();
    public final Map<String, Integer> ratingCounts = new LinkedHashMap<>();
    /** Recharge orders: orderId -> {uid, productId, paid}. Nothing here pays them. */
    public final Map<String, String[]> orders = new LinkedHashMap<>();
    /** Uploaded files (images, voice, video) by guid, served at /file/<guid>. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Reports on users (and their rooms, feeds, chats): {from uid, reported uid, type, reason, image guid}. */
    public final List<String[]> reports = new ArrayList<>();
    /** The app's logged events (logevent), each its form: eid, state, interval and the rest. */
    public final List<Map<String, String>> logEvents = new ArrayList<>();
    /** Profile tags by id: {group, text}; groups 1 character, 2 interests, 3 views on love, 4 the wanted person. */
    public final Map<String, String[]> tags = new LinkedHashMap<>();
    /** The liveness service (FaceService): images by guid (null while one is only reserved), registered persons
     * (person id -> the guids of their images) and face sets. */
    public final Map<String, byte[]> faceImages = new LinkedHashMap<>();
    public final Map<String, List<String>> facePersons = new LinkedHashMap<>();
    public final Set<String> faceSets = new LinkedHashSet<>();
    /** Intimacy (messages between two users and coins given in gifts either way) each level needs, from level 1 up,
     * and the chat features each level unlocks (ChatActivity: 11 pictures, 13 voice messages, 15 calls, 12 the
     * chat's background, 18 date invitations). */
    public final int[] intimacyLevels = {1, 20, 100};
    public final Map<String, String> unlocks = new LinkedHashMap<>();
    /** The home page's tabs (getHomeConfig): {name, type, default}; types as HomeFragment builds them. */
    public final List<String[]> homeTabs = new ArrayList<>();
    /** Headlines announced (gifts that getHeadLineConfig lists): {gift type, sender, receiver, gift id, count, time}. */
    public final List<String[]> headlines = new ArrayList<>();

    public synchronized String storeFile(String prefix, byte[] data) {
        // as long as the app's guids: a chat picture's URL is built from a guid of more than four characters
        String guid = prefix + String.format("%08d", Long.parseLong(newId()));
        files.put(guid, data);
        return guid;
    }

    public synchronized byte[] file(String guid) {
        return files.get(guid);
    }

    /** The newest app build on offer (getUpdataVersion): version id, what is new, where to download it. */
    public String latestVid = "";
    public String latestText = "";
    public String latestUrl = "";
    /** The HTTP server's own base URL (set by MatchServer.start). */
    public volatile String baseUrl = "";
    /** Where the IM relay listens (told to the app by getImLogin); 0 when no relay runs. */
    public volatile int imPort;
    /** The IM relay that hands on the server's own notices (set when one starts; null when none runs). */
    public volatile ImRelay relay;
    private final Random random = new Random();
    private long nextUid = 1000001; // the app takes user IDs of seven digits or more
    private long nextId = 1;

    public State() {
        addGift("1", "玫瑰", 1, 1);
        addGift("2", "爱心", 10, 1);
        addGift("3", "钻戒", 520, 2);
        addGift("4", "跑车", 1314, 4);
        addGift("5", "盲盒", 20, 1);
        gifts.get("5").boxType = 30000;
        String[][] tagTable = {{"1", "温柔"}, {"1", "幽默"}, {"1", "顾家"}, {"2", "旅行"}, {"2", "美食"}, {"2", "电影"},
                {"3", "一见钟情"}, {"3", "细水长流"}, {"4", "孝顺"}, {"4", "上进"}, {"4", "爱笑"}};
        for (String[] t : tagTable) {
            tags.put(String.valueOf(tags.size() + 1), t);
        }
        products.put("coin60", new long[]{60, 6});
        products.put("coin300", new long[]{300, 30});
        products.put("coin980", new long[]{980, 98});
        messagePrices.put(0, 0);
        messagePrices.put(10, 1);
        messagePrices.put(20, 2);
        callPrices.put(0, 0);
        callPrices.put(30, 1);
        callPrices.put(60, 2);
        callPrices.put(100, 3);
        ratingReasons.put("1", "聊得开心");
        ratingReasons.put("2", "声音好听");
        ratingReasons.put("3", "态度不好");
        ratingReasons.put("4", "内容不雅");
        unlocks.put("1", "11,13");
        unlocks.put("2", "15");
        unlocks.put("3", "12,18");
        homeTabs.add(new String[]{"推荐", "2", "1"});
        homeTabs.add(new String[]{"附近", "3", "0"});
        homeTabs.add(new String[]{"同省", "5", "0"});
        homeTabs.add(new String[]{"颜值", "6", "0"});
    }

    private void addGift(String id, String name, int price, int type) {
        gifts.put(id, new Gift(id, name, price, type));
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    // ---- accounts and sessions ----

    public synchronized User newUser(String mobile) {
        User u = new User(String.valueOf(nextUid++));
        u.mobile = mobile == null ? "" : mobile;
        u.userName = "用户" + u.uid;
        users.put(u.uid, u);
        return u;
    }

    public synchronized User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return users.get(tokens.get(token));
    }

    public synchronized User byMobile(String mobile) {
        for (User u : users.values()) {
            if (!mobile.isEmpty() && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /** Stores a fresh 4-digit code for the phone; null when asked again within 10 seconds. */
    public synchronized String sendCode(String mobile) {
        Long last = codeTimes.get(mobile);
        long now = System.currentTimeMillis();
        if (last != null && now - last < 10_000) {
            return null;
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(mobile, code);
        codeTimes.put(mobile, now);
        System.out.println("[MatchServer] sms code for " + mobile + ": " + code);
        return code;
    }

    public synchronized boolean checkCode(String mobile, String code) {
        String c = codes.get(mobile);
        if (c != null && c.equals(code)) {
            codes.remove(mobile);
            return true;
        }
        return false;
    }

    /** Opens a new session for the user and returns its token. */
    public synchronized String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.csrf = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        tokens.put(u.token, u.uid);
        u.lastActive = System.currentTimeMillis();
        return u.token;
    }

    public synchronized void logout(User u) {
        tokens.remove(u.token);
        u.token = "";
    }

    // ---- social graph ----

    /** Visiting a profile leaves a visit with its owner (latest visit first, one per visitor). */
    public synchronized void visit(User from, User to) {
        if (from == null || to == null || from == to) {
            return;
        }
        to.visitors.removeIf(v -> v.uid.equals(from.uid));
        to.visitors.add(0, new Visit(from.uid, System.currentTimeMillis()));
    }

    /** Like = follow; two users who like each other become friends. */
    public synchronized boolean like(User from, User to) {
        if (to == null || from == to) {
            return false;
        }
        from.follows.add(to.uid);
        if (to.follows.contains(from.uid)) {
            from.friends.add(to.uid);
            to.friends.add(from.uid);
        }
        return true;
    }

    public synchronized void unlike(User from, User to) {
        from.follows.remove(to.uid);
    }

    public synchronized Apply applyFriend(User from, User to, String text) {
        for (Apply a : to.applies) {
            if (a.fromUid.equals(from.uid) && a.status == 0) {
                return a;
            }
        }
        Apply a = new Apply(newId(), from.uid, text == null ? "" : text, System.currentTimeMillis());
        to.applies.add(0, a);
        return a;
    }

    public synchronized boolean answerApply(User me, String applyIdOrUid, boolean agree) {
        for (Apply a : me.applies) {
            if (a.status == 0 && (a.id.equals(applyIdOrUid) || a.fromUid.equals(applyIdOrUid))) {
                a.status = agree ? 1 : 2;
                User other = users.get(a.fromUid);
                if (agree && other != null) {
                    me.friends.add(other.uid);
                    other.friends.add(me.uid);
                }
                return true;
            }
        }
        return false;
    }

    public synchronized void unfriend(User me, String uid) {
        me.friends.remove(uid);
        User other = users.get(uid);
        if (other != null) {
            other.friends.remove(me.uid);
        }
    }

    public synchronized Message sendMessage(String from, String to, String type, String text) {
        Message m = new Message(nextId++, from, to, type, text, System.currentTimeMillis());
        messages.add(m);
        return m;
    }

    public synchronized List<Message> conversation(String a, String b) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if ((m.from.equals(a) && m.to.equals(b)) || (m.from.equals(b) && m.to.equals(a))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Messages sent to a group (a family's chat), oldest first. */
    public synchronized List<Message> groupMessages(String groupId) {
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if (m.to.equals(groupId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** Number of messages exchanged between the two users: the intimacy between them. */
    public synchronized int intimacy(String a, String b) {
        return conversation(a, b).size();
    }

    /** The intimacy between two users: their messages and the coins given in gifts either way. */
    public synchronized long intimacyValue(User a, User b) {
        return intimacy(a.uid, b.uid) + a.giftsFrom.getOrDefault(b.uid, 0L) + b.giftsFrom.getOrDefault(a.uid, 0L);
    }

    /** The level of the intimacy two users reached (intimacyLevels). */
    public synchronized int intimacyLevel(User a, User b) {
        long value = intimacyValue(a, b);
        int level = 0;
        while (level < intimacyLevels.length && value >= intimacyLevels[level]) {
            level++;
        }
        return level;
    }

    // ---- calls ----

    public synchronized Call startCall(User from, User to, String type) {
        String kind = type == null || type.isEmpty() ? "callVideo" : type;
        Call c = new Call("call" + newId(), from.uid, to.uid, kind, "callVoice".equals(kind) ? to.audioPrice : to.callPrice);
        calls.put(c.traceId, c);
        return c;
    }

    /** The latest call between the two users (either direction), or null. */
    public synchronized Call lastCall(String a, String b) {
        Call found = null;
        for (Call c : calls.values()) {
            if ((c.caller.equals(a) && c.callee.equals(b)) || (c.caller.equals(b) && c.callee.equals(a))) {
                found = c;
            }
        }
        return found;
    }

    // ---- rooms ----

    public synchronized Room createRoom(User owner, String name, String mode) {
        if (!owner.roomId.isEmpty() && rooms.containsKey(owner.roomId)) {
            Room r = rooms.get(owner.roomId);
            r.name = name;
            r.mode = mode;
            r.open = true;
            return r;
        }
        Room r = new Room(String.valueOf(800000 + rooms.size() + 1), owner.uid);
        r.name = name;
        r.mode = mode;
        if (superSeats(mode) > 0) {
            r.seats = new String[superSeats(mode)];
            java.util.Arrays.fill(r.seats, "");
        }
        r.seats[0] = owner.uid;
        r.online.add(owner.uid);
        owner.roomId = r.roomId;
        rooms.put(r.roomId, r);
        return r;
    }

    /** The super rooms' seats, the host's seat 0 among them: voice and love planet 8, video 7, auction 5; 0 for others. */
    public static int superSeats(String mode) {
        return "superVideo".equals(mode) ? 7 : "superAuction".equals(mode) ? 5
                : "superVoice".equals(mode) || "superLove".equals(mode) ? 8 : 0;
    }

    public synchronized void enterRoom(User u, Room r) {
        for (Room other : rooms.values()) {
            if (other != r) {
                leaveRoom(u, other);
            }
        }
        r.online.add(u.uid);
    }

    /** The room the user is in right now (own room first), or null. */
    public synchronized Room roomOf(User u) {
        Room own = rooms.get(u.roomId);
        if (own != null && own.online.contains(u.uid)) {
            return own;
        }
        for (Room r : rooms.values()) {
            if (r.online.contains(u.uid)) {
                return r;
            }
        }
        return null;
    }

    public synchronized void leaveRoom(User u, Room r) {
        r.online.remove(u.uid);
        leaveSeat(u, r);
    }

    /** Puts the user on the given seat (or the first free guest seat when seat < 0). */
    public synchronized int takeSeat(User u, Room r, int seat) {
        for (int i = 0; i < r.seats.length; i++) {
            if (u.uid.equals(r.seats[i])) {
                return i;
            }
        }
        if (seat < 0) {
            // seat 1 is the male guest seat, 2 the female one
            seat = u.isMale() ? 1 : 2;
        }
        if (seat >= r.seats.length || !r.seats[seat].isEmpty()) {
            return -1;
        }
        r.seats[seat] = u.uid;
        r.online.add(u.uid);
        r.seatApplies.remove(u.uid);
        return seat;
    }

    public synchronized void leaveSeat(User u, Room r) {
        for (int i = 0; i < r.seats.length; i++) {
            if (u.uid.equals(r.seats[i])) {
                r.seats[i] = "";
            }
        }
        r.micMuted.remove(u.uid);
    }

    // ---- families ----

    public synchronized Family createFamily(User owner, String name, String icon, String notice) {
        Family f = new Family(String.valueOf(600000 + families.size() + 1), owner.uid);
        f.name = name;
        f.icon = icon == null ? "" : icon;
        f.notice = notice == null ? "" : notice;
        f.members.add(owner.uid);
        owner.familyId = f.familyId;
        families.put(f.familyId, f);
        return f;
    }

    public synchronized void joinFamily(User u, Family f) {
        if (!u.familyId.isEmpty() && families.containsKey(u.familyId)) {
            families.get(u.familyId).members.remove(u.uid);
        }
        f.applies.remove(u.uid);
        f.applyTimes.remove(u.uid);
        f.guests.remove(u.uid);
        f.members.add(u.uid);
        u.familyId = f.familyId;
    }

    /** A non-member looking at a family: remembered on both sides, latest first. */
    public synchronized void visitFamily(User u, Family f) {
        if (u == null || f == null || f.members.contains(u.uid)) {
            return;
        }
        u.familyVisits.remove(f.familyId);
        u.familyVisits.add(0, f.familyId);
        f.guests.remove(u.uid);
        f.guests.add(0, u.uid);
    }

    public synchronized void leaveFamily(User u) {
        Family f = families.get(u.familyId);
        if (f != null) {
            f.members.remove(u.uid);
        }
        u.familyId = "";
    }

    // ---- feeds ----

    public synchronized Feed postFeed(User u, String text, List<String> pics) {
        Feed f = new Feed(newId(), u.uid, text == null ? "" : text, System.currentTimeMillis());
        if (pics != null) {
            f.pics.addAll(pics);
        }
        // latest first
        Map<String, Feed> copy = new LinkedHashMap<>(feeds);
        feeds.clear();
        feeds.put(f.feedId, f);
        feeds.putAll(copy);
        return f;
    }

    public synchronized Comment comment(User u, Feed f, String text, String parentId) {
        String replyUid = "";
        if (parentId != null && !parentId.isEmpty()) {
            Comment parent = findComment(f, parentId);
            if (parent != null) {
                replyUid = parent.uid;
                // a reply to a reply hangs under the top-level comment
                if (!parent.parentId.isEmpty()) {
                    parentId = parent.parentId;
                }
            } else {
                parentId = "";
            }
        } else {
            parentId = "";
        }
        Comment c = new Comment(newId(), f.feedId, u.uid, text == null ? "" : text, parentId, replyUid, System.currentTimeMillis());
        f.comments.add(c);
        return c;
    }

    public synchronized Comment findComment(Feed f, String commentId) {
        for (Comment c : f.comments) {
            if (c.commentId.equals(commentId)) {
                return c;
            }
        }
        return null;
    }

    public synchronized Comment findComment(String commentId) {
        for (Feed f : feeds.values()) {
            Comment c = findComment(f, commentId);
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    // ---- gifts and coins ----

    /** Moves price * count coins from sender to receiver; false when the sender can't pay. */
    public synchronized boolean sendGift(User from, User to, Gift g, int count) {
        long cost = (long) g.price * count;
        if (from.coins < cost) {
            return false;
        }
        from.coins -= cost;
        to.income += cost;
        to.giftsReceived.merge(g.id, count, Integer::sum);
        to.giftsFrom.merge(from.uid, cost, Long::sum);
        from.giftsSent.merge(g.id, count, Integer::sum);
        return true;
    }

    public synchronized String newOrder(User u, String productId) {
        String id = "order" + newId();
        orders.put(id, new String[]{u.uid, productId == null ? "" : productId, "0"});
        return id;
    }

    public synchronized boolean isPaid(String orderId) {
        String[] o = orders.get(orderId);
        return o != null && "1".equals(o[2]);
    }

    /** For a test's own use only (payment can't be had): marks the order paid and credits the coins. */
    public synchronized void markPaid(String orderId, long coins) {
        String[] o = orders.get(orderId);
        if (o != null && !"1".equals(o[2])) {
            o[2] = "1";
            users.get(o[0]).coins += coins;
        }
    }

    /** A few users, rooms, feeds and a family, made with the same methods the API uses. */
    public synchronized void seed() {
        String[][] people = {
                {"13800000001", "小雨", "female", "1996-05-01", "教师", "北京"},
                {"13800000002", "晓峰", "male", "1992-03-12", "工程师", "北京"},
                {"13800000003", "安琪", "female", "1998-09-20", "护士", "上海"},
                {"13800000004", "志强", "male", "1990-11-02", "销售", "上海"},
                {"13800000005", "红娘王姐", "female", "1985-02-14", "红娘", "北京"},
        };
        List<User> made = new ArrayList<>();
        for (String[] p : people) {
            User u = byMobile(p[0]) != null ? byMobile(p[0]) : newUser(p[0]); // a phone that logged in before keeps its user
            u.registered = true;
            u.userName = p[1];
            u.sex = p[2];
            u.birthday = p[3];
            u.profession = p[4];
            u.cityName = p[5];
            u.provinceName = p[5];
            u.cityId = "北京".equals(p[5]) ? 12 : 13;
            u.provinceId = "北京".equals(p[5]) ? 1 : 2;
            u.height = u.isMale() ? 178 : 163;
            u.declaration = "你好，我是" + p[1];
            u.coins = 1000;
            u.lastActive = System.currentTimeMillis() - (made.size() + 1) * 3_600_000L;
            made.add(u);
        }
        User matchmaker = made.get(4);
        matchmaker.isMatchMaker = 1;
        Room r1 = createRoom(matchmaker, "王姐的相亲房", "maker");
        takeSeat(made.get(1), r1, 1);
        createRoom(made.get(0), "小雨的交友房", "friend");
        postFeed(made.get(0), "今天天气真好", null);
        postFeed(made.get(2), "周末一起去看电影吗？", null);
        Feed f = postFeed(made.get(1), "新来的，请多关照", null);
        comment(made.get(0), f, "欢迎！", "");
        like(made.get(1), made.get(0));
        visit(made.get(3), made.get(0));
        Family fam = createFamily(matchmaker, "幸福家族", "", "欢迎加入");
        fam.guestOpen = 1;
        joinFamily(made.get(2), fam);
        sendMessage(made.get(1).uid, made.get(0).uid, "text", "你好");
    }
}
