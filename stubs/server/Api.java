// Stand-in for the app's own back-end (which can't be had): the paths of the replacement server.
// Each call is routed by the last segment of its path (marry/<method>, gift/<method>,
// /gift/v1/<method>, /blindBox/<method>, recharge/<method>; any prefix is tolerated) and answered
// from State in the JSON shape of the bean the app's ApiService/GiftService declares for it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Api {

    /** A failed call: answered as {"ec":code,"em":message,"data":null}, or with the data the app reads on that code. */
    static final class Fail extends RuntimeException {
        final int code;
        final int httpStatus;
        JsonElement data;

        Fail(int code, String msg) {
            this(code, msg, 200);
        }

        Fail(int code, String msg, JsonElement data) {
            this(code, msg, 200);
            this.data = data;
        }

        Fail(int code, String msg, int httpStatus) {
            super(msg);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }

    /** One request: its path, the method name (last path segment) and its form/query values. */
    static final class Req {
        final String path;
        final String name;
        final String prefix;
        final Map<String, String> p;
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String base = "";
        State.User me;

        Req(String path, Map<String, String> p) {
            String trimmed = path.replaceAll("/+$", "");
            int slash = trimmed.lastIndexOf('/');
            this.path = path;
            this.name = trimmed.substring(slash + 1);
            String head = slash > 0 ? trimmed.substring(0, slash) : "";
            this.prefix = head.substring(head.lastIndexOf('/') + 1);
            this.p = p;
        }

        /** First non-empty value among the given names. */
        String s(String... keys) {
            for (String k : keys) {
                String v = p.get(k);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String action() {
            return s("action");
        }
    }

    /** Room modes of the friend room list (the others are the matchmakers' "maker" rooms). */
    private static final Set<String> FRIEND_MODES = new HashSet<>(Arrays.asList(
            "friend", "angelVideo", "superVoice", "superVideo", "superAuction", "superLove"));

    /** Values the app's interceptor adds to every call; never taken as profile fields. */
    private static final Set<String> COMMON = new HashSet<>(Arrays.asList(
            "app_csrf_token", "osType", "innerVersion", "deviceId", "channel_key", "fr", "uid", "rom",
            "oaid", "model", "app_token", "net", "devicePermission", "parentTraceId", "lat", "lng",
            "androidid", "imei", "abStrategy", "cpuArch", "browser_UA", "app_id", "appId", "vestId",
            "action", "no_encode", "innerSource", "mdata", "app_src", "edata", "wx_login"));

    private final State st;
    private final Map<String, Function<Req, JsonElement>> routes = new HashMap<>();
    /** Paths answered without a session. */
    private final Set<String> open = new HashSet<>(Arrays.asList(
            "getVerfyCode", "login", "loginByWechat", "getUpdataVersion", "stat", "getExtensionV2",
            "getExtension", "logevent", "rttReport", "uploadLogInfo", "getHomeConfig", "commonTest", "getHisMsgList",
            "requestCommonGet", "getResourceConfig"));

    Api(State st) {
        this.st = st;
        registerAccount();
        registerLists();
        registerSocial();
        registerRooms();
        registerFeeds();
        registerFamily();
        registerFamilySquare();
        registerMoney();
        registerMisc();
        registerMore();
    }

    JsonElement call(Req r) {
        Function<Req, JsonElement> h = null;
        if (!r.prefix.isEmpty()) {
            h = routes.get(r.prefix + "/" + r.name);
        }
        if (h == null) {
            h = routes.get(r.name);
        }
        if (h == null) {
            throw new Fail(404, "unknown path: " + r.path, 404);
        }
        // multipart uploads carry the session as "token"
        if (r.p.containsKey("mdata")) {
            // the app's request cipher (MomoSecurityHelper) must leave the values plain for this server
            throw new Fail(400, "encrypted parameters are not read by this server");
        }
        r.me = st.byToken(r.s("app_token", "token"));
        if (r.me == null && !open.contains(r.name)) {
            throw new Fail(401, "请先登录");
        }
        if (r.me != null) {
            r.me.lastActive = System.currentTimeMillis();
        }
        synchronized (st) {
            return h.apply(r);
        }
    }

    private void on(String name, Function<Req, JsonElement> h) {
        routes.put(name, h);
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], MatchServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static JsonObject ok() {
        return obj("result", true);
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    private static String ago(long time) {
        long min = (System.currentTimeMillis() - time) / 60000;
        if (min < 1) {
            return "刚刚";
        }
        if (min < 60) {
            return min + "分钟前";
        }
        if (min < 1440) {
            return (min / 60) + "小时前";
        }
        return (min / 1440) + "天前";
    }

    private static boolean online(State.User u) {
        return !u.token.isEmpty() && System.currentTimeMillis() - u.lastActive < 5 * 60000;
    }

    private State.User other(Req r, String... keys) {
        State.User u = st.user(r.s(keys));
        if (u == null) {
            throw new Fail(404, "用户不存在");
        }
        return u;
    }

    private State.Room room(Req r) {
        State.Room room = st.rooms.get(r.s("roomId", "roomid", "room_id", "mRoomId", "roomId2"));
        if (room == null) {
            throw new Fail(404, "房间不存在");
        }
        return room;
    }

    private State.Feed feed(Req r) {
        State.Feed f = st.feeds.get(r.s("feedId"));
        if (f == null) {
            throw new Fail(404, "动态不存在");
        }
        return f;
    }

    private State.Family family(Req r) {
        State.Family f = st.families.get(r.s("familyId"));
        if (f == null) {
            throw new Fail(404, "家族不存在");
        }
        return f;
    }

    /** One page of a list: "index" (or "lastUid"/"lastId") marks where the page starts. */
    private static <T> JsonObject page(Req r, List<T> all, Function<T, JsonElement> item,
                                       Function<T, String> idOf) {
        int size = r.i("size", r.i("offset", r.i("pageSize", 20)));
        if (size <= 0) {
            size = 20;
        }
        int start = Math.max(0, r.i("index", 0));
        String last = r.s("lastUid", "lastId", "lastFeedId");
        if (!last.isEmpty() && idOf != null) {
            for (int k = 0; k < all.size(); k++) {
                if (last.equals(idOf.apply(all.get(k)))) {
                    start = k + 1;
                }
            }
        }
        JsonArray arr = new JsonArray();
        int end = Math.min(all.size(), start + size);
        for (int k = start; k < end; k++) {
            arr.add(item.apply(all.get(k)));
        }
        return obj("index", end, "remain", end < all.size() ? 1 : 0, "infos", arr);
    }

    private List<State.User> others(State.User me) {
        List<State.User> out = new ArrayList<>();
        for (State.User u : st.users.values()) {
            if (u != me && u.registered && !me.blacklist.contains(u.uid)) {
                out.add(u);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ bean shapes

    /** bean.User */
    JsonObject userJson(State.User u, State.User viewer) {
        JsonObject profile = obj(
                "userName", u.userName, "sex", String.valueOf(u.sexCode()), "birthday", u.birthday, "age", u.age(),
                "cityId", u.cityId, "distance", "", "provinceName", u.provinceName, "cityName", u.cityName,
                "lastOnlineTime", online(u) ? "在线" : ago(u.lastActive), "iconUrl", pic(u.avatar),
                "avatar", u.avatar, "avatarUrl", pic(u.avatar), "passAvatarUrl", pic(u.avatar), "noPassAvatarUrl", pic(u.avatar), "avatarPassStatus", "1",
                "profession", u.profession, "salary", u.salary, "height", u.height, "weight", u.weight,
                "onlineStatus", online(u) ? 1 : 0, "matchDeclaration", u.declaration,
                "isMatchMaker", u.isMatchMaker, "makerLv", u.isMatchMaker, "workPlace", u.cityName,
                "homePlace", u.provinceName);
        for (Map.Entry<String, String> e : u.extra.entrySet()) {
            if (!profile.has(e.getKey())) {
                profile.addProperty(e.getKey(), e.getValue());
            }
        }
        State.Family fam = st.families.get(u.familyId);
        JsonObject base = obj(
                "follow", viewer != null && viewer.follows.contains(u.uid) ? 1 : 0,
                "followNew", viewer != null && viewer.follows.contains(u.uid) ? 1 : 0,
                "roomId", u.roomId, "perfectProfile", u.registered ? 1 : 0,
                "fillProfileEver", u.registered ? 1 : 0, "upAvatarEver", u.avatar.isEmpty() ? 0 : 1,
                "intimacyLv", viewer == null ? 0 : st.intimacyLevel(viewer, u),
                "sign", u.sign, "hasGuild", 0,
                "mode", viewer != null && viewer.friends.contains(u.uid) ? "acquaintances" : "");
        JsonArray groups = new JsonArray();
        if (fam != null) {
            groups.add(groupJson(fam, viewer == null ? u : viewer));
        }
        base.add("groupInfos", groups);
        // the guard: who gave the user the most (none yet: no uid), and what taking the place costs
        State.User guard = topGiver(u);
        State.Gift cheapest = st.gifts.values().stream().min((a, b) -> a.price - b.price).orElse(null);
        base.add("guarder", obj("uid", guard == null ? null : guard.uid, "name", guard == null ? null : guard.userName,
                "avatar", guard == null ? null : pic(guard.avatar), "sex", guard == null ? null : String.valueOf(guard.sexCode()),
                "needCost", String.valueOf(guard == null ? cheapest == null ? 1 : cheapest.price : u.giftsFrom.get(guard.uid) + 1)));
        base.add("topGuarders", guardians(u));
        // screens read familyInfo without a null check; no family = an empty familyId
        base.add("familyInfo", fam != null ? familyItem(fam) : obj("familyId", "", "name", "", "avatar", "",
                "memberNum", 0, "familyLeaderType", 0));
        JsonArray photos = new JsonArray();
        for (String guid : u.photos) {
            photos.add(obj("guid", guid, "imgUrl", pic(guid), "url", guid, "photoUrl", guid));
        }
        JsonArray lit = litGifts(u);
        return obj(
                "userAccount", obj("uid", u.uid, "mobile", u.mobile, "registerType", 3, "status", 0, "loginType", 3),
                "userApproveInfo", obj("realStatus", u.realStatus, "realPersonStatus", u.realStatus, "mobileStatus", u.mobile.isEmpty() ? 0 : 1,
                        "mobile", u.mobile),
                "userBaseInfo", base,
                "userMatchQualification", obj("workPlace", u.extra.getOrDefault("matchWorkPlace", ""),
                        "salary", u.extra.getOrDefault("matchSalary", ""),
                        "height", u.extra.getOrDefault("matchHeight", ""),
                        "age", u.extra.getOrDefault("matchAge", "")),
                "userProfile", profile,
                "remark", viewer == null ? "" : u.extra.getOrDefault("remark_" + viewer.uid, ""), "mobile", u.mobile,
                "photoList", photos,
                "allGiftNums", st.gifts.size(), "lightGiftNums", lit.size(), "isNewUser", u.registered ? 0 : 1,
                "medals", new JsonArray(), "lightGiftInfos", lit,
                // 我的等级 (MineFragment) opens the user's gift wall, whose 勋章 tab shows the medals lit
                "gotoUrl", obj("medal", "goto://Gift_Wall_Page_Protocol?remoteUid=" + u.uid + "&isFull=1"));
    }

    /** The three who gave the user the most, most first (her guards: topGuarders, a room card's guardList). */
    private JsonArray guardians(State.User u) {
        JsonArray topGuarders = new JsonArray();
        u.giftsFrom.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).limit(3)
                .map(e -> st.user(e.getKey())).filter(g -> g != null)
                .forEach(g -> topGuarders.add(obj("uid", g.uid, "name", g.userName, "avatar", pic(g.avatar), "sex", String.valueOf(g.sexCode()))));
        return topGuarders;
    }

    /** The gift wall's lit gifts: those received (hongniang.activity.gift.NormalGiftBean). */
    private JsonArray litGifts(State.User u) {
        JsonArray lit = new JsonArray();
        for (Map.Entry<String, Integer> e : u.giftsReceived.entrySet()) {
            State.Gift g = st.gifts.get(e.getKey());
            if (g != null) {
                lit.add(obj("bid", g.id, "productId", g.id, "name", g.name, "image", "", "price", String.valueOf(g.price),
                        "num", String.valueOf(e.getValue()), "type", 0));
            }
        }
        return lit;
    }

    /** bean.HomeUserResponse.UserResponse */
    JsonObject homeItem(State.User u, State.User viewer) {
        State.Room room = st.roomOf(u);
        boolean inRoom = room != null;
        return obj("uid", u.uid, "userName", u.userName, "userSex", u.sexCode(), "age", String.valueOf(u.age()),
                "height", String.valueOf(u.height), "icon", u.avatar, "iconUrl", pic(u.avatar),
                "address", u.cityName, "provinceId", String.valueOf(u.provinceId), "distance", "",
                "profession", u.profession, "onlineTime", online(u) ? "在线" : ago(u.lastActive), "online", online(u) ? "1" : "0",
                "onlineText", online(u) ? "在线" : ago(u.lastActive), "firstMsg", u.declaration,
                "roomid", inRoom ? room.roomId : "", "roomName", inRoom ? room.name : "",
                "roomMode", inRoom ? room.mode : "", "onMic", inRoom,
                "follow", viewer.follows.contains(u.uid), "phoneApprove", u.mobile.isEmpty() ? 0 : 1,
                "realApprove", u.realStatus, "makerApprove", u.isMatchMaker, "isNewUser", u.registered ? 0 : 1,
                "type", 0, "styleNew", new ArrayList<String>(), "voice", "", "voiceLen", 0,
                "declaration", u.declaration, "realPersonStatus", u.realStatus, "videoApprove", 0,
                "cid", "", "logInfo", "", "approveEnum", "");
    }

    /** bean.FriendListBean.InfosBean */
    JsonObject friendItem(State.User u, State.User viewer) {
        List<State.Message> conv = st.conversation(viewer.uid, u.uid);
        int unread = 0;
        for (State.Message m : conv) {
            if (m.to.equals(viewer.uid) && !m.read) {
                unread++;
            }
        }
        return obj("uid", u.uid, "sex", u.sexCode(), "status", online(u) ? 1 : 0, "unreadCount", unread,
                "userName", u.userName, "iconUrl", pic(u.avatar), "icon", u.avatar, "age", u.age(),
                "content", conv.isEmpty() ? "" : conv.get(conv.size() - 1).text, "address", u.cityName,
                "realPersonStatus", String.valueOf(u.realStatus), "realNameStatus", "0",
                "height", u.height, "matchDeclaration", u.declaration);
    }

    /** bean.RoomCenterResponse.Room */
    JsonObject roomItem(State.Room room) {
        State.User owner = st.user(room.ownerUid);
        JsonArray members = new JsonArray();
        for (String uid : room.seats) {
            State.User m = st.user(uid);
            if (m != null) {
                members.add(obj("userName", m.userName, "icon", m.avatar, "userSex", String.valueOf(m.sexCode())));
            }
        }
        return obj("roomid", room.roomId, "roomName", room.name, "roomMode", room.mode,
                "status", room.open ? 1 : 0, "count", room.online.size(), "uid", owner.uid,
                "ownerSex", owner.sexCode(), "userName", owner.userName, "age", String.valueOf(owner.age()),
                "height", String.valueOf(owner.height), "icon", owner.avatar, "iconUrl", pic(owner.avatar),
                "address", owner.cityName, "userSex", owner.sexCode(), "makerStar", String.valueOf(owner.isMatchMaker),
                "matchName", owner.userName, "matchIcon", owner.avatar, "matchIconUrl", pic(owner.avatar),
                "matchUid", owner.uid, "tagText", "", "members", members, "ranks", new JsonArray(), "logInfo", "");
    }

    /** bean.RoomResponse.RoomSeatInfosBean list; seat 0 is the host */
    JsonArray seatsJson(State.Room room, State.User viewer) {
        JsonArray seats = new JsonArray();
        for (int k = 0; k < room.seats.length; k++) {
            State.User u = st.user(room.seats[k]);
            // the friend rooms take each listed seat as taken (FriendVideoRoomActivity fills only the missing ones as empty)
            if (u == null && ("friend".equals(room.mode) || "angelVideo".equals(room.mode))) {
                continue;
            }
            JsonObject seat = obj("seatid", String.valueOf(k), "type", k == 0 ? 1 : 0, "mid", String.valueOf(k),
                    "micId", room.roomId + "_" + k);
            if (u != null) {
                seat = obj("seatid", String.valueOf(k), "type", k == 0 ? 1 : 0, "mid", u.uid,
                        "micId", room.roomId + "_" + k, "uid", u.uid, "name", u.userName, "avatar", u.avatar,
                        "iconUrl", pic(u.avatar), "sex", String.valueOf(u.sexCode()), "age", u.age(),
                        "height", String.valueOf(u.height), "weight", String.valueOf(u.weight),
                        "location", u.cityName, "makerFlag", u.isMatchMaker, "makerLv", u.isMatchMaker,
                        "followFlag", viewer.follows.contains(u.uid), "friendFlag", viewer.friends.contains(u.uid),
                        "realFlag", u.realStatus, "phoneFlag", u.mobile.isEmpty() ? 0 : 1,
                        "voiceState", room.micMuted.contains(u.uid) ? "0" : "1",
                        "giftNum", u.giftsReceived.values().stream().mapToInt(Integer::intValue).sum());
            }
            // ContributionBean: the seat's top three guards (by coins spent on gifts to it); none on an empty seat
            JsonArray guards = new JsonArray();
            if (u != null) {
                u.giftsFrom.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).limit(3)
                        .map(e -> st.user(e.getKey())).filter(g -> g != null)
                        .forEach(g -> guards.add(obj("uid", g.uid, "avatar", pic(g.avatar), "sex", String.valueOf(g.sexCode()))));
            }
            seat.add("contributionList", guards);
            seats.add(seat);
        }
        return seats;
    }

    /** The love planet's stage under way (0 before it starts and once it ended). */
    private static int planetStage(State.Room room) {
        return "end".equals(room.extra.get("planetStatus")) ? 0 : parseInt(room.extra.getOrDefault("planetStage", "0"), 0);
    }

    /** bean.RoomResponse */
    JsonObject roomJson(State.Room room, State.User viewer) {
        State.User owner = st.user(room.ownerUid);
        int role = room.ownerUid.equals(viewer.uid) ? 1 : room.admins.contains(viewer.uid) ? 2 : 0;
        State.Family group = st.families.get(owner.familyId);
        int groupMen = 0;
        for (String uid : group == null ? new ArrayList<String>() : group.members) {
            groupMen += st.user(uid).isMale() ? 1 : 0;
        }
        // the love planet's game: its stage, each seat's heart value (coins given to its user in this game), the
        // seats' choices (none made); a super room may switch to any super mode (RoomMenuDialog)
        JsonObject stars = new JsonObject();
        for (int k = 0; k < room.seats.length; k++) {
            if (!room.seats[k].isEmpty()) {
                stars.addProperty(String.valueOf(k), room.extra.getOrDefault("planetStar_" + room.seats[k], "0"));
            }
        }
        List<String> modes = new ArrayList<>();
        for (String m : FRIEND_MODES) {
            if (State.superSeats(room.mode) > 0 && State.superSeats(m) > 0) {
                modes.add(m);
            }
        }
        return obj("roomId", room.roomId, "roomName", room.name, "title", room.name, "mode", room.mode,
                "roomType", room.mode, "owner", owner.uid, "role", role, "status", room.open ? "1" : "0",
                "onlineNum", room.online.size(), "now", System.currentTimeMillis() / 1000,
                "roomLocation", owner.cityName, "heatValue", room.online.size(),
                "latestOnline", new ArrayList<>(room.online), "roomSeatInfos", seatsJson(room, viewer),
                "imInfo", obj("imHost", "127.0.0.1", "imPort", String.valueOf(st.imPort)), "serverType", 0,
                "roomMode", room.mode, "appId", "", "secretKey", "", "userSign", "", "mid", "0",
                "audioInfo", obj("audioProfile", "0", "frameWidth", "0", "frameHeight", "0", "maxBitRate", "0"),
                "userRoomInfo", obj("isOwner", role == 1 ? 1 : 0, "hasMasterPrivilege", role > 0 ? 1 : 0,
                        "sid", viewer.uid),
                "ext", obj("roomNotice", room.declaration, "showName", room.name, "name", owner.userName, "avatar", owner.avatar,
                        "iconUrl", pic(owner.avatar), "sex", String.valueOf(owner.sexCode()),
                        "familyId", owner.familyId, "selfFamilyId", viewer.familyId,
                        "groupId", group == null ? "" : group.familyId, "groupName", group == null ? "" : group.name,
                        "groupDesc", group == null ? "" : group.notice,
                        "groupMaleNum", String.valueOf(groupMen),
                        "groupFemaleNum", String.valueOf(group == null ? 0 : group.members.size() - groupMen),
                        "joinGroupFlag", group != null && group.members.contains(viewer.uid),
                        "followRoom", room.followers.contains(viewer.uid) ? "1" : "0",
                        "hasAngelFunction", "angelVideo".equals(room.mode),
                        "stage", planetStage(room), "seatIdStar", stars,
                        "onSeatUserChoose", new JsonObject(), "changeModes", modes,
                        "agoraLog", obj("uid", viewer.uid, "innerVersion", "", "appKey", "", "appSecret", "")));
    }

    /** hongniang.bean.FeedItemData */
    JsonObject feedJson(State.Feed f, State.User viewer) {
        State.User u = st.user(f.uid);
        int replies = 0;
        for (State.Comment c : f.comments) {
            if (c.parentId.isEmpty()) {
                replies++;
            }
        }
        return obj("feedId", f.feedId, "contentType", f.pics.isEmpty() ? 0 : 1, "uid", u.uid,
                "realPersonStatus", u.realStatus, "realStatus", u.realStatus, "userName", u.userName,
                "userSex", u.sexCode(), "iconUrl", pic(u.avatar), "avatarUrl", pic(u.avatar), "age", String.valueOf(u.age()),
                "time", f.time, "cityName", u.cityName, "provinceName", u.provinceName, "regionName", "",
                "text", f.text, "picsUrl", f.pics, "picsOriginUrl", f.pics,
                "like", viewer != null && f.likes.contains(viewer.uid) ? 1 : 0, "replyNum", replies,
                "thumbNum", f.likes.size(), "isMatchmaker", u.isMatchMaker, "roomid", u.roomId,
                "follow", viewer != null && viewer.follows.contains(u.uid) ? 1 : 0,
                "roomMode", st.rooms.containsKey(u.roomId) ? st.rooms.get(u.roomId).mode : "");
    }

    /** hongniang.bean.FeedCommentBean.FeedCommentItem (with its replies as "sons") */
    JsonObject commentJson(State.Feed f, State.Comment c, State.User viewer) {
        JsonObject o = sonJson(c);
        JsonArray sons = new JsonArray();
        for (State.Comment s : f.comments) {
            if (s.parentId.equals(c.commentId)) {
                sons.add(sonJson(s));
            }
        }
        o.addProperty("like", viewer != null && c.likes.contains(viewer.uid) ? 1 : 0);
        o.addProperty("thumbNum", c.likes.size());
        o.addProperty("sonNum", sons.size());
        o.add("sons", sons);
        return o;
    }

    private JsonObject sonJson(State.Comment c) {
        State.User u = st.user(c.uid);
        State.User reply = st.user(c.replyUid);
        return obj("commentId", c.commentId, "uid", u.uid, "userName", u.userName,
                "userSex", String.valueOf(u.sexCode()), "age", String.valueOf(u.age()), "avatar", u.avatar,
                "time", c.time, "text", c.text, "status", "1",
                "replyUid", reply == null ? "" : reply.uid, "replyUserName", reply == null ? "" : reply.userName);
    }

    /** bean.FamilyItem */
    JsonObject familyItem(State.Family f) {
        return familyItem(f, null);
    }

    JsonObject familyItem(State.Family f, State.User viewer) {
        return obj("familyId", f.familyId, "name", f.name, "avatar", f.icon, "avatarStatus", 1, "status", 1,
                "declaration", f.notice, "tags", new ArrayList<String>(), "bottom", "",
                "memberNum", f.members.size(), "count", String.valueOf(f.members.size()),
                "familyLeaderType", viewer != null && f.ownerUid.equals(viewer.uid) ? 1 : 0,
                "cost", f.contribution, "isApplying", viewer != null && f.applies.contains(viewer.uid));
    }

    /** bean.FamilyReponse */
    JsonObject familyProfile(State.Family f, State.User viewer) {
        int male = 0;
        JsonArray members = new JsonArray();
        for (String uid : f.members) {
            State.User u = st.user(uid);
            if (u.isMale()) {
                male++;
            }
            members.add(obj("uid", u.uid, "userName", u.userName, "avatar", u.avatar, "age", u.age(),
                    "sex", u.sexCode(), "address", u.cityName, "height", String.valueOf(u.height),
                    "roomId", u.roomId, "roomMode", st.rooms.containsKey(u.roomId) ? st.rooms.get(u.roomId).mode : "",
                    "type", 0));
        }
        return obj("familyId", f.familyId, "name", f.name, "avatar", f.icon, "declaration", f.notice,
                "maleCount", male, "femaleCount", f.members.size() - male, "familyMaxCount", "200",
                "count", f.members.size(), "status", f.members.contains(viewer.uid) ? 1 : 0,
                "type", f.ownerUid.equals(viewer.uid) ? 1 : 0, "alertNotify", 0, "guestOpen", f.guestOpen,
                "sexRatio", 0, "familyMember", members);
    }

    /** bean.GiftItemBean */
    static JsonObject giftJson(State.Gift g) {
        // present: what the chat's gift card says of the gift (GiftPanel hands it on as the card's cardDes)
        JsonObject o = obj("id", g.id, "name", g.name, "img", "", "image", "", "desc", g.name, "present", g.name,
                "price", String.valueOf(g.price), "pricelabel", g.price + "币", "type", g.type,
                "level", 1, "is_package", 0, "not_sale", 0);
        if (g.boxType != 0) {
            // a blind box: GiftPanel reads boxType from extra (with a banner) and the box's id as bid
            o.addProperty("bid", g.id);
            o.addProperty("extra", obj("boxType", g.boxType).toString());
            o.add("banner", obj("image", "", "gotoStr", ""));
        }
        return o;
    }

    private LoginAnswer loginAnswer(State.User u, boolean first) {
        return loginAnswer(u, first, st.login(u));
    }

    private LoginAnswer loginAnswer(State.User u, boolean first, String token) {
        return new LoginAnswer(obj("is_frist_login", first, "is_login", true, "spam", 0,
                "mobile", u.mobile, "app_token", token, "csrf_token", u.csrf, "uid", u.uid), u);
    }

    private final class LoginAnswer {
        final JsonObject json;

        LoginAnswer(JsonObject json, State.User u) {
            json.add("user", userJson(u, u));
            this.json = json;
        }
    }

    /** Applies the profile fields of a register/updateProfile call. */
    private void applyProfile(State.User u, Req r) {
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            if (COMMON.contains(k) || v == null) {
                continue;
            }
            switch (k) {
                case "userName":
                case "nickName":
                    if (!v.trim().isEmpty()) {
                        u.userName = v.trim();
                    }
                    break;
                case "sex":
                case "userSex":
                    u.sex = v.startsWith("m") || "1".equals(v) ? "male" : "female";
                    break;
                case "birthday":
                    u.birthday = v;
                    break;
                case "height":
                    u.height = parseInt(v, u.height);
                    break;
                case "weight":
                    u.weight = parseInt(v, u.weight);
                    break;
                case "cityId":
                    u.cityId = parseInt(v, u.cityId);
                    break;
                case "cityName":
                    u.cityName = v;
                    break;
                case "provinceId":
                    u.provinceId = parseInt(v, u.provinceId);
                    break;
                case "provinceName":
                    u.provinceName = v;
                    break;
                case "profession":
                    u.profession = v;
                    break;
                case "salary":
                    u.salary = v;
                    break;
                case "matchDeclaration":
                case "declaration":
                    u.declaration = v;
                    break;
                case "sign":
                    u.sign = v;
                    break;
                case "mobile":
                    if (u.mobile.isEmpty()) {
                        u.mobile = v;
                    }
                    break;
                case "avatar":
                    u.avatar = v;
                    break;
                case "icon":
                    // [{"headIcon":guid,...}]
                    try {
                        JsonArray arr = JsonParser.parseString(v).getAsJsonArray();
                        if (arr.size() > 0 && arr.get(0).getAsJsonObject().has("headIcon")) {
                            u.avatar = arr.get(0).getAsJsonObject().get("headIcon").getAsString();
                        }
                    } catch (RuntimeException ex) {
                        u.avatar = v;
                    }
                    break;
                default:
                    u.extra.put(k, v);
            }
        }
    }

    /** Full URL of an uploaded picture (given by guid); other values are passed on as they are. */
    private String pic(String guid) {
        return st.file(guid) != null ? st.baseUrl + "file/" + guid : guid;
    }

    private static int sw(State.User u, String key) {
        return parseInt(u.switches.getOrDefault(key, "1"), 1);
    }

    private static int parseInt(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<String> list(String v) {
        List<String> out = new ArrayList<>();
        if (v == null || v.isEmpty()) {
            return out;
        }
        try {
            JsonElement e = JsonParser.parseString(v);
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                }
                return out;
            }
        } catch (RuntimeException ignored) {
            // plain comma-separated list
        }
        for (String s : v.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ (2) account

    private void registerAccount() {
        on("getVerfyCode", r -> {
            String mobile = r.s("phoneNumber", "phone", "mobile", "p0");
            if (!mobile.matches("\\+?[0-9]{5,15}")) {
                throw new Fail(101, "手机号格式不正确");
            }
            String code = st.sendCode(mobile);
            if (code == null) {
                throw new Fail(102, "发送太频繁");
            }
            // sent (BindPhoneOrLoginActivity counts only a Boolean answer as sent); there is no SMS here: the code is in the log
            return MatchServer.GSON.toJsonTree(true);
        });
        on("login", r -> {
            String mobile = r.s("phoneNumber", "phone", "mobile", "p0");
            String code = r.s("authenticationCode", "code", "p1");
            if (!st.checkCode(mobile, code)) {
                throw new Fail(103, "验证码错误");
            }
            State.User u = st.byMobile(mobile);
            boolean first = u == null || !u.registered;
            if (u == null) {
                u = st.newUser(mobile);
            }
            return loginAnswer(u, first).json;
        });
        on("bindPhone", r -> {
            String mobile = r.s("phone", "phoneNumber", "mobile", "p0");
            if (!st.checkCode(mobile, r.s("code", "p1"))) {
                throw new Fail(103, "验证码错误");
            }
            State.User holder = st.byMobile(mobile);
            if (holder != null && holder != r.me) {
                throw new Fail(104, "该手机号已绑定其他账号");
            }
            r.me.mobile = mobile;
            return loginAnswer(r.me, !r.me.registered, r.me.token).json;
        });
        on("register", r -> {
            State.User u = r.me;
            applyProfile(u, r);
            u.registered = true;
            return loginAnswer(u, false, u.token).json;
        });
        on("updateProfile", r -> {
            // action getUserProfile only reloads the own profile
            if (!"getUserProfile".equals(r.action())) {
                applyProfile(r.me, r);
            }
            return userJson(r.me, r.me);
        });
        on("updateMatchQualification", r -> {
            for (String k : new String[]{"workPlace", "salary", "height", "age"}) {
                if (!r.s(k).isEmpty()) {
                    r.me.extra.put("match" + Character.toUpperCase(k.charAt(0)) + k.substring(1), r.s(k));
                }
            }
            return obj("workPlace", r.me.extra.getOrDefault("matchWorkPlace", ""),
                    "salary", r.me.extra.getOrDefault("matchSalary", ""),
                    "height", r.me.extra.getOrDefault("matchHeight", ""),
                    "age", r.me.extra.getOrDefault("matchAge", ""));
        });
        on("getUserProfile", r -> {
            State.User u = st.user(r.s("userId", "remoteUid", "targetUserId", "p1"));
            if (u == null) {
                u = r.me;
            }
            st.visit(r.me, u);
            return userJson(u, r.me);
        });
        // bean.ProflieCardResponse: a user's card in a room (ProfileCardDialog); manageStatus 2 the room's owner, 1 an admin
        on("queryOtherProfile", r -> {
            State.User u = other(r, "remoteUid", "userId", "targetUid");
            State.Room room = st.rooms.get(r.s("roomId"));
            State.Family fam = st.families.get(u.familyId);
            return obj("uid", u.uid, "name", u.userName, "sex", String.valueOf(u.sexCode()), "avatar", pic(u.avatar),
                    "age", String.valueOf(u.age()), "height", String.valueOf(u.height), "province", u.provinceName,
                    "city", u.cityName, "declaration", u.declaration, "realFlag", u.realStatus, "realPersonStatus", u.realStatus,
                    "phoneFlag", u.mobile.isEmpty() ? 0 : 1, "makerLv", u.isMatchMaker, "makerFlag", u.isMatchMaker,
                    "friendFlag", r.me.friends.contains(u.uid), "followFlag", r.me.follows.contains(u.uid),
                    "roomFlag", room != null && room.online.contains(u.uid),
                    "seatFlag", room != null && Arrays.asList(room.seats).contains(u.uid),
                    "manageStatus", room == null ? "0" : room.ownerUid.equals(u.uid) ? "2" : room.admins.contains(u.uid) ? "1" : "0",
                    "vipFlag", "0", "guardList", guardians(u), "medals", new JsonArray(), "lightGiftInfos", litGifts(u),
                    "lightGiftNums", u.giftsReceived.size(), "allGiftNums", st.gifts.size(), "familyInfo", fam == null ? obj("familyId", "")
                            : obj("familyId", fam.familyId, "name", fam.name, "avatar", pic(fam.icon),
                            "memberNum", String.valueOf(fam.members.size()), "familyLeaderType", fam.ownerUid.equals(u.uid) ? "1" : "0"));
        });
        on("compileUserName", r -> {
            other(r, "remoteUid").extra.put("remark_" + r.me.uid, r.s("remark"));
            return ok();
        });
        on("logout", r -> {
            st.logout(r.me);
            return new JsonObject();
        });
        // perfectProGoto: "1" the profile lacks its avatar (edit the profile), "2" no partner condition set yet, "0" none
        on("judgePerfectProfile", r -> obj("perfectProfile", r.me.registered ? 1 : 0, "perfectProGoto",
                !r.me.registered || r.me.avatar.isEmpty() ? "1" : r.me.extra.keySet().stream().anyMatch(k -> k.startsWith("match")) ? "0" : "2"));
        on("locationUpdate", r -> obj("cityName", r.me.cityName, "provinceName", r.me.provinceName,
                "cityId", r.me.cityId));
        on("updateUserCity", r -> {
            applyProfile(r.me, r);
            return ok();
        });
        on("getImLogin", r -> obj("token", r.me.token, "accessToken", r.me.token, "action", "getImLogin", "appKey", "",
                "errCode", "0", "errInfo", "", "errMark", "", "imHost", "127.0.0.1", "imPort", String.valueOf(st.imPort),
                "uid", r.me.uid));
        on("upLoadImg", r -> upload(r, "img"));
        on("upLoadVoice", r -> upload(r, "voice"));
        on("addNewPhoto", r -> {
            r.me.photos.add(r.s("guid"));
            return ok();
        });
        on("deletePersonPhoto", r -> {
            r.me.photos.remove(r.s("guid"));
            return ok();
        });
        on("deleteUserAvatar", r -> {
            r.me.avatar = "";
            return MatchServer.GSON.toJsonTree("");
        });
        on("getUserApprove", r -> obj("mobileStatus", r.me.mobile.isEmpty() ? 0 : 1, "mobile", r.me.mobile, "realStatus", r.me.realStatus,
                "realName", r.me.realStatus == 1 ? r.me.extra.getOrDefault("aliRealName", "") : ""));
        // bean.AliTokenResponse: a verification begins; only the verification service marks it passed ("aliPassed")
        on("getAliToken", r -> {
            String bizId = st.newId();
            r.me.extra.put("aliBizId", bizId);
            r.me.extra.put("aliRealName", r.s("realName"));
            r.me.extra.put("aliRealCode", r.s("realCode"));
            return obj("VerifyToken", "token-" + bizId, "RequestId", bizId, "bizId", bizId,
                    "name", r.s("realName"), "cert_no", r.s("realCode"));
        });
        on("certifySuccess", r -> {
            String bizId = r.s("bizId");
            if (bizId.isEmpty() || !bizId.equals(r.me.extra.get("aliPassed"))) {
                throw new Fail(105, "认证未通过");
            }
            r.me.realStatus = 1;
            return ok();
        });
    }

    /** bean.SelfTagBean.LableParent: one group of the tag table, at most five to choose. */
    private JsonObject tagGroup(String group, List<String> chosen) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String[]> t : st.tags.entrySet()) {
            if (t.getValue()[0].equals(group)) {
                list.add(obj("tag_id", t.getKey(), "type", group, "sex", "0", "tag_content", t.getValue()[1],
                        "selected", chosen.contains(t.getKey()) ? 1 : 0));
            }
        }
        return obj("name", group, "num", 5, "list", list);
    }

    /** bean.UpLoadImg: the first file part is stored and served at <base>file/<guid>. */
    private JsonElement upload(Req r, String prefix) {
        if (r.files.isEmpty()) {
            throw new Fail(101, "没有文件");
        }
        String guid = st.storeFile(prefix, r.files.values().iterator().next());
        String url = r.base + "file/" + guid;
        return obj("guid", guid, "url", url, "result", obj("message", "ok", "data", obj("info", obj("duration", 0))));
    }

    // ------------------------------------------------------------------ (3) main tab lists

    private void registerLists() {
        Function<Req, JsonElement> home = r -> {
            State.User me = r.me;
            List<State.User> list = new ArrayList<>();
            int minAge = r.i("minAge", 0);
            int maxAge = r.i("maxAge", 0);
            if (maxAge <= 0) {
                maxAge = 200;  // 0 is "no upper limit", as this answer itself says it
            }
            boolean onlyOnline = "1".equals(r.s("online"));
            boolean onlyReal = "1".equals(r.s("real"));
            // the city/province the list asks for (its own location names), else the user's own
            String city = r.s("cityName");
            String province = r.s("provinceName");
            boolean sameCity = "nearbyUserRecV2".equals(r.name);
            boolean sameProvince = "sameProvinceRec".equals(r.name);
            for (State.User u : others(me)) {
                // the home lists show the other sex
                if (u.isMale() == me.isMale()) {
                    continue;
                }
                if (u.age() < minAge || u.age() > maxAge || (onlyOnline && !online(u)) || (onlyReal && u.realStatus != 1)) {
                    continue;
                }
                if (sameCity && !(city.isEmpty() ? u.cityId == me.cityId : samePlace(city, u.cityName))) {
                    continue;
                }
                if (sameProvince && !(province.isEmpty() ? u.provinceId == me.provinceId : samePlace(province, u.provinceName))) {
                    continue;
                }
                list.add(u);
            }
            JsonObject out = page(r, list, u -> homeItem(u, me), u -> u.uid);
            out.addProperty("minAge", minAge);
            out.addProperty("maxAge", maxAge == 200 ? 0 : maxAge);
            out.addProperty("provinceId", me.provinceId);
            return out;
        };
        on("getHomeListV2", home);
        on("nearbyUserRecV2", home);
        on("sameProvinceRec", home);
        on("getUserFaceScoreList", home);
        on("greetRecommend", r -> {
            JsonArray infos = new JsonArray();
            for (State.User u : others(r.me)) {
                if (u.isMale() != r.me.isMale() && !r.me.follows.contains(u.uid) && infos.size() < 9) {
                    infos.add(obj("uid", u.uid, "iconUrl", pic(u.avatar), "userName", u.userName,
                            "userSex", String.valueOf(u.sexCode()), "age", String.valueOf(u.age()), "type", 0,
                            "greetText", "你好，很高兴认识你"));
                }
            }
            return obj("index", infos.size(), "remain", 0, "infos", infos);
        });
        on("getRoomList", r -> {
            List<State.Room> list = new ArrayList<>();
            String action = r.action();
            for (State.Room room : st.rooms.values()) {
                if (!room.open) {
                    continue;
                }
                // the friend tab (FriendRoomFragment) shows the friend, angel and super rooms; the hot and
                // lover tabs (HotRoomFragment, LoverRoomFragment) the matchmakers' rooms
                if ("voiceRoomRec".equals(action) && !FRIEND_MODES.contains(room.mode)) {
                    continue;
                }
                if (("hotRoomRec".equals(action) || "roomRecommend".equals(action)) && !"maker".equals(room.mode)) {
                    continue;
                }
                list.add(room);
            }
            list.sort((a, b) -> b.online.size() - a.online.size());
            JsonObject out = page(r, list, this::roomItem, room -> room.roomId);
            out.addProperty("rankLocation", 0);
            out.addProperty("rankUrl", "");
            out.add("ranks", new JsonArray());
            return out;
        });
        on("getMyRoomList", r -> {
            JsonArray titles = new JsonArray();
            titles.add("交友房");
            // RoomAdminManageBean.ManageRoomListBean: the rooms of others the user manages, shown by their owners
            JsonArray manage = new JsonArray();
            for (State.Room room : st.rooms.values()) {
                State.User owner = st.user(room.ownerUid);
                if (owner != null && !owner.uid.equals(r.me.uid) && room.admins.contains(r.me.uid)) {
                    manage.add(obj("uid", owner.uid, "avatar", pic(owner.avatar), "name", owner.userName,
                            "sex", String.valueOf(owner.sexCode()), "age", String.valueOf(owner.age()),
                            "height", String.valueOf(owner.height), "manageStatus", 1, "status", room.open ? 1 : 0,
                            "city", owner.cityName, "province", owner.provinceName, "roomId", room.roomId));
                }
            }
            return obj("makerFlag", r.me.isMatchMaker, "superRoomFlag", "0", "superRoomUrl", "", "url", "",
                    "superRoomId", "", "superRoomSwitch", 0, "friendRoomTitles", titles, "manageRoomList", manage);
        });
        on("getDynamic", r -> {
            // the "datingDynamics" list: who is dating in the rooms right now
            List<State.User> list = new ArrayList<>();
            Map<String, State.Room> seatedIn = new HashMap<>();
            for (State.Room room : st.rooms.values()) {
                for (String uid : room.seats) {
                    State.User u = st.user(uid);
                    if (u != null && u != r.me && !uid.equals(room.ownerUid)) {
                        list.add(u);
                        seatedIn.put(uid, room);
                    }
                }
            }
            JsonObject out = page(r, list, u -> obj("uid", u.uid, "icon", u.avatar, "iconUrl", pic(u.avatar),
                    "userSex", u.sexCode(), "userName", u.userName, "age", String.valueOf(u.age()),
                    "city", u.cityName, "province", u.provinceName, "address", u.cityName,
                    "height", String.valueOf(u.height), "reason", "正在相亲", "status", 1,
                    "makerStar", u.isMatchMaker, "makerLv", u.isMatchMaker, "makerApprove", u.isMatchMaker,
                    "realApprove", u.realStatus, "videoApprove", 0, "phoneApprove", u.mobile.isEmpty() ? 0 : 1,
                    "labelIcon", "", "labelState", "", "labelMessage", "", "logInfo", "",
                    "roomid", seatedIn.get(u.uid).roomId, "roomName", seatedIn.get(u.uid).name,
                    "roomMode", seatedIn.get(u.uid).mode), u -> u.uid);
            out.add("banner", new JsonArray());
            return out;
        });
        on("getRankInfo", r -> {
            JsonArray ranks = new JsonArray();
            List<State.User> all = new ArrayList<>(st.users.values());
            all.sort((a, b) -> Long.compare(b.income, a.income));
            for (State.User u : all.subList(0, Math.min(3, all.size()))) {
                ranks.add(obj("uid", u.uid, "userName", u.userName, "icon", u.avatar, "iconUrl", pic(u.avatar),
                        "userSex", String.valueOf(u.sexCode()), "score", u.income));
            }
            return obj("rankGoto", "", "rankSvga", "", "rankUrl", "", "ranks", ranks, "infos", ranks);
        });
        on("squareEntry", r -> {
            JsonArray avatars = new JsonArray();
            for (State.User u : others(r.me)) {
                if (avatars.size() < 3) {
                    avatars.add(u.avatar);
                }
            }
            return obj("text", st.rooms.size() + "个房间正在热聊", "avatarList", avatars);
        });
        on("getIntimacyList", r -> {
            JsonArray infos = new JsonArray();
            for (State.User u : st.users.values()) {
                int n = u == r.me ? 0 : st.intimacy(r.me.uid, u.uid);
                if (n > 0) {
                    infos.add(obj("uid", u.uid, "intimacyLv", String.valueOf(st.intimacyLevel(r.me, u)),
                            "intimacyLvUrl", ""));
                }
            }
            return obj("infos", infos);
        });
        on("getUserRelationNum", r -> {
            int fans = 0;
            for (State.User u : st.users.values()) {
                if (u.follows.contains(r.me.uid)) {
                    fans++;
                }
            }
            return obj("followNum", r.me.follows.size(), "fansNum", fans, "friendNum", r.me.friends.size(),
                    "guardNum", 0);
        });
        on("getSettingVersion", this::upgrade);
        // versionDisplay 1: the settings show their version row; parentTraceId: the trace id that the app sends with every
        // later request
        on("getUpdataVersion", r -> obj("versionDisplay", 1, "notify_switch", 1, "log_switch", 0,
                "upgrade", upgrade(r), "showNews", 1, "imFeeSwitch", 0,
                "parentTraceId", java.util.UUID.randomUUID().toString()));
        on("showEnter", r -> obj("isShow", 1, "androidDisccount", false, "androidDisccountVersion", 0));
        // AbTestManager's configs: the me tab's 邀请好友赚现金 shows, opening the app's invite page (inviteNewsUrl)
        on("clientGetABTestConfig", r -> obj("configs", obj("invite_friend",
                obj("myTab", "1", "urlOnline", "https://h5.example/invite/news"))));
        on("getABTestConfig", r -> new JsonObject());
        on("rechargeSetting", r -> obj("bannerConf", new JsonArray(),
                "rechargeConf", obj("mainText", "充值", "deputyText", "", "goto_url", "")));
        on("getCallSwitch", r -> {
            State.User u = st.user(r.s("uid"));
            u = u == null ? r.me : u;
            return obj("callSwitch", u.callSwitch ? 1 : 0, "indexPageShowTipSwitch", 0, "videoMatchFreeCount", 0,
                    "chatPageShowTipSwitch", 0, "chatPageShowTipLimit", 0, "callFreeCount", 0, "videoFreeCount", 0);
        });
        // p0: 1 video, 0 voice; p1: the do-not-disturb switch (1 = calls of that kind refused)
        on("updateCallSwitch", r -> {
            boolean accept = "0".equals(r.s("p1", "switch", "status"));
            if ("0".equals(r.s("p0"))) {
                r.me.audioSwitch = accept;
            } else {
                r.me.callSwitch = accept;
            }
            return ok();
        });
        // p0: "1" video, "0" voice; key: one of the offered prices, within the user's charm level
        on("updateCallPrice", r -> {
            int key = parseInt(r.s("key", "price"), -1);
            Integer need = st.callPrices.get(key);
            if (need == null) {
                throw new Fail(101, "价格不存在");
            }
            if (need > charmLevel(r.me)) {
                throw new Fail(102, "魅力等级不足");
            }
            if ("0".equals(r.s("p0"))) {
                r.me.audioPrice = key;
            } else {
                r.me.callPrice = key;
            }
            return ok();
        });
        on("callInfo", r -> {
            State.User u = other(r, "remoteUid");
            // switchOn "1": the callee refuses calls of that kind (do-not-disturb)
            return obj("video", obj("price", String.valueOf(u.callPrice), "remotePrice", String.valueOf(u.callPrice),
                            "switchOn", u.callSwitch ? "0" : "1", "balanceEnough", r.me.coins >= u.callPrice ? "1" : "0"),
                    "audio", obj("price", String.valueOf(u.audioPrice), "remotePrice", String.valueOf(u.audioPrice),
                            "switchOn", u.audioSwitch ? "0" : "1", "balanceEnough", r.me.coins >= u.audioPrice ? "1" : "0"),
                    "freeTimes", "0");
        });
        on("getChargeBannerInfo", r -> obj("bannerConf", new JsonArray()));
        on("getRouletteSwitch", r -> obj("switchStatus", 0));
        on("checkMatchMaker", r -> {
            JsonArray titles = new JsonArray();
            titles.add("交友房");
            return obj("makerFlag", r.me.isMatchMaker, "url", "", "vipRoomUrl", "", "vipRoomFlag", "0",
                    "friendRoomTitles", titles);
        });
        // status: 0 may create; 1 the own room is still open; 2 seated in another's room (mode, roomid: that room)
        on("beforeCreateRoom", r -> {
            State.Room room = st.rooms.get(r.me.roomId);
            int status = room != null && room.open ? 1 : 0;
            for (State.Room other : st.rooms.values()) {
                if (status == 0 && other.open && Arrays.asList(other.seats).contains(r.me.uid)) {
                    room = other;
                    status = 2;
                }
            }
            return obj("makerFlag", r.me.isMatchMaker, "roomId", r.me.roomId, "status", status,
                    "mode", status == 0 ? "" : room.mode, "roomid", status == 0 ? "" : room.roomId);
        });
    }

    /** UpDataVersionResponse.Upgrade: the newest build, when it is newer than the version the app sends. */
    private JsonObject upgrade(Req r) {
        return parseInt(st.latestVid, 0) > r.i("innerVersion", 0) ? obj("is_update", true,
                "update_tip", obj("title", "发现新版本", "text", st.latestText, "latest_vid", st.latestVid,
                        "download_url", st.latestUrl, "download_url_high", st.latestUrl, "is_force", false))
                : obj("is_update", false);
    }

    // ------------------------------------------------------------------ (4) likes, visits, friends

    private void registerSocial() {
        on("batchLikePeople", r -> {
            int n = 0;
            for (String uid : list(r.s("ids", "uids", "p2"))) {
                State.User u = st.user(uid);
                boolean liked = u != null && r.me.follows.contains(u.uid);
                if (st.like(r.me, u)) {
                    n++;
                    if (!liked) {
                        likeNotices(r.me, u);
                    }
                }
            }
            return obj("count", n);
        });
        on("getSeeMeList", r -> page(r, new ArrayList<>(r.me.visitors), v -> {
            State.User u = st.user(v.uid);
            State.Room room = st.roomOf(u);
            return obj("timestamp", String.valueOf(v.time), "age", String.valueOf(u.age()),
                    "lastOnlineTime", ago(u.lastActive), "uid", u.uid, "userName", u.userName,
                    "provinceName", u.provinceName, "iconUrl", pic(u.avatar), "icon", u.avatar,
                    "declaration", u.declaration, "userSex", String.valueOf(u.sexCode()),
                    "roomid", room == null ? "" : room.roomId, "roomMode", room == null ? "" : room.mode,
                    "realApprove", u.realStatus, "realPersonApprove", 0);
        }, v -> v.uid));
        on("checkLookMe", r -> obj("count", r.me.visitors.size()));
        Function<Req, JsonElement> relations = r -> {
            State.User me = r.me;
            List<State.User> list = new ArrayList<>();
            String action = r.action();
            String type = r.s("relationType");
            if ("getLikeMeList".equals(action) || "2".equals(type)) {
                for (State.User u : st.users.values()) {
                    if (u.follows.contains(me.uid)) {
                        list.add(u);
                    }
                }
            } else if ("1".equals(type)) {
                for (String uid : me.follows) {
                    list.add(st.user(uid));
                }
            } else {
                for (String uid : me.friends) {
                    list.add(st.user(uid));
                }
            }
            return page(r, list, u -> friendItem(u, me), u -> u.uid);
        };
        on("getFriendList", relations);
        on("getUserRelationList", relations);
        on("judgeIsFriend", r -> {
            State.User u = st.user(r.s("uid"));
            return obj("isFriend", u != null && r.me.friends.contains(u.uid),
                    "isFollow", u != null && r.me.follows.contains(u.uid),
                    "isMatchMaker", u == null ? "0" : String.valueOf(u.isMatchMaker));
        });
        on("getUserFriendApply", r -> page(r, new ArrayList<>(r.me.applies), a -> {
            State.User u = st.user(a.fromUid);
            return obj("iconUrl", pic(u.avatar), "uid", u.uid, "age", String.valueOf(u.age()), "applyText", a.text,
                    "sex", String.valueOf(u.sexCode()), "userName", u.userName, "sourceCode", 0,
                    "applyStatus", a.status, "time", String.valueOf(a.time), "provinceName", u.provinceName);
        }, a -> a.id));
        on("agreeFriendApply", r -> {
            // "fromUid" is the answering user, "toUid" the one who asked
            boolean agree = !"rejectFriendApply".equals(r.action());
            if (!st.answerApply(r.me, r.s("toUid", "applyId"), agree)) {
                throw new Fail(404, "申请不存在");
            }
            return ok();
        });
        on("delUserFriend", r -> {
            for (String uid : list(r.s("str", "uids", "p1"))) {
                st.unfriend(r.me, uid);
            }
            return ok();
        });
        on("addBlackList", r -> {
            State.User u = other(r, "remoteUid");
            r.me.blacklist.add(u.uid);
            r.me.blockTimes.put(u.uid, System.currentTimeMillis());
            st.unfriend(r.me, u.uid);
            r.me.follows.remove(u.uid);
            return ok();
        });
        on("removeBlackListMember", r -> {
            r.me.blacklist.remove(r.s("uid"));
            return ok();
        });
        on("getBlackListInfo", r -> {
            List<State.User> list = new ArrayList<>();
            for (String uid : r.me.blacklist) {
                list.add(st.user(uid));
            }
            // bean.BlackDataInfo: time is when the user blocked him
            return page(r, list, u -> obj("uid", u.uid, "userName", u.userName, "iconUrl", pic(u.avatar), "avatar", pic(u.avatar),
                    "icon", u.avatar, "age", String.valueOf(u.age()), "sex", String.valueOf(u.sexCode()),
                    "time", r.me.blockTimes.containsKey(u.uid) ? day(r.me.blockTimes.get(u.uid)) : ""), u -> u.uid);
        });
        on("getUserChatMiniCard", r -> {
            State.User u = other(r, "RemoteUid", "remoteUid");
            // bean.ChatItemTagBean: both label groups always there, each with the user's chosen tags
            JsonArray own = new JsonArray();
            JsonArray wanted = new JsonArray();
            for (Map.Entry<String, String[]> t : st.tags.entrySet()) {
                JsonObject tag = obj("tag_id", t.getKey(), "type", t.getValue()[0], "sex", "0", "tag_content", t.getValue()[1], "selected", "1");
                if (u.labels.contains(t.getKey())) {
                    own.add(tag);
                }
                if (u.wantLabels.contains(t.getKey())) {
                    wanted.add(tag);
                }
            }
            return obj("uid", u.uid, "userName", u.userName, "age", String.valueOf(u.age()),
                    "cityName", u.cityName, "profession", u.profession, "height", String.valueOf(u.height),
                    "sex", String.valueOf(u.sexCode()), "avatar", pic(u.avatar), "text", u.declaration,
                    "realStatus", String.valueOf(u.realStatus), "realPersonStatus", String.valueOf(u.realStatus),
                    "selfLabels", obj("name", "个性标签", "tags", own), "expectLabels", obj("name", "期望对方", "tags", wanted),
                    "chatTopic", new JsonArray());
        });
        on("batchUserExtInfo", r -> {
            JsonObject out = new JsonObject();
            for (String uid : list(r.s("p1", "uids"))) {
                State.User u = st.user(uid);
                if (u != null) {
                    out.add(uid, obj("uid", uid, "userName", u.userName, "iconUrl", pic(u.avatar),
                            "online", online(u) ? 1 : 0, "roomId", u.roomId, "iconBorder", "", "medals", new JsonArray()));
                }
            }
            return out;
        });
        on("getUserOnlineTime", r -> {
            JsonObject out = new JsonObject();
            for (String uid : list(r.s("p1", "uids"))) {
                State.User u = st.user(uid);
                State.Family f = st.families.get(uid);
                if (u != null) {
                    out.addProperty(uid, ago(u.lastActive));
                } else if (f != null) {
                    // a family's session: how many members are online
                    int n = 0;
                    for (String m : f.members) {
                        n += online(st.user(m)) ? 1 : 0;
                    }
                    out.addProperty(uid, n + "人在线");
                }
            }
            return out;
        });
        on("msgReadRecord", r -> {
            String from = r.s("remoteUid", "fromUid");
            for (State.Message m : st.conversation(r.me.uid, from)) {
                if (m.to.equals(r.me.uid)) {
                    m.read = true;
                }
            }
            return ok();
        });
    }

    /**
     * A new like, told in chat messages: the liked user's app keeps the liker's session as one of "喜欢我的人"
     * (relation 3), the liker's app the liked user's as one of "我喜欢的人" (relation 4) — the "friend" value of a
     * "msg" event, which ImMessageReceiver makes the session's relation. The app keys a received message under its
     * sender (ChatMessage.getPeerId), so each copy comes from the other of the two.
     */
    private void likeNotices(State.User from, State.User to) {
        if (st.relay == null || from == to) {
            return;
        }
        st.relay.message(to.uid, from.uid, to.uid, likeMessage(from, to, from, "喜欢了你", 3));
        st.relay.message(from.uid, to.uid, from.uid, likeMessage(from, to, to, "喜欢了" + to.userName, 4));
    }

    private String likeMessage(State.User from, State.User to, State.User shown, String text, int relation) {
        return obj("_", "msg", "BUSI_type", 2, "fr", from.uid, "target_id", to.uid, "text", text, "type", 1,
                "username", shown.userName, "avatar", pic(shown.avatar), "sex", String.valueOf(shown.sexCode()),
                "friend", relation).toString();
    }

    // ------------------------------------------------------------------ rooms

    private void registerRooms() {
        on("creatRoom", r -> {
            String name = r.s("roomName", "title", "name");
            State.Room room = st.createRoom(r.me, name.isEmpty() ? r.me.userName + "的房间" : name,
                    r.s("mode", "roomMode").isEmpty() ? "friend" : r.s("mode", "roomMode"));
            return roomJson(room, r.me);
        });
        on("modifyRoomTitle", r -> {
            State.Room room = room(r);
            if (!room.ownerUid.equals(r.me.uid)) {
                throw new Fail(403, "无权限");
            }
            room.name = r.s("p2", "title", "roomName");
            // the room's members (its owner too) see the new title (516)
            if (st.relay != null) {
                st.relay.roomNotice(room.roomId, "", obj("_", "event", "busi", "MAKER", "eventid", "516",
                        "roomid", room.roomId, "roomName", room.name).toString());
            }
            return ok();
        });
        on("beforeEnterRoom", r -> {
            State.Room room = room(r);
            // status 1: the user is still on a seat of another room (roomid/mode name that one)
            State.Room seated = null;
            for (State.Room other : st.rooms.values()) {
                if (other != room && Arrays.asList(other.seats).contains(r.me.uid)) {
                    seated = other;
                }
            }
            State.Room to = seated != null ? seated : room;
            return obj("roomId", room.roomId, "roomid", to.roomId, "mode", to.mode, "canEnter", 1,
                    "status", seated != null ? 1 : 0);
        });
        on("enterRoom", r -> {
            State.Room room = room(r);
            if (room.blacklist.contains(r.me.uid)) {
                throw new Fail(10306, "你已被移出该房间");
            }
            enter(r.me, room);
            return MatchServer.GSON.toJsonTree(room.roomId);
        });
        on("homeEnterRoom", r -> {
            enter(r.me, room(r));
            return ok();
        });
        on("exitRoom", r -> {
            State.Room room = room(r);
            if (!"batchNotifyKickOutRoom".equals(r.action())) {
                leave(r.me, room);
                return ok();
            }
            // the owner or an admin kicks users out (ProfileCardDialog): they may not come back (10306), are told (1513)
            // and leave the room, their seats freed (502)
            if (!manages(room, r.me)) {
                throw new Fail(403, "无权限");
            }
            for (String uid : list(r.s("remoteUids"))) {
                State.User u = st.user(uid);
                if (u == null) {
                    continue;
                }
                int seat = Arrays.asList(room.seats).indexOf(u.uid);
                room.blacklist.add(u.uid);
                leave(u, room);
                seatEvent(room, "502", u, seat);
                if (st.relay != null) {
                    st.relay.notice(u.uid, obj("_", "event", "BUSI_type", 1, "busi", "MAKER", "eventid", "1513",
                            "roomid", room.roomId, "reason", r.s("reason"), "text", "你已被移出该房间").toString());
                }
            }
            return ok();
        });
        on("getRoomSeatInfo", r -> roomJson(room(r), r.me));
        on("refreshRoomSeatInfo", r -> {
            State.Room room = room(r);
            return obj("roomName", room.name, "roomStarValue", "0", "roomSeatInfos", seatsJson(room, r.me));
        });
        on("queryRoomExtInfo", r -> {
            State.Room room = room(r);
            // the same path follows and unfollows the room (its action says which)
            if ("followRoom".equals(r.action())) {
                room.followers.add(r.me.uid);
            } else if ("unfollowRoom".equals(r.action())) {
                room.followers.remove(r.me.uid);
            }
            return roomJson(room, r.me).get("ext");
        });
        on("inviteUpSeat", r -> {
            State.Room room = room(r);
            if (!manages(room, r.me)) {
                throw new Fail(403, "无权限");
            }
            State.User u = other(r, "remoteUid", "inviteUid", "targetUid");
            int seat = r.i("seat", r.i("seatIndex", -1));
            // the invitee goes up when he accepts (confirmInviteUpSeat): seat 1 is the man's, 2 the woman's; an applicant
            // agreed from the apply list hears "approved" (1508) where the room answers it with UserApplyAction (the maker room
            // with its agreement dialog)
            boolean approved = room.seatApplies.contains(u.uid)
                    && ("superVideo".equals(room.mode) || "superAuction".equals(room.mode) || "maker".equals(room.mode));
            room.invites.put(u.uid, seat);
            if (st.relay != null) {
                st.relay.notice(u.uid, obj("_", "event", "BUSI_type", 1, "busi", "MAKER", "eventid", approved ? "1508" : "1523",
                        "roomid", room.roomId, "seatid", String.valueOf(seat < 0 ? (u.isMale() ? 1 : 2) : seat)).toString());
            }
            return MatchServer.GSON.toJsonTree(true);
        });
        on("cancelApplyUpSeat", r -> {
            room(r).seatApplies.remove(r.me.uid);
            return ok();
        });
        on("rejectApplyUpSeat", r -> {
            room(r).seatApplies.remove(r.s("remoteUid", "targetUid", "applyUid"));
            return ok();
        });
        on("leaveSeat", r -> {
            State.Room room = room(r);
            State.User u = st.user(r.s("remoteUid", "targetUid"));
            st.leaveSeat(u == null ? r.me : u, room);
            return ok();
        });
        on("muteMicrophone", r -> {
            State.Room room = room(r);
            String uid = r.s("remoteUid", "targetUid");
            uid = uid.isEmpty() ? r.me.uid : uid;
            if ("0".equals(r.s("mute", "status", "type"))) {
                room.micMuted.remove(uid);
            } else {
                room.micMuted.add(uid);
            }
            return ok();
        });
        on("addRoomBlack", r -> {
            State.Room room = room(r);
            State.User u = other(r, "remoteUid", "targetUid", "blackUid");
            room.blacklist.add(u.uid);
            leave(u, room);
            return ok();
        });
        on("getRoomManagerList", r -> {
            JsonArray list = new JsonArray();
            for (String uid : room(r).admins) {
                State.User u = st.user(uid);
                list.add(obj("uid", uid, "userName", u.userName, "icon", u.avatar));
            }
            return obj("manageList", list);
        });
        on("userRoomInfo", r -> {
            State.User u = st.user(r.s("remoteUid", "userId"));
            u = u == null ? r.me : u;
            return obj("roomId", u.roomId, "inRoom", st.rooms.containsKey(u.roomId) ? 1 : 0);
        });
        on("triggerStartLivePush", r -> ok());
        registerRoomTasks();
        registerCalls();
    }

    // ------------------------------------------------------------------ the room kit's actions (marry/getTasks)

    private boolean manages(State.Room room, State.User u) {
        return room.ownerUid.equals(u.uid) || room.admins.contains(u.uid);
    }

    private int seatParam(Req r) {
        return r.i("seatId", r.i("seatid", r.i("position", r.i("seat", -1))));
    }

    /** A seat taken (501), left (502) or its mic switched (505), told to the room's connections. */
    private void seatEvent(State.Room room, String eventId, State.User u, int seat) {
        if (st.relay != null && seat >= 0) {
            st.relay.roomNotice(room.roomId, "", obj("_", "event", "busi", "MAKER", "eventid", eventId,
                    "roomid", room.roomId, "seatid", String.valueOf(seat), "uid", u.uid, "mid", u.uid, "name", u.userName,
                    "avatar", u.avatar, "sex", String.valueOf(u.sexCode()), "age", String.valueOf(u.age()),
                    "height", String.valueOf(u.height), "city", u.cityName, "region", u.provinceName,
                    "makerLv", u.isMatchMaker, "status", room.micMuted.contains(u.uid) ? 0 : 1).toString());
        }
    }

    /** The user comes into the room: its other connections hear it (1501) with the count online. */
    private void enter(State.User u, State.Room room) {
        boolean fresh = !room.online.contains(u.uid);
        st.enterRoom(u, room);
        if (fresh) {
            presenceEvent(room, "1501", u);
        }
    }

    /** The user leaves the room: its other connections hear it (1502) with the count online. */
    private void leave(State.User u, State.Room room) {
        boolean was = room.online.contains(u.uid);
        st.leaveRoom(u, room);
        if (was) {
            presenceEvent(room, "1502", u);
        }
    }

    private void presenceEvent(State.Room room, String eventId, State.User u) {
        if (st.relay != null) {
            st.relay.roomNotice(room.roomId, u.uid, obj("_", "event", "busi", "MAKER", "eventid", eventId,
                    "roomid", room.roomId, "uid", u.uid, "username", u.userName, "avatar", u.avatar,
                    "sex", String.valueOf(u.sexCode()), "onlineNum", room.online.size()).toString());
        }
    }

    private JsonObject seatAnswer(State.Room room, int seat) {
        if (seat < 0) {
            throw new Fail(10409, "麦位已满");
        }
        return obj("position", seat, "seatId", String.valueOf(seat), "roomId", room.roomId);
    }

    private void registerRoomTasks() {
        on("task/enterRoom", r -> {
            State.Room room = room(r);
            if (room.blacklist.contains(r.me.uid)) {
                throw new Fail(10306, "你已被移出该房间");
            }
            if (!room.open && !st.calls.containsKey(room.roomId)) {
                // its owner closed it (a call's room, never open, is entered): bean.EmptyRoomBean, the closed room's card
                State.User owner = st.user(room.ownerUid);
                throw new Fail(404, "房间已关闭", obj("heatValue", room.online.size(), "onlineNum", room.online.size(),
                        "masterSeatTime", Long.parseLong(room.extra.getOrDefault("masterSeatTime", "0")),
                        "owner", owner.userName, "ownerAvatar", owner.avatar, "ownerSex", String.valueOf(owner.sexCode()),
                        "ownerFlag", owner == r.me, "followFlag", r.me.follows.contains(owner.uid)));
            }
            enter(r.me, room);
            return roomJson(room, r.me);
        });
        on("task/createRoom", r -> {
            String name = r.s("roomName", "title", "name");
            State.Room room = st.createRoom(r.me, name.isEmpty() ? r.me.userName + "的房间" : name,
                    r.s("roomMode", "mode").isEmpty() ? "maker" : r.s("roomMode", "mode"));
            return roomJson(room, r.me);
        });
        on("task/queryRoomDetail", r -> roomJson(room(r), r.me));
        on("task/exitRoom", r -> {
            State.Room room = st.rooms.get(r.s("roomId"));
            if (room == null) {
                for (State.Room any : st.rooms.values()) {
                    if (any.online.contains(r.me.uid)) {
                        room = any;
                    }
                }
            }
            if (room != null) {
                int seat = Arrays.asList(room.seats).indexOf(r.me.uid);
                leave(r.me, room);
                seatEvent(room, "502", r.me, seat);
                // leaving a 1:1 call's room (named by its trace id) ends the call: the end screen shows its summary
                State.Call c = st.calls.get(room.roomId);
                if (c != null) {
                    // the first to leave: the other is told both leave (5002)
                    if (c.status != 3 && st.relay != null) {
                        st.relay.notice(c.caller.equals(r.me.uid) ? c.callee : c.caller, obj("_", "event", "BUSI_type", 2,
                                "eventid", "5002", "roomid", c.traceId, "callTraceId", c.traceId).toString());
                        // and the room's members still in it get the room's end (1514), which the video call ends on
                        st.relay.roomNotice(room.roomId, r.me.uid, obj("_", "event", "busi", "MAKER", "eventid", "1514",
                                "roomid", c.traceId, "callTraceId", c.traceId).toString());
                    }
                    c.status = 3;
                    long now = System.currentTimeMillis();
                    // the call's room is there only once it connected: its payer (the caller) rates it
                    return obj("callTime", (now - c.time) / 1000, "isRating", c.caller.equals(r.me.uid) ? 1 : 0, "callStartTime", c.time / 1000,
                            "callEndTime", now / 1000);
                }
                if (room.ownerUid.equals(r.me.uid)) {
                    // the owner leaving closes his room (RoomMenuDialog's close): it leaves the lists, a join finds it closed
                    room.open = false;
                    room.extra.put("masterSeatTime", String.valueOf((System.currentTimeMillis() - room.created) / 1000));
                }
            }
            return ok();
        });
        on("task/applyUpSeat", r -> {
            State.Room room = room(r);
            if (!room.seatApplies.contains(r.me.uid)) {
                room.seatApplies.add(r.me.uid);
            }
            return obj("queue", room.seatApplies.size());
        });
        on("task/cancelApplyUpSeat", r -> {
            room(r).seatApplies.remove(r.me.uid);
            return ok();
        });
        on("task/rejectApplyUpSeat", r -> {
            room(r).seatApplies.remove(r.s("remoteUid", "toUid", "targetUid"));
            return ok();
        });
        on("task/confirmApplyUpSeat", r -> {
            State.Room room = room(r);
            // the applicant the host agreed (inviteUpSeat, heard as 1508) goes up his seat ("userApply"); a host may
            // also put an applicant up himself
            State.User u = r.me;
            Integer seat = room.invites.remove(r.me.uid);
            if (seat == null) {
                if (!manages(room, r.me)) {
                    throw new Fail(403, "无权限");
                }
                u = other(r, "remoteUid", "toUid", "targetUid");
                if (!room.seatApplies.contains(u.uid)) {
                    throw new Fail(404, "对方未申请上麦");
                }
                seat = seatParam(r);
            }
            JsonObject answer = seatAnswer(room, st.takeSeat(u, room, seat));
            seatEvent(room, "501", u, answer.get("position").getAsInt());
            return answer;
        });
        on("task/clearCandidateQueue", r -> {
            State.Room room = room(r);
            if (!manages(room, r.me)) {
                throw new Fail(403, "无权限");
            }
            room.seatApplies.clear();
            return ok();
        });
        on("task/inviteUpSeat", r -> {
            State.Room room = room(r);
            if (!manages(room, r.me)) {
                throw new Fail(403, "无权限");
            }
            State.User u = other(r, "remoteUid", "toUid", "targetUid");
            room.invites.put(u.uid, seatParam(r));
            // the invitee hears of it (1523) and answers with confirmInviteUpSeat or rejectInviteUpSeat
            if (st.relay != null) {
                st.relay.notice(u.uid, obj("BUSI_type", 1, "busi", "MAKER", "eventid", "1523", "roomid", room.roomId,
                        "seatid", String.valueOf(seatParam(r)), "uid", u.uid).toString());
            }
            return ok();
        });
        on("task/rejectInviteUpSeat", r -> {
            room(r).invites.remove(r.me.uid);
            return ok();
        });
        on("task/confirmInviteUpSeat", r -> {
            State.Room room = room(r);
            Integer seat = room.invites.remove(r.me.uid);
            if (seat == null && "1".equals(r.s("upWay")) && manages(room, r.me)) {
                // the host (or an admin) goes up a seat of his own room without an invitation
                seat = seatParam(r);
            }
            if (seat == null) {
                throw new Fail(404, "邀请已失效");
            }
            JsonObject answer = seatAnswer(room, st.takeSeat(r.me, room, seat));
            seatEvent(room, "501", r.me, answer.get("position").getAsInt());
            return answer;
        });
        on("task/directUpSeat", r -> {
            State.Room room = room(r);
            if (!manages(room, r.me) && room.online.size() > 0 && !room.online.contains(r.me.uid)) {
                throw new Fail(403, "请先进入房间");
            }
            JsonObject answer = seatAnswer(room, st.takeSeat(r.me, room, seatParam(r)));
            seatEvent(room, "501", r.me, answer.get("position").getAsInt());
            return answer;
        });
        on("task/leaveSeat", r -> {
            State.Room room = room(r);
            State.User u = st.user(r.s("remoteUid", "toUid", "targetUid"));
            if (u != null && u != r.me && !manages(room, r.me)) {
                throw new Fail(403, "无权限");
            }
            u = u == null ? r.me : u;
            int seat = Arrays.asList(room.seats).indexOf(u.uid);
            st.leaveSeat(u, room);
            seatEvent(room, "502", u, seat);
            return ok();
        });
        on("task/openMicrophone", r -> {
            State.Room room = room(r);
            State.User u = st.user(r.s("remoteUid", "toUid", "targetUid"));
            u = u == null ? r.me : u;
            room.micMuted.remove(u.uid);
            seatEvent(room, "505", u, Arrays.asList(room.seats).indexOf(u.uid));
            return ok();
        });
        on("task/muteMicrophone", r -> {
            State.Room room = room(r);
            State.User u = st.user(r.s("remoteUid", "toUid", "targetUid"));
            u = u == null ? r.me : u;
            room.micMuted.add(u.uid);
            seatEvent(room, "505", u, Arrays.asList(room.seats).indexOf(u.uid));
            return ok();
        });
        on("task/forbidSpeak", r -> {
            State.Room room = room(r);
            if (!manages(room, r.me)) {
                throw new Fail(403, "无权限");
            }
            room.forbidden.add(other(r, "remoteUid", "toUid", "targetUid").uid);
            return ok();
        });
        on("queryCandidateQueueMember", r -> {
            State.Room room = room(r);
            String queueName = r.s("queueName");
            State.Family group = st.families.get(st.user(room.ownerUid).familyId);
            // "fortune" and "join" are the users online in the room, "marry:*" its applicants of that sex
            Collection<String> uids = "fortune".equals(queueName) || "join".equals(queueName) ? room.online
                    : "group:member".equals(queueName) ? (group == null ? new ArrayList<>() : group.members) : room.seatApplies;
            List<State.User> queue = new ArrayList<>();
            int male = 0;
            for (String uid : uids) {
                State.User u = st.user(uid);
                // the counts are of both sexes (the apply dialog's two tabs), the list of the asked one only
                if (u.isMale()) {
                    male++;
                }
                if ("marry:male".equals(queueName) && !u.isMale() || "marry:female".equals(queueName) && u.isMale()) {
                    continue;
                }
                queue.add(u);
            }
            JsonObject out = page(r, queue, u -> obj("uid", u.uid, "name", u.userName, "iconUrl", pic(u.avatar),
                    "avatar", u.avatar, "declaration", u.declaration, "age", String.valueOf(u.age()), "height", String.valueOf(u.height),
                    "sex", String.valueOf(u.sexCode()), "city", u.cityName, "province", u.provinceName,
                    "phoneFlag", u.mobile.isEmpty() ? "0" : "1"), u -> u.uid);
            out.addProperty("total", queue.size());
            out.add("ext", obj("maleCount", male, "femaleCount", uids.size() - male));
            return out;
        });
    }

    // ------------------------------------------------------------------ 1:1 calls

    private State.Call callOf(Req r) {
        State.Call c = st.calls.get(r.s("callTraceId"));
        if (c == null) {
            State.User u = st.user(r.s("remoteUid"));
            c = u == null ? null : st.lastCall(r.me.uid, u.uid);
        }
        if (c == null) {
            throw new Fail(404, "通话不存在");
        }
        return c;
    }

    private JsonObject callJson(State.Call c, State.User viewer) {
        State.User remote = st.user(c.caller.equals(viewer.uid) ? c.callee : c.caller);
        return obj("callTraceId", c.traceId, "sender", c.caller, "receiver", c.callee, "callType", c.type,
                "callStatus", String.valueOf(c.status), "status", c.status, "price", c.price,
                "count", viewer.coins, "freeCount", 0, "roomid", c.traceId, "newbieText", "",
                "videoDescRemote", "", "videoDescSelf", "",
                "remote", obj("uid", remote.uid, "userName", remote.userName, "avatarUrl", pic(remote.avatar),
                        "iconUrl", pic(remote.avatar), "age", String.valueOf(remote.age()),
                        "sex", String.valueOf(remote.sexCode()), "realFlag", String.valueOf(remote.realStatus),
                        "realPersonStatus", String.valueOf(remote.realStatus), "freeTimes", 0));
    }

    private void registerCalls() {
        Function<Req, JsonElement> send = r -> {
            State.User to = other(r, "remoteUid");
            boolean voice = r.s("callType", "p2").startsWith("callVoice");
            if (!(voice ? to.audioSwitch : to.callSwitch) || to.blacklist.contains(r.me.uid)) {
                throw new Fail(50147, "对方暂时无法接听");
            }
            if (r.me.coins < (voice ? to.audioPrice : to.callPrice)) {
                throw new Fail(50146, "余额不足");
            }
            return callJson(st.startCall(r.me, to, voice ? "callVoice" : "callVideo"), r.me);
        };
        on("sendCall", send);
        on("sendCallV2", send);
        Function<Req, JsonElement> answer = r -> {
            State.Call c = callOf(r);
            if (c.status == 0) {
                c.status = 1;
            }
            return callJson(c, r.me);
        };
        on("confirmCall", answer);
        on("confirmCallV2", answer);
        Function<Req, JsonElement> twice = r -> {
            State.Call c = callOf(r);
            boolean answered = c.status == 1 && !st.rooms.containsKey(c.traceId);
            JsonElement out = answer.apply(r);
            // a pair that quick match made, or a plain call its callee answered, has confirmed twice:
            // both are told to enter the call's room
            if ((c.callee.equals(st.matched.get(c.caller)) || answered) && st.relay != null) {
                st.matched.remove(c.caller);
                st.matched.remove(c.callee);
                // the call's room, named by its trace id and kept out of the room lists; each is online once his app enters it
                State.Room room = new State.Room(c.traceId, c.caller);
                room.mode = c.type;
                room.name = "";
                room.open = false;
                st.rooms.put(room.roomId, room);
                State.Gift g = st.gifts.values().iterator().next();
                String event = obj("_", "event", "BUSI_type", 2, "eventid", "5001", "roomid", c.traceId, "mode", c.type,
                        "callTraceId", c.traceId, "giftID", g.id, "giftNum", 1, "categoryID", "gift", "minIncome", c.price).toString();
                st.relay.notice(c.caller, event);
                st.relay.notice(c.callee, event);
            }
            return out;
        };
        on("twiceConfirmCall", twice);
        on("twiceConfirmCallV2", twice);
        on("answerCall", r -> {
            // a voice match invitation (3053) accepted before any call was made: the two are matched as the pool
            // matches them, and the call and its confirmations follow as for a match
            String inviter = st.invited.get(r.me.uid);
            if (r.s("remoteUid").equals(inviter) && st.matching.containsKey(inviter)) {
                st.invited.remove(r.me.uid);
                st.matching.remove(inviter);
                st.matched.put(inviter, r.me.uid);
                st.matched.put(r.me.uid, inviter);
                return ok();
            }
            State.Call c = callOf(r);
            JsonElement out = answer.apply(r);
            // a plain voice call has no second confirmation: its callee answering sends both into the call's room
            if ("callVoice".equals(c.type) && !c.callee.equals(st.matched.get(c.caller))) {
                return twice.apply(r);
            }
            return out;
        });
        Function<Req, JsonElement> refuse = r -> {
            State.Call c = callOf(r);
            c.status = c.status == 1 ? 3 : 2;
            return callJson(c, r.me);
        };
        on("refuseCall", refuse);
        on("ignoreCall", r -> {
            // a voice match invitation (3053) is ignored before any call was made
            if (r.s("remoteUid").equals(st.invited.get(r.me.uid))) {
                st.invited.remove(r.me.uid);
                return ok();
            }
            return refuse.apply(r);
        });
        on("cancleMatching", r -> {
            st.matching.remove(r.me.uid);
            return ok();
        });
        on("getRoomInfo", r -> callJson(callOf(r), r.me));
        on("getRoomInfoNew", r -> callJson(callOf(r), r.me));
    }

    // ------------------------------------------------------------------ feeds

    private void registerFeeds() {
        Function<Req, JsonElement> feeds = r -> {
            List<State.Feed> list = new ArrayList<>();
            String who = r.s("remoteId", "remoteUid");
            boolean friends = "friendFeeds".equals(r.action());
            for (State.Feed f : st.feeds.values()) {
                if (r.me.blacklist.contains(f.uid)) {
                    continue;
                }
                if (!who.isEmpty() && !who.equals(f.uid)) {
                    continue;
                }
                if (friends && !r.me.friends.contains(f.uid) && !r.me.follows.contains(f.uid)) {
                    continue;
                }
                list.add(f);
            }
            return page(r, list, f -> feedJson(f, r.me), f -> f.feedId);
        };
        on("feedRecommend", feeds);
        on("getFeedsByPage", feeds);
        on("getFeedInfo", r -> feedJson(feed(r), r.me));
        on("sendFeed", r -> {
            String text = r.s("text");
            List<String> pics = list(r.s("pics"));
            if (text.trim().isEmpty() && pics.isEmpty()) {
                throw new Fail(101, "内容不能为空");
            }
            return feedJson(st.postFeed(r.me, text, pics), r.me);
        });
        on("deleteFeed", r -> {
            State.Feed f = feed(r);
            if (!f.uid.equals(r.me.uid)) {
                throw new Fail(403, "无权限");
            }
            st.feeds.remove(f.feedId);
            return ok();
        });
        on("thumbUp", r -> {
            State.Feed f = feed(r);
            // type 1 likes, 0 takes the like back
            if ("0".equals(r.s("type"))) {
                f.likes.remove(r.me.uid);
            } else if (f.likes.add(r.me.uid)) {
                interactNotice(r.me, f.uid, f, null, "1", "赞了你的动态");
            }
            return obj("thumbNum", f.likes.size());
        });
        on("checkUserFeedStatus", r -> obj("status", 1));
        on("sendComment", r -> {
            State.Feed f = feed(r);
            String text = r.s("s", "text", "content", "p2");
            if (text.trim().isEmpty()) {
                throw new Fail(101, "评论不能为空");
            }
            State.Comment c = st.comment(r.me, f, text, r.s("commentId"));
            if (c.replyUid.isEmpty()) {
                interactNotice(r.me, f.uid, f, c, "0", "评论了你的动态");
            } else {
                interactNotice(r.me, c.replyUid, f, c, "3", "回复了你的评论");
            }
            return commentJson(f, c, r.me);
        });
        on("commentThumbUp", r -> {
            State.Comment c = st.findComment(r.s("commentId"));
            if (c == null) {
                throw new Fail(404, "评论不存在");
            }
            if ("0".equals(r.s("like"))) {
                c.likes.remove(r.me.uid);
            } else if (c.likes.add(r.me.uid)) {
                interactNotice(r.me, c.uid, st.feeds.get(c.feedId), c, "2", "赞了你的评论");
            }
            return obj("thumbNum", c.likes.size());
        });
        on("getCommentsByPage", r -> {
            State.Feed f = feed(r);
            List<State.Comment> top = new ArrayList<>();
            for (State.Comment c : f.comments) {
                if (c.parentId.isEmpty()) {
                    top.add(c);
                }
            }
            JsonObject out = page(r, top, c -> commentJson(f, c, r.me), c -> c.commentId);
            out.addProperty("feedId", f.feedId);
            out.addProperty("replyNum", top.size());
            return out;
        });
        on("getSonCommentsByPage", r -> {
            State.Feed f = feed(r);
            String parent = r.s("commentId");
            List<State.Comment> sons = new ArrayList<>();
            for (State.Comment c : f.comments) {
                if (c.parentId.equals(parent)) {
                    sons.add(c);
                }
            }
            JsonObject out = page(r, sons, this::sonJson, c -> c.commentId);
            out.addProperty("feedId", f.feedId);
            out.addProperty("parentCommentId", parent);
            out.addProperty("replyNum", sons.size());
            out.addProperty("lastId", sons.isEmpty() ? "" : sons.get(sons.size() - 1).commentId);
            return out;
        });
    }

    /**
     * An interaction notice (2523, im.beans.InteractBean) to the owner of a feed or comment: type 0 a comment on the
     * feed, 1 a like of it, 2 a like of the comment, 3 a reply to it. None for one's own.
     */
    private void interactNotice(State.User from, String toUid, State.Feed f, State.Comment c, String type, String des) {
        State.User owner = f == null ? null : st.user(f.uid);
        if (st.relay == null || owner == null || from.uid.equals(toUid)) {
            return;
        }
        State.User to = st.user(toUid);
        st.relay.notice(toUid, obj("_", "event", "BUSI_type", 2, "eventid", "2523", "username", from.userName, "text", des,
                "id", st.newId(), "uid", from.uid, "nickName", from.userName, "avatarURL", pic(from.avatar),
                "sex", String.valueOf(from.sexCode()), "interactedType", type, "interactedDes", des,
                "newsType", f.pics.isEmpty() ? "0" : "1", "newsPosterURL", f.pics.isEmpty() ? "" : pic(f.pics.get(0)),
                "newsID", f.feedId, "newsText", f.text, "newsOwnerID", owner.uid, "newsOwnerNickName", owner.userName,
                "newsOwnerAvatar", pic(owner.avatar), "newsOwnerSex", String.valueOf(owner.sexCode()),
                "commentID", c == null ? "" : c.commentId, "commentText", c == null ? "" : c.text,
                "replyerID", "3".equals(type) ? to.uid : "", "replyerNickName", "3".equals(type) ? to.userName : "",
                "replyerAvatar", "3".equals(type) ? pic(to.avatar) : "", "replyerSex", "3".equals(type) ? String.valueOf(to.sexCode()) : "",
                "timeStamp", System.currentTimeMillis()).toString());
    }

    // ------------------------------------------------------------------ families

    private void registerFamily() {
        Function<Req, JsonElement> may = r -> {
            boolean free = !st.families.containsKey(r.me.familyId);
            return obj("check", free, "toast", free ? "" : "你已加入家族", "approveFlag", true,
                    "needMoney", 0, "realMoney", r.me.coins, "isMaker", r.me.isMatchMaker,
                    "needIncome", 0, "realIncome", r.me.income);
        };
        on("beforeCreateFamily", may);
        on("beforeCreateFamilyV2", may);
        on("createFamily", r -> {
            if (!r.me.familyId.isEmpty() && st.families.containsKey(r.me.familyId)) {
                throw new Fail(105, "你已加入家族");
            }
            String name = r.s("familyName", "name");
            if (name.isEmpty()) {
                throw new Fail(101, "请填写家族名称");
            }
            State.Family f = st.createFamily(r.me, name, r.s("familyIcon", "icon"), r.s("notice", "familyNotice"));
            return obj("familyId", f.familyId);
        });
        on("updateProfileFamily", r -> {
            State.Family f = family(r);
            if (!f.ownerUid.equals(r.me.uid)) {
                throw new Fail(403, "无权限");
            }
            if (!r.s("familyName", "name").isEmpty()) {
                f.name = r.s("familyName", "name");
            }
            if (!r.s("familyIcon", "icon").isEmpty()) {
                f.icon = r.s("familyIcon", "icon");
            }
            if (!r.s("notice", "familyNotice").isEmpty()) {
                f.notice = r.s("notice", "familyNotice");
            }
            return ok();
        });
        on("queryFamilyProfile", r -> {
            State.Family f = family(r);
            st.visitFamily(r.me, f);
            return familyProfile(f, r.me);
        });
        on("addFamily", r -> {
            State.Family f = family(r);
            if (!f.members.contains(r.me.uid) && !f.applies.contains(r.me.uid)) {
                f.applies.add(r.me.uid);
                f.applyTimes.put(r.me.uid, System.currentTimeMillis());
            }
            // joining waits for the owner's processFamilyApply
            return obj("auto", 0);
        });
        on("processFamilyApply", r -> {
            State.Family f = family(r);
            State.User u = other(r, "uid");
            if (!f.applies.remove(u.uid)) {
                throw new Fail(404, "申请不存在");
            }
            f.applyTimes.remove(u.uid);
            if (!"0".equals(r.s("status")) && !"2".equals(r.s("status"))) {
                st.joinFamily(u, f);
            }
            return ok();
        });
        on("quitFamily", r -> {
            st.leaveFamily(r.me);
            return ok();
        });
        on("dissloveFamily", r -> {
            State.Family f = family(r);
            if (!f.ownerUid.equals(r.me.uid)) {
                throw new Fail(403, "无权限");
            }
            for (String uid : new ArrayList<>(f.members)) {
                st.user(uid).familyId = "";
            }
            st.families.remove(f.familyId);
            return ok();
        });
        // getFamilyMemberList: action + familyId + type (filter); getFamilyUserList: p0 (action) + p2 (size) + p3 (familyId)
        on("getFamilyUserList", r -> {
            State.Family f = st.families.get(r.s("familyId", "p3"));
            if (f == null) {
                f = family(r);
            }
            State.Family fam = f;
            String action = r.s("action", "p0");
            List<String> uids = new ArrayList<>("getFamilyGuestList".equals(action) ? fam.guests
                    : "getFamilyApplyList".equals(action) ? fam.applies : fam.members);
            List<State.User> list = new ArrayList<>();
            // 0 only men, 1 only women, 2 by week activity, 3 by total activity, 4 as joined
            int filter = r.i("type", 4);
            for (String uid : uids) {
                State.User u = st.user(uid);
                if (u != null && !(filter == 0 && !u.isMale()) && !(filter == 1 && u.isMale())) {
                    list.add(u);
                }
            }
            if (filter == 2 || filter == 3) {
                long since = filter == 2 ? System.currentTimeMillis() - 7 * 86_400_000L : 0;
                list.sort((a, b) -> Integer.compare(familyActive(fam, b, since), familyActive(fam, a, since)));
            }
            if (!r.s("p2").isEmpty() && r.s("size").isEmpty()) {
                r.p.put("size", r.s("p2"));
            }
            long week = System.currentTimeMillis() - 7 * 86_400_000L;
            return page(r, list, u -> obj("uid", u.uid, "userName", u.userName, "avatar", pic(u.avatar),
                    "icon", u.avatar, "iconUrl", pic(u.avatar), "sex", u.sexCode(), "age", String.valueOf(u.age()),
                    "role", String.valueOf(u.uid.equals(fam.ownerUid) ? 1 : 0),
                    "type", u.uid.equals(fam.ownerUid) ? 1 : 0, "status", 0,
                    "time", day(fam.applyTimes.getOrDefault(u.uid, fam.created)),
                    "applyTime", fam.applyTimes.getOrDefault(u.uid, 0L), "provinceName", u.provinceName,
                    "activeText", online(u) ? "在线" : ago(u.lastActive), "onlineTimes", online(u) ? "在线" : ago(u.lastActive),
                    "weekActive", familyActive(fam, u, week), "totalActive", familyActive(fam, u, 0),
                    "medals", new JsonArray()), u -> u.uid);
        });
        on("getFamilyRank", r -> {
            List<State.Family> list = new ArrayList<>(st.families.values());
            list.sort((a, b) -> Long.compare(b.contribution, a.contribution));
            return page(r, list, f -> familyItem(f, r.me), f -> f.familyId);
        });
    }

    /** Family square tabs and the family chat screen. */
    private void registerFamilySquare() {
        on("familyHomeInfo", r -> {
            State.Family mine = st.families.get(r.me.familyId);
            String lat = r.s("lat");
            long week = System.currentTimeMillis() - 7 * 86_400_000L;
            int vitality = 0;
            if (mine != null) {
                for (State.Message m : st.groupMessages(mine.familyId)) {
                    vitality += m.time >= week ? 1 : 0;
                }
            }
            return obj("familyTabList", Arrays.asList("附近", "热门", "好友", "足迹"),
                    "cityId", String.valueOf(r.me.cityId), "provinceId", String.valueOf(r.me.provinceId),
                    "name", mine == null ? "" : mine.name, "familyId", mine == null ? null : mine.familyId,
                    "icon", mine == null ? "" : pic(mine.icon), "weekVitality", vitality,
                    "location", !lat.isEmpty() && parseLong(lat.replace(".", "")) != 0);
        });
        on("familyNearbyList", r -> {
            // with location on, the families of the user's own city; else those of the region asked for
            boolean located = !"false".equals(r.s("isLocation"));
            String city = located ? String.valueOf(r.me.cityId) : r.s("cityId");
            String province = located ? String.valueOf(r.me.provinceId) : r.s("provinceId");
            List<State.Family> list = new ArrayList<>();
            for (State.Family f : st.families.values()) {
                State.User owner = st.user(f.ownerUid);
                if (owner != null && (city.isEmpty() ? province.isEmpty() || province.equals(String.valueOf(owner.provinceId))
                        : city.equals(String.valueOf(owner.cityId)))) {
                    list.add(f);
                }
            }
            list.sort((a, b) -> Integer.compare(b.members.size(), a.members.size()));
            JsonArray out = new JsonArray();
            for (State.Family f : list) {
                out.add(familyHot(f));
            }
            return out;
        });
        on("familyHotList", r -> {
            String province = r.s("provinceId");
            List<State.Family> list = new ArrayList<>();
            for (State.Family f : st.families.values()) {
                State.User owner = st.user(f.ownerUid);
                if (province.isEmpty() || (owner != null && province.equals(String.valueOf(owner.provinceId)))) {
                    list.add(f);
                }
            }
            list.sort((a, b) -> a.contribution != b.contribution ? Long.compare(b.contribution, a.contribution)
                    : Integer.compare(b.members.size(), a.members.size()));
            JsonArray out = new JsonArray();
            for (State.Family f : list) {
                out.add(familyHot(f));
            }
            return out;
        });
        on("familyFriendList", r -> {
            JsonArray out = new JsonArray();
            for (String uid : r.me.friends) {
                State.User u = st.user(uid);
                State.Family f = u == null ? null : st.families.get(u.familyId);
                if (f == null || f.familyId.equals(r.me.familyId)) {
                    continue;
                }
                int male = maleCount(f);
                out.add(obj("userName", u.userName, "avatar", pic(u.avatar), "intimacyLvUrl", "",
                        "familyId", f.familyId, "guestOpen", f.guestOpen, "familyName", f.name,
                        "familyAvatar", pic(f.icon), "count", f.members.size(),
                        "femaleCount", f.members.size() - male, "maleCount", male));
            }
            return out;
        });
        on("familyHistoryList", r -> {
            State.Family mine = st.families.get(r.me.familyId);
            JsonArray infos = new JsonArray();
            for (String id : r.me.familyVisits) {
                State.Family f = st.families.get(id);
                if (f != null && f != mine) {
                    infos.add(obj("familyId", f.familyId, "name", f.name, "icon", pic(f.icon),
                            "count", f.members.size(), "guestOpen", f.guestOpen));
                }
            }
            return obj("familyId", mine == null ? "" : mine.familyId, "name", mine == null ? "" : mine.name,
                    "guestOpen", mine == null ? 0 : mine.guestOpen, "infos", infos);
        });
        on("getFamilyChatInfo", r -> {
            State.Family f = family(r);
            st.visitFamily(r.me, f);
            State.User owner = st.user(f.ownerUid);
            int male = maleCount(f);
            int online = 0;
            for (String uid : f.members) {
                online += online(st.user(uid)) ? 1 : 0;
            }
            List<State.Family> ranked = new ArrayList<>(st.families.values());
            ranked.sort((a, b) -> Long.compare(b.contribution, a.contribution));
            Map<String, String> leaders = new LinkedHashMap<>();
            if (owner != null) {
                leaders.put(owner.uid, "族长");
            }
            // coins bought per yuan, from the first recharge plan
            long[] plan = st.products.isEmpty() ? null : st.products.values().iterator().next();
            String ratio = plan == null || plan[1] == 0 ? "" : String.valueOf(plan[0] / plan[1]);
            boolean member = f.members.contains(r.me.uid);
            return obj("familyId", f.familyId, "name", f.name,
                    "type", String.valueOf(f.ownerUid.equals(r.me.uid) ? 1 : 0),
                    // 2 the leader, 1 a member, 0 a visitor
                    "status", f.ownerUid.equals(r.me.uid) ? "2" : member ? "1" : "0",
                    "avatar", pic(f.icon), "declaration", f.notice,
                    "ext", obj("leaders", leaders, "heartRatio", ratio, "sex", String.valueOf(r.me.sexCode()),
                            "avatar", pic(f.icon), "dateRank", ranked.indexOf(f) + 1, "onlineNum", online + "人在线",
                            "bonusGoto", "", "bonus", 0),
                    "count", f.members.size(), "maleCount", male, "femaleCount", f.members.size() - male,
                    "provinceId", owner == null ? "" : String.valueOf(owner.provinceId),
                    "provinceName", owner == null ? "" : owner.provinceName,
                    "cityId", owner == null ? "" : String.valueOf(owner.cityId),
                    "cityName", owner == null ? "" : owner.cityName, "regionId", "", "regionName", "");
        });
        on("getFamilyTopMembers", r -> {
            State.Family f = family(r);
            // members who are in a room now; hasOther: another member is in the same room
            JsonArray list = new JsonArray();
            for (String uid : f.members) {
                State.User u = st.user(uid);
                State.Room room = u == null ? null : st.roomOf(u);
                if (room == null) {
                    continue;
                }
                boolean other = false;
                for (String o : room.online) {
                    other |= !o.equals(uid) && f.members.contains(o);
                }
                list.add(obj("uid", u.uid, "avatar", pic(u.avatar), "roomId", room.roomId, "roomMode", room.mode,
                        "hasOther", other));
            }
            return obj("list", list);
        });
        on("getFamilyEnterInfo", r -> {
            State.Family f = family(r);
            if (!f.members.contains(r.me.uid)) {
                boolean applied = f.applies.contains(r.me.uid);
                // 1: the button applies to join
                return obj("type", "1", "topMsg", applied ? "已申请加入，等待族长审核" : "加入家族，和大家一起聊天吧",
                        "topButton", applied ? "" : "申请加入", "topButtonGoto", "");
            }
            if (f.ownerUid.equals(r.me.uid) && !f.applies.isEmpty()) {
                // 2: the button opens the goto (the family page with its applies)
                return obj("type", "2", "topMsg", f.applies.size() + "人申请加入家族", "topButton", "去处理",
                        "topButtonGoto", "goto://FamilyDetial_Page_Protocol?familyId=" + f.familyId);
            }
            // 4: the button invites friends in
            return obj("type", "4", "topMsg", "邀请好友加入家族", "topButton", "去邀请", "topButtonGoto", "");
        });
        on("getFamilyChatFunctions", r -> {
            State.Family f = family(r);
            boolean member = f.members.contains(r.me.uid);
            // 106 create a room (FamilyChatActivity.onEmotionTab), 107 album, 103 gifts, 108 red bag; visitors get the first only
            JsonArray out = new JsonArray();
            out.add(obj("type", 106, "resId", 0, "text", "开房间", "funGoto", "", "textColor", "#9A9EB9"));
            if (member) {
                out.add(obj("type", 107, "resId", 0, "text", "相册", "funGoto", "", "textColor", "#9A9EB9"));
                if (!st.gifts.isEmpty()) {
                    out.add(obj("type", 103, "resId", 0, "text", "送礼物", "funGoto", "", "textColor", "#FF5B92"));
                }
                out.add(obj("type", 108, "resId", 0, "text", "红包", "funGoto", "", "textColor", "#9A9EB9"));
            }
            return out;
        });
        on("getFamilyDelayRedBags", r -> {
            State.Family f = family(r);
            JsonArray out = new JsonArray();
            long now = System.currentTimeMillis();
            for (State.RedBag b : f.redBags) {
                if (st.isPaid(b.bagId) && b.time + b.delaySeconds * 1000L > now) {
                    out.add(obj("bagId", b.bagId, "delayTime", b.delaySeconds, "startType", b.startType,
                            "timeStamp", b.time));
                }
            }
            return out;
        });
    }

    /** "北京市" and "北京" name the same place. */
    private static boolean samePlace(String a, String b) {
        return !a.isEmpty() && !b.isEmpty() && (a.startsWith(b) || b.startsWith(a));
    }

    /** bean.AllPriceConfigBean.PriceConfig: the offered prices (key, charm level needed, text) and the chosen one. */
    private static JsonObject priceConfig(Map<Integer, Integer> prices, int chosen, int charmLv, String unit) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> e : prices.entrySet()) {
            list.add(obj("key", e.getKey(), "con", e.getValue(), "value", e.getKey() == 0 ? "免费" : e.getKey() + unit));
        }
        return obj("charmLv", charmLv, "userConfig", chosen, "list", list);
    }

    /** Charm level from the coins the user earned: 0 below 100, then one level per tenfold. */
    private static int charmLevel(State.User u) {
        int lv = 0;
        for (long need = 100; u.income >= need && lv < 5; need *= 10) {
            lv++;
        }
        return lv;
    }

    /** bean.FamilyHotBean */
    private JsonObject familyHot(State.Family f) {
        int male = maleCount(f);
        return obj("familyId", f.familyId, "name", f.name, "icon", pic(f.icon), "desc", f.notice,
                "count", f.members.size(), "maleCount", male, "femaleCount", f.members.size() - male,
                "guestOpen", f.guestOpen);
    }

    private int maleCount(State.Family f) {
        int male = 0;
        for (String uid : f.members) {
            State.User u = st.user(uid);
            male += u != null && u.isMale() ? 1 : 0;
        }
        return male;
    }

    /** Messages the user sent to the family's chat since the given time: the user's activity. */
    private int familyActive(State.Family f, State.User u, long since) {
        int n = 0;
        for (State.Message m : st.groupMessages(f.familyId)) {
            n += m.from.equals(u.uid) && m.time >= since ? 1 : 0;
        }
        return n;
    }

    // ------------------------------------------------------------------ gifts, account, payment

    private void registerMoney() {
        Function<Req, JsonElement> giftList = r -> {
            JsonArray items = new JsonArray();
            for (State.Gift g : st.gifts.values()) {
                items.add(giftJson(g));
            }
            JsonArray tabs = new JsonArray();
            tabs.add(obj("tab_name", "礼物", "tab_id", 1, "version", 1, "list", items, "is_package", 0));
            return obj("balance", String.valueOf(r.me.coins), "cache_ttl", 0, "gift_list", tabs,
                    "list", obj("custom", items, "package", new JsonArray(), "official_package_num", 0));
        };
        on("gift/getGiftList", giftList);
        on("getGiftTabListV2", giftList);
        on("getGiftTabList", giftList);
        Function<Req, JsonElement> send = r -> {
            State.Gift g = st.gifts.get(r.s("gift_id", "giftId", "id", "bid", "payGiftBid"));
            if (g == null) {
                throw new Fail(404, "礼物不存在");
            }
            // remote_id: one receiver or a comma-separated / JSON list of them
            List<State.User> receivers = new ArrayList<>();
            for (String uid : list(r.s("remote_id", "remoteUid", "toUid", "to_uid", "receiveUid", "remote_uid"))) {
                State.User u = st.user(uid);
                if (u == null) {
                    throw new Fail(404, "用户不存在");
                }
                receivers.add(u);
            }
            if (receivers.isEmpty()) {
                throw new Fail(404, "用户不存在");
            }
            int count = Math.max(1, r.i("num", r.i("count", r.i("giftNum", 1))));
            // action getLastRepeat only reports the repeat count of a send already made
            if ("getLastRepeat".equals(r.action())) {
                return obj("balance", String.valueOf(r.me.coins), "id", g.id, "price", g.price, "success", true);
            }
            // the group's gift (list 11003: GroupDetailActivity, the room's group dialogs) joins the group of its scene,
            // the group itself or the host's group of a room; a member of another group has reached the limit
            String scene = r.s("scene_id");
            State.Family group = !"11003".equals(r.s("category")) ? null
                    : st.families.get(st.rooms.containsKey(scene) ? st.user(st.rooms.get(scene).ownerUid).familyId : scene);
            if (group != null && !r.me.familyId.isEmpty() && !r.me.familyId.equals(group.familyId)) {
                throw new Fail(509, "加入的群组数量已达上限");
            }
            if (r.me.coins < (long) g.price * count * receivers.size()) {
                throw new Fail(508, "余额不足");
            }
            for (State.User to : receivers) {
                st.sendGift(r.me, to, g, count);
                // a love planet game under way counts the gift to its seat (the seat's heart value, roomJson's seatIdStar)
                State.Room planet = st.roomOf(to);
                if (planet != null && "superLove".equals(planet.mode) && Arrays.asList(planet.seats).contains(to.uid)
                        && planetStage(planet) > 0) {
                    planet.extra.merge("planetStar_" + to.uid, String.valueOf((long) g.price * count),
                            (a, b) -> String.valueOf(Long.parseLong(a) + Long.parseLong(b)));
                }
                st.sendMessage(r.me.uid, to.uid, "gift", g.name + "x" + count);
                headline(r.me, to, g, count);
            }
            if (group != null && !group.members.contains(r.me.uid)) {
                st.joinFamily(r.me, group);
            }
            return obj("balance", String.valueOf(r.me.coins), "id", g.id, "price", g.price, "success", true);
        };
        on("gift/sendGift", send);
        on("getLastRepeat", send);
        on("gift/getAccountInfo", r -> obj("balance", r.me.coins, "income", obj("balance", r.me.coins,
                "today_withdraw", "0", "remainder_withdraw", String.valueOf(r.me.income))));
        // the room kit's gift requests: taskName names the job, its values may come as one JSON "params"
        on("gift/getTasks", r -> {
            unpack(r);
            String task = r.s("taskName", "action");
            Function<Req, JsonElement> h = routes.get("gift/" + task);
            if (h == null && !"getTasks".equals(task)) {
                h = routes.get(task);
            }
            if (h == null) {
                throw new Fail(404, "unknown task: " + task);
            }
            return h.apply(r);
        });
        // a blind box's progress: how many of it the user sent, ten to a level
        on("querySchedule", r -> {
            int sent = r.me.giftsSent.getOrDefault(r.s("payGiftBid"), 0);
            return obj("bid", r.s("payGiftBid"), "level", sent / 10, "schedule", sent % 10, "count", sent);
        });
        on("gift/bindAli", r -> {
            throw new Fail(501, "支付宝绑定不可用");
        });
        on("gift/getAliAuth", r -> {
            throw new Fail(501, "支付宝授权不可用");
        });
        // Payment can't be had: orders are made and stay unpaid.
        on("gift/checkRecharge", r -> obj("orderId", r.s("orderId"), "paid", st.isPaid(r.s("orderId")),
                "status", st.isPaid(r.s("orderId")) ? 1 : 0));
        Function<Req, JsonElement> order = r -> {
            String id = st.newOrder(r.me, r.s("productId", "p0", "categoryId"));
            return obj("orderId", id, "order_id", id, "noncestr", "", "packages", "", "sign", "", "prepayId", "",
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "partnerId", "",
                    "extraData", "", "ali_pay_message", "");
        };
        on("majiaDoRecharge", order);
        on("pay", order);
        on("sendFamilyRedBag", r -> {
            State.Family f = family(r);
            JsonObject o = order.apply(r).getAsJsonObject();
            // startType: minutes before the bag opens (0 at once); it opens only once its order is paid
            String startType = r.s("startType");
            f.redBags.add(new State.RedBag(o.get("orderId").getAsString(), r.me.uid, startType,
                    Math.max(0, parseInt(startType, 0)) * 60));
            return o;
        });
        on("payNotice", r -> obj("orderId", r.s("orderId", "p0"), "paid", st.isPaid(r.s("orderId", "p0")),
                "status", st.isPaid(r.s("orderId", "p0")) ? 1 : 0));
        on("getRechargePanel", r -> {
            JsonArray items = new JsonArray();
            for (Map.Entry<String, long[]> e : st.products.entrySet()) {
                items.add(obj("productId", e.getKey(), "name", e.getValue()[0] + "爱心", "coin", String.valueOf(e.getValue()[0]),
                        "price", String.valueOf(e.getValue()[1])));
            }
            return obj("balance", r.me.coins, "items", items);
        });
        on("getRechargeEntry", r -> obj("show", 0, "alipaySwitch", 1, "wxSwitch", 1));
        on("drawCash", r -> {
            throw new Fail(501, "提现不可用");
        });
        on("giftWallList", r -> {
            State.User u = st.user(r.s("remoteUid"));
            u = u == null ? r.me : u;
            JsonArray list = new JsonArray();
            int medals = 0;
            // bean GiftWallBaseInfoBean: every gift with how many were received, the lit ones counted
            for (State.Gift gift : st.gifts.values()) {
                int n = u.giftsReceived.getOrDefault(gift.id, 0);
                medals += n >= Math.max(1, 1000 / Math.max(1, gift.price)) ? 1 : 0;
                JsonObject g = giftJson(gift);
                g.addProperty("bid", gift.id);
                g.addProperty("num", String.valueOf(n));
                list.add(g);
            }
            JsonArray tabs = new JsonArray();
            tabs.add(obj("tabName", "礼物", "tabType", "1", "tabSeries", "0", "lightNum", u.giftsReceived.size(), "tabOrder", 1));
            tabs.add(obj("tabName", "勋章", "tabType", "2", "tabSeries", "1", "lightNum", medals, "tabOrder", 2));
            // categoryId: the wall's own gift list, which its light-gift dialog checks and sends under
            return obj("uid", u.uid, "categoryId", "11050", "allGiftNums", st.gifts.size(), "userAvatar", u.avatar,
                    "userSex", String.valueOf(u.sexCode()), "userName", u.userName, "lightGiftNums", u.giftsReceived.size(),
                    "medalLightNums", medals, "giftList", list, "medalList", new JsonArray(), "tabInfoList", tabs,
                    "list", list, "total", list.size());
        });
    }

    /**
     * A gift that getHeadLineConfig lists (type 1 the headline, 2 the TV line) is kept as a headline and announced to
     * those online (3061); a sender with "headLineHidden" on shows as 神秘人.
     */
    private void headline(State.User from, State.User to, State.Gift g, int count) {
        if (g.type > 2) {
            return;
        }
        String[] h = {String.valueOf(g.type), from.uid, to.uid, g.id, String.valueOf(count), String.valueOf(System.currentTimeMillis())};
        st.headlines.add(h);
        if (st.relay != null) {
            JsonObject event = headlineJson(h);
            event.addProperty("_", "event");
            event.addProperty("BUSI_type", 2);
            event.addProperty("eventid", "3061");
            for (State.User u : st.users.values()) {
                if (st.relay.isOnline(u.uid)) {
                    st.relay.notice(u.uid, event.toString());
                }
            }
        }
    }

    /** bean.HeadLineBean of a kept headline, shown for 30 seconds. */
    private JsonObject headlineJson(String[] h) {
        State.User from = st.user(h[1]);
        State.User to = st.user(h[2]);
        State.Gift g = st.gifts.get(h[3]);
        boolean hidden = "1".equals(from.switches.get("headLineHidden"));
        return obj("type", h[0], "time", "30", "avatar", hidden ? "" : pic(from.avatar), "familyId", from.familyId,
                "familyGiftType", 0, "gotoStr", "",
                "textArr1", Arrays.asList(hidden ? "神秘人" : from.userName, " 送给 ", to.userName),
                "colorArr1", Arrays.asList("FFE66D", "FFFFFF", "FFE66D"),
                "textArr2", Arrays.asList(g.name + "x" + h[4]), "colorArr2", Arrays.asList("FFFFFF"));
    }

    // ------------------------------------------------------------------ the rest

    private void registerMisc() {
        on("signIn", r -> {
            String today = day(System.currentTimeMillis()).substring(0, 10);
            if (today.equals(r.me.lastSignDate)) {
                throw new Fail(106, "今天已签到");
            }
            r.me.lastSignDate = today;
            r.me.signDays++;
            r.me.coins += 10;
            return obj("reward", 10, "unit", "金币", "type", "1", "days", r.me.signDays);
        });
        on("getSignInInfo", r -> {
            JsonArray units = new JsonArray();
            JsonArray amounts = new JsonArray();
            JsonArray types = new JsonArray();
            for (int k = 1; k <= 7; k++) {
                units.add("金币");
                amounts.add(String.valueOf(10));
                types.add("1");
            }
            boolean signed = day(System.currentTimeMillis()).substring(0, 10).equals(r.me.lastSignDate);
            // day is today's place in the seven, signed or not
            return obj("day", signed ? r.me.signDays : r.me.signDays + 1, "uid", r.me.uid,
                    "flag", signed ? 1 : 0,
                    "signUnits", units, "signConfig", amounts, "types", types);
        });
        // bean.SelfTagBean: the tag groups of the table, each tag marked when the user chose it
        on("getAllLabels", r -> {
            JsonObject self = new JsonObject();
            for (String group : new String[]{"1", "2", "3"}) {
                self.add(group, tagGroup(group, r.me.labels));
            }
            return obj("selfLabels", self, "expectLabels", tagGroup("4", r.me.wantLabels));
        });
        // p1: the user's own tag ids, p2: the wanted person's
        on("setUserLabel", r -> {
            List<String> own = list(r.s("p1", "labels"));
            List<String> wanted = list(r.s("p2"));
            if (!st.tags.keySet().containsAll(own) || !st.tags.keySet().containsAll(wanted)) {
                throw new Fail(106, "标签已失效");
            }
            r.me.labels.clear();
            r.me.labels.addAll(own);
            r.me.wantLabels.clear();
            r.me.wantLabels.addAll(wanted);
            return ok();
        });
        on("addShortCutMsg", r -> {
            r.me.shortCuts.add(r.s("content", "text", "msg"));
            return ok();
        });
        on("deleteShortCutMsg", r -> {
            // the app names an entry by the id the list gave it: its position from 1
            int id = parseInt(r.s("id"), 0);
            if (id >= 1 && id <= r.me.shortCuts.size()) {
                r.me.shortCuts.remove(id - 1);
            } else {
                r.me.shortCuts.remove(r.s("content", "text", "msg"));
            }
            return ok();
        });
        on("imChatShortCutMsg", r -> {
            // bean.ShortCutMsgListBean: text entries (itemType 0)
            JsonArray list = new JsonArray();
            for (String s : r.me.shortCuts) {
                list.add(obj("id", list.size() + 1, "itemType", 0, "content", s, "text", s, "status", "1"));
            }
            return obj("list", list, "info", list);
        });
        on("getUserSwitchStatus", r -> {
            JsonObject o = obj("loverShowStatus", r.me.switches.getOrDefault("loverShow", "1"),
                    "noDisturbSwitch", r.me.switches.getOrDefault("noDisturbSwitch", "0"),
                    "noDisturbTime", r.me.switches.getOrDefault("noDisturbTime", ""));
            for (Map.Entry<String, String> e : r.me.switches.entrySet()) {
                if (!o.has(e.getKey())) {
                    o.addProperty(e.getKey(), e.getValue());
                }
            }
            return o;
        });
        on("updateUserSwitchStatus", r -> {
            // SettingsActivity: switchName=noDisturbSwitch, switchStatus 1/0, time "23~8" (read back as noDisturbTime)
            if (!r.s("switchName").isEmpty()) {
                r.me.switches.put(r.s("switchName"), r.s("switchStatus"));
                r.me.switches.put(r.s("switchName").replace("Switch", "Time"), r.s("time"));
                return ok();
            }
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!COMMON.contains(e.getKey())) {
                    r.me.switches.put(e.getKey(), e.getValue());
                }
            }
            return ok();
        });
        // Statistics: accepted, nothing to answer; logged events are kept.
        on("logevent", r -> {
            st.logEvents.add(r.p);
            return ok();
        });
        for (String name : new String[]{"stat", "rttReport", "uploadLogInfo", "bindOpenInstall",
                "shareToken", "officeBackgroundImClickRecord", "officeBackgroundImReadRecord", "exitRoomTasks",
                "registerAdCall", "updateSystemPop", "bonusTaskNotify"}) {
            on(name, r -> ok());
        }
        // HeadLineGuideDialog: "1" the user's gifts go on the headlines without his name
        on("pushHeadLineSetting", r -> {
            r.me.switches.put("headLineHidden", r.s("result"));
            return ok();
        });
        // Reports on a user's profile, room, feed, comment, call or chat: kept for the staff as {from, reported uid
        // (or the family/group reported), the path and report type, what was reported}
        for (String name : new String[]{"jubaoCallRoom", "jubaoFeed", "jubaoFeedComment", "jubaoProfiler", "jubaoRoom",
                "jubaoRoomFriend", "reportChatFamily", "reportChatGroup", "reportChatSingle"}) {
            on(name, r -> {
                String reported = r.s("remote_uid", "remoteUid");
                if (reported.isEmpty() && r.s("reported_user").startsWith("{")) {
                    JsonElement uid = JsonParser.parseString(r.s("reported_user")).getAsJsonObject().get("uid");
                    reported = uid == null || uid.isJsonNull() ? "" : uid.getAsString();
                }
                st.reports.add(new String[]{r.me.uid, reported.isEmpty() ? r.s("familyId", "groupId") : reported,
                        r.name + ":" + r.s("type", "report_type"),
                        String.join(" ", r.s("user_name", "feedId", "mRoomId", "familyId", "groupId"),
                                r.s("declaration", "commentId", "p3", "p5", "infos", "mMessageList")).trim(),
                        r.s("avatar", "p4")});
                return ok();
            });
        }
        // bean.JubaoResponse: a report on a user, kept for the staff
        on("jubao", r -> {
            st.reports.add(new String[]{r.me.uid, other(r, "userId").uid, r.s("reportType"), r.s("p2"), r.s("imageGuid")});
            return obj("result", true);
        });
        // one path, the action names the job
        on("generalApi", r -> {
            switch (r.action()) {
                case "userFollow": {
                    // the callers read whether both now follow each other
                    State.User followed = other(r, "toUid", "remoteUid");
                    if (!r.me.follows.contains(followed.uid) && st.like(r.me, followed)) {
                        likeNotices(r.me, followed);
                    }
                    return obj("result", true, "isFriend", r.me.friends.contains(followed.uid));
                }
                case "userUnFollow":
                    st.unlike(r.me, other(r, "toUid", "remoteUid"));
                    return ok();
                case "addManager":
                case "cancelManager": {
                    State.Room room = room(r);
                    if (!room.ownerUid.equals(r.me.uid)) {
                        throw new Fail(403, "无权限");
                    }
                    String uid = other(r, "remoteUid").uid;
                    if ("addManager".equals(r.action())) {
                        room.admins.add(uid);
                    } else {
                        room.admins.remove(uid);
                    }
                    return ok();
                }
                case "changeMode": {
                    State.Room room = room(r);
                    if (!room.ownerUid.equals(r.me.uid) && !room.admins.contains(r.me.uid)) {
                        throw new Fail(403, "无权限");
                    }
                    room.mode = r.s("toMode");
                    // the new mode's seats: all but the host go down (RoomMenuDialog's warning); the room hears the mode (517)
                    String host = room.seats[0];
                    room.seats = new String[State.superSeats(room.mode)];
                    Arrays.fill(room.seats, "");
                    room.seats[0] = host;
                    if (st.relay != null) {
                        st.relay.roomNotice(room.roomId, "", obj("_", "event", "busi", "MAKER", "eventid", "517",
                                "roomid", room.roomId, "toMode", room.mode).toString());
                    }
                    return ok();
                }
                case "setRoomDeclaration": {
                    State.Room room = room(r);
                    if (!room.ownerUid.equals(r.me.uid) && !room.admins.contains(r.me.uid)) {
                        throw new Fail(403, "无权限");
                    }
                    room.declaration = r.s("declaration");
                    return ok();
                }
                case "setUserMatchCallSwitch":
                    r.me.switches.put("matchCall", r.s("switchStatus"));
                    return ok();
                case "getUserMatchCallSwitch":
                    return obj("switchStatus", r.me.switches.getOrDefault("matchCall", "1"), "checkFlag", "0");
                case "allowInviteFollow":
                    r.me.switches.put("allowInviteFollow", r.s("switchStatus", "status").isEmpty() ? "1" : r.s("switchStatus", "status"));
                    return ok();
                default:
                    throw new Fail(404, "unknown action: " + r.action());
            }
        });
        // msgSwitch 0: the app's own price screen sets the prices the server offers (a web page only when it offers none)
        on("entrance", r -> obj("gotoUrl", "", "msgSwitch", st.messagePrices.isEmpty() && st.callPrices.isEmpty() ? 1 : 0));
        on("gtApi1", r -> new JsonObject());
        // the room kit's requests all come here; the action names the job
        on("marry/getTasks", r -> {
            unpack(r);
            String task = r.s("action", "taskName");
            Function<Req, JsonElement> h = routes.get("task/" + task);
            if (h == null && !"getTasks".equals(task)) {
                h = routes.get(task);
            }
            if (h == null) {
                throw new Fail(404, "unknown action: " + task);
            }
            return h.apply(r);
        });
        // 1:1 chat screen
        Function<Req, JsonElement> chatUser = r -> {
            State.User u = other(r, "remoteUid", "RemoteUid", "userProfileId", "p1", "remoteId");
            JsonObject o = userJson(u, r.me);
            // the chat reads these flat, as Booleans (ChatActivity.applyChatInfo): whether they are friends and he follows
            // the user; and the user's guard, last time online and room (applyRoomInfo)
            o.addProperty("isFriend", r.me.friends.contains(u.uid));
            o.addProperty("isFollow", r.me.follows.contains(u.uid));
            o.add("guarder", o.getAsJsonObject("userBaseInfo").get("guarder"));
            o.add("lastOnlineTime", o.getAsJsonObject("userProfile").get("lastOnlineTime"));
            State.Room room = st.roomOf(u);
            boolean listed = room != null && room.open;
            o.addProperty("roomid", listed ? room.roomId : "");
            o.addProperty("roomMode", listed ? room.mode : "");
            o.addProperty("intimacy", st.intimacy(r.me.uid, u.uid));
            // the level the two reached and the features each level unlocks (ShortCutManager.isFeatureUnlocked:
            // level -> comma-separated feature keys); the user's own real-person check (quick replies, auth alert)
            o.addProperty("intimacyLv", st.intimacyLevel(r.me, u));
            o.addProperty("intimacyVal", st.intimacyValue(r.me, u));
            o.addProperty("unlockfunc", MatchServer.GSON.toJson(st.unlocks));
            o.addProperty("userRealPersonStatus", r.me.realStatus);
            o.addProperty("blocked", u.blacklist.contains(r.me.uid) ? 1 : 0);
            o.addProperty("guardStatus", 0);
            // the quick-reply entry of the input panel: shown to a user who keeps quick messages
            o.addProperty("quickStatus", r.me.shortCuts.isEmpty() ? 0 : 1);
            o.addProperty("freeCallTimes", "0");
            o.addProperty("barType", "");
            o.addProperty("barText", "");
            o.addProperty("barTitle", "");
            // the chat screen reads the other user flat, as im.beans.UsersBean
            o.addProperty("uid", u.uid);
            o.addProperty("userName", u.userName);
            o.addProperty("avatarUrl", pic(u.avatar));
            o.addProperty("age", String.valueOf(u.age()));
            o.addProperty("remoteSex", String.valueOf(u.sexCode()));
            // what a message to this user costs: the price of the user's "giftNum" setting
            o.addProperty("chatImNum", String.valueOf(st.messagePrices.getOrDefault(
                    parseInt(u.switches.getOrDefault("giftNum", "0"), 0), 0)));
            return o;
        };
        on("queryRemoteInfo", chatUser);
        // the session list's batch: uid -> bean.IntimacyAndOnlineBean, p1 a JSON list of uids
        on("refreshChatUserInfo", r -> {
            JsonObject out = new JsonObject();
            for (String uid : list(r.s("p1", "uids"))) {
                State.User u = st.user(uid);
                if (u == null) {
                    continue;
                }
                State.Room room = st.roomOf(u);
                out.add(uid, obj("intimacyIcon", "", "onlineTime", online(u) ? "在线" : ago(u.lastActive),
                        "roomid", room == null ? "" : room.roomId, "roomMode", room == null ? "" : room.mode,
                        "remark", u.extra.getOrDefault("remark_" + r.me.uid, ""), "sessionId", "msg_" + uid,
                        "newUserGuideBackImg", "", "iconBorder", "", "isNewUser", u.registered ? 0 : 1,
                        "newUserGuideEndTime", 0, "iconUrl", pic(u.avatar), "medals", new JsonArray()));
            }
            return out;
        });
        on("getImChatType", r -> obj("type", r.me.friends.contains(r.s("userProfileId", "remoteUid")) ? "1" : "0"));
        on("getChatUserProfile", r -> {
            JsonArray profiles = new JsonArray();
            for (String uid : list(r.s("p1", "uids", "remoteUid"))) {
                State.User u = st.user(uid);
                if (u != null) {
                    profiles.add(obj("uid", u.uid, "sex", String.valueOf(u.sexCode()), "icon", u.avatar,
                            "userName", u.userName, "age", String.valueOf(u.age()), "height", u.height,
                            "cityName", u.cityName, "provinceName", u.provinceName, "status", online(u) ? 1 : 0,
                            "address", u.cityName, "iconUrl", pic(u.avatar)));
                }
            }
            return obj("profiles", profiles, "spamUsers", new JsonArray());
        });
        on("getWeekIntimacyVal", r -> obj("value", st.intimacy(r.me.uid, r.s("remoteUid"))));
        on("showBatchLikeButton", r -> obj("show", 1));
        // teenager mode
        on("openYoungMode", r -> {
            if (!r.s("code").matches("[0-9]{4}")) {
                throw new Fail(101, "请输入4位数字密码");
            }
            r.me.youthPassword = r.s("code");
            return ok();
        });
        on("closeYoungMode", r -> {
            if (r.me.youthPassword.isEmpty() || !r.me.youthPassword.equals(r.s("code"))) {
                throw new Fail(103, "密码错误");
            }
            r.me.youthPassword = "";
            return ok();
        });
        // the lock screen of teenager mode: the guardian's password lets the app go on, the mode stays on
        on("closePopYoungMode", r -> {
            if (r.me.youthPassword.isEmpty() || !r.me.youthPassword.equals(r.s("code"))) {
                throw new Fail(103, "密码错误");
            }
            return ok();
        });
        // privacy, prices, short-cut switch
        on("queryUserSecret", r -> obj("charmStatus", sw(r.me, "charmStatus"), "wealthStatus", sw(r.me, "wealthStatus"),
                "roomGiftWallStatus", sw(r.me, "roomGiftWallStatus"), "userGiftWallStatus", sw(r.me, "userGiftWallStatus"),
                "guardStatus", sw(r.me, "guardStatus")));
        on("setUserSecret", r -> {
            r.me.switches.put(r.s("type"), r.s("p1", "status"));
            return ok();
        });
        // bean.AllPriceConfigBean: the message price is "giftNum"; matched calls cost the call prices
        on("getAllPriceConfigV2", r -> {
            int lv = charmLevel(r.me);
            int message = parseInt(r.me.switches.getOrDefault("giftNum", "0"), 0);
            return obj("messageConfig", priceConfig(st.messagePrices, message, lv, "爱心/条"),
                    "audioConfig", priceConfig(st.callPrices, r.me.audioPrice, lv, "爱心/分钟"),
                    "videoConfig", priceConfig(st.callPrices, r.me.callPrice, lv, "爱心/分钟"),
                    "audioMatchConfig", priceConfig(st.callPrices, r.me.audioPrice, lv, "爱心/分钟"),
                    "videoMatchConfig", priceConfig(st.callPrices, r.me.callPrice, lv, "爱心/分钟"),
                    "audioNoDisturbSwitch", r.me.audioSwitch ? "0" : "1",
                    "videoNoDisturbSwitch", r.me.callSwitch ? "0" : "1");
        });
        on("setUserGiftNum", r -> {
            Integer need = st.messagePrices.get(parseInt(r.s("key"), -1));
            if (need == null) {
                throw new Fail(101, "价格不存在");
            }
            if (need > charmLevel(r.me)) {
                throw new Fail(102, "魅力等级不足");
            }
            r.me.switches.put("giftNum", r.s("key"));
            return ok();
        });
        // the greeting switches: p0 0 the text one ("shortCut"), 2 the voice one; both come back
        on("queryShortCutgetStatus", r -> obj("status", sw(r.me, "shortCut"), "wordStatus", sw(r.me, "shortCut"),
                "voiceStatus", sw(r.me, "shortCutVoice")));
        on("setShortCutStatus", r -> {
            r.me.switches.put("2".equals(r.s("p0")) ? "shortCutVoice" : "shortCut", r.s("status"));
            return obj("status", sw(r.me, "shortCut"), "wordStatus", sw(r.me, "shortCut"),
                    "voiceStatus", sw(r.me, "shortCutVoice"));
        });
        on("updateLoverShowStatus", r -> {
            r.me.switches.put("loverShow", r.s("loverShowStatus"));
            return obj("flag", r.me.switches.get("loverShow"));
        });
        // lovers
        on("bindLover", r -> {
            State.User u = other(r, "uid2", "remoteUid");
            if (!r.me.loverUid.isEmpty() || !u.loverUid.isEmpty()) {
                throw new Fail(107, "已有情侣");
            }
            r.me.loverUid = u.uid;
            u.loverUid = r.me.uid;
            return ok();
        });
        on("unbindLover", r -> {
            State.User u = st.user(r.me.loverUid);
            if (u != null) {
                u.loverUid = "";
            }
            r.me.loverUid = "";
            return ok();
        });
        on("loveRoomList", r -> {
            JsonArray list = new JsonArray();
            State.User u = st.user(r.me.loverUid);
            if (u != null) {
                list.add(obj("remain", "0", "remoteUid", u.uid, "userName", r.me.userName,
                        "remoteUserName", u.userName, "userAvatar", pic(r.me.avatar), "remoteUserAvatar", pic(u.avatar),
                        "remoteSex", String.valueOf(u.sexCode()), "canReceive", false, "noReceiveDetail", ""));
            }
            return obj("remain", false, "list", list);
        });
        // videos and voice intro
        on("getVideoDescList", r -> {
            JsonArray list = new JsonArray();
            for (String v : r.me.videos) {
                // bean.VideoDescListItem; stored videos have passed the check (status 1)
                list.add(obj("guid", v, "videoUrl", pic(v), "status", "1", "topFlag", v.equals(r.me.extra.get("topVideo")) ? 1 : 0,
                        "cover", ""));
            }
            return obj("list", list);
        });
        on("setVideoTop", r -> {
            // top 1 puts the video on top, 0 takes it down
            if (r.i("top", 1) == 1) {
                r.me.extra.put("topVideo", r.s("videoId"));
            } else if (r.s("videoId").equals(r.me.extra.get("topVideo"))) {
                r.me.extra.remove("topVideo");
            }
            return ok();
        });
        on("deletePersonVideo", r -> {
            r.me.videos.remove(r.s("videoId"));
            return ok();
        });
        on("uploadCheck", r -> obj("guid", r.s("guid"), "status", 1));
        on("uploadProfileVoice", r -> {
            // the profile's voice (bean.UserProfile, the extras go into it): passed at once, as avatars are
            r.me.extra.put("voice", pic(r.s("guid")));
            r.me.extra.put("voiceLength", r.s("toInt"));
            r.me.extra.put("voiceStatus", "1");
            r.me.extra.put("noPassVoice", "");
            return ok();
        });
        // family members' cards and roles
        on("queryFamilyUserProfile", r -> {
            State.User u = other(r, "userId");
            return obj("uid", u.uid, "name", u.userName, "avatar", u.avatar, "sex", String.valueOf(u.sexCode()),
                    "age", String.valueOf(u.age()), "height", String.valueOf(u.height), "city", u.cityName,
                    "declaration", u.declaration, "realFlag", u.realStatus, "makerFlag", String.valueOf(u.isMatchMaker),
                    "makerLv", u.isMatchMaker, "remoteType", 0, "remoteStatus", 0);
        });
        on("familyAction", r -> {
            State.Family f = family(r);
            State.User u = other(r, "uid");
            if (!f.ownerUid.equals(r.me.uid)) {
                throw new Fail(403, "无权限");
            }
            // the owner removes a member
            if (f.members.contains(u.uid) && !u.uid.equals(f.ownerUid)) {
                st.leaveFamily(u);
            }
            return ok();
        });
        on("updateFamilyLeader", r -> {
            State.Family f = family(r);
            State.User u = other(r, "uid");
            if (!f.ownerUid.equals(r.me.uid) || !f.members.contains(u.uid)) {
                throw new Fail(403, "无权限");
            }
            f.ownerUid = u.uid;
            return ok();
        });
        on("sign", r -> {
            State.Family f = family(r);
            f.contribution += 1;
            return obj("contribution", f.contribution);
        });
        on("updateFamilyDisturbSwitch", r -> {
            r.me.switches.put("familyDisturb_" + r.s("familyId"), r.s("p2"));
            return ok();
        });
        on("forbidUser", r -> ok());
        // outside sign-in / identity services can't be had here
        for (String name : new String[]{"loginByWechat", "bindWechat"}) {
            on(name, r -> {
                throw new Fail(501, "该服务在本环境不可用");
            });
        }
        on("getExtensionV2", r -> new JsonObject());
        on("getExtension", r -> new JsonObject());
        // bean.HomeConfigBean: the home page's tabs (bean.Home), as HomeFragment builds them
        on("getHomeConfig", r -> {
            JsonArray tabs = new JsonArray();
            for (String[] t : st.homeTabs) {
                tabs.add(obj("name", t[0], "type", parseInt(t[1], 0), "isDefault", parseInt(t[2], 0)));
            }
            // the beauty square (BeautyGirlSquareActivity) is entered while it has users of the other sex to show
            boolean square = r.me != null && others(r.me).stream().anyMatch(u -> u.isMale() != r.me.isMale());
            return obj("homeList", tabs, "faceScoreSquareEntrySwitch", square ? 1 : 0);
        });
        on("checkSystemPop", r -> new JsonObject());
        // bean.HeadLineListBean: the headlines of the last minute (the app asks once a minute), type 1 the news
        // list, the others the TV line; type 2 (the family chat's) only those of the user's family
        on("getNewsList", r -> {
            JsonArray tv = new JsonArray();
            JsonArray news = new JsonArray();
            long since = System.currentTimeMillis() - 60_000;
            for (String[] h : st.headlines) {
                State.User from = st.user(h[1]);
                if (parseLong(h[5]) >= since && (r.i("type", 0) != 2 || (!r.me.familyId.isEmpty() && r.me.familyId.equals(from.familyId)))) {
                    ("1".equals(h[0]) ? news : tv).add(headlineJson(h));
                }
            }
            return obj("tvList", tv, "newsList", news);
        });
        on("spamText", r -> obj("pass", 1));
    }

    // ------------------------------------------------------------------ tasks, ranks, groups, games

    /** bean.GuardListResponse.Infos: a user and the coins counted for them. */
    private JsonObject rankItem(State.User u, long cost) {
        return obj("uid", u.uid, "name", u.userName, "iconUrl", pic(u.avatar), "avatar", u.avatar,
                "declaration", u.declaration, "age", String.valueOf(u.age()), "sex", String.valueOf(u.sexCode()),
                "city", u.cityName, "province", u.provinceName, "phoneFlag", u.mobile.isEmpty() ? "0" : "1",
                "fortuneFlag", u.coins > 0 ? "1" : "0", "realFlag", String.valueOf(u.realStatus),
                "height", String.valueOf(u.height), "onlineString", online(u) ? "在线" : ago(u.lastActive),
                "iconBorder", "", "isInvite", false, "cost", String.valueOf(cost), "makerLv", u.isMatchMaker,
                "makerFlag", u.isMatchMaker > 0 ? 1 : 0, "isHand", 0);
    }

    /** Who gave the user the most (her angel candidate in a room), or null. */
    private State.User topGiver(State.User u) {
        return u.giftsFrom.entrySet().stream().max(Map.Entry.comparingByValue()).map(e -> st.user(e.getKey())).orElse(null);
    }

    /** The senders of gifts to u, most coins first, as one GuardListResponse page ("start"/"limit"). */
    private JsonObject guardList(Req r, State.User u) {
        List<Map.Entry<String, Long>> all = new ArrayList<>(u.giftsFrom.entrySet());
        all.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        int start = Math.max(0, r.i("start", r.i("index", 0)));
        int limit = r.i("limit", r.i("size", 20));
        limit = limit <= 0 ? 20 : limit;
        JsonArray infos = new JsonArray();
        int male = 0;
        for (int k = 0; k < all.size(); k++) {
            State.User g = st.user(all.get(k).getKey());
            if (g.isMale()) {
                male++;
            }
            if (k >= start && k < start + limit) {
                infos.add(rankItem(g, all.get(k).getValue()));
            }
        }
        int end = Math.min(all.size(), start + limit);
        return obj("index", end, "remain", end < all.size() ? 1 : 0, "total", all.size(),
                "ext", obj("uid", u.uid, "name", u.userName), "infos", infos,
                "maleCount", male, "femaleCount", all.size() - male);
    }

    /** bean.GroupTabReponse.GroupMember */
    private JsonObject groupMember(State.User u) {
        return obj("checkType", false, "address", u.cityName, "height", String.valueOf(u.height),
                "iconUrl", pic(u.avatar), "sex", u.sexCode(), "status", online(u) ? 1 : 0, "uid", u.uid,
                "age", u.age(), "userName", u.userName);
    }

    /** A chat group is a family's chat: bean.GroupTabReponse. */
    private JsonObject groupJson(State.Family f, State.User viewer) {
        int male = 0;
        JsonArray members = new JsonArray();
        for (String uid : f.members) {
            State.User u = st.user(uid);
            male += u.isMale() ? 1 : 0;
            members.add(groupMember(u));
        }
        int unread = 0;
        for (State.Message m : st.groupMessages(f.familyId)) {
            unread += !m.from.equals(viewer.uid) && m.time > parseLong(viewer.extra.get("groupRead_" + f.familyId)) ? 1 : 0;
        }
        State.User owner = st.user(f.ownerUid);
        return obj("groupType", 1, "inner", f.members.contains(viewer.uid) ? 1 : 0, "unreadCount", unread,
                "groupId", f.familyId, "groupName", f.name, "type", "family", "name", f.name,
                "maleNum", male, "femaleNum", f.members.size() - male, "status", f.members.contains(viewer.uid) ? 1 : 0,
                "iconUrl", pic(f.icon), "ownerId", f.ownerUid, "icon", f.icon, "isShowEmpty", f.members.isEmpty(),
                "groupMember", members, "desc", f.notice, "iconStatus", 0, "titleName", f.name, "titleType", 0,
                "ownerIconUrl", owner == null ? "" : pic(owner.avatar), "owner", owner == null ? null : groupMember(owner));
    }

    private State.Family group(Req r) {
        State.Family f = st.families.get(r.s("groupId"));
        if (f == null) {
            throw new Fail(404, "群组不存在");
        }
        return f;
    }

    private static long parseLong(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The room and gift kits may send their values as one JSON "params": taken as plain values. */
    private static void unpack(Req r) {
        String json = r.s("params");
        if (json.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                r.p.putIfAbsent(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    private boolean hasCalled(State.User u) {
        for (State.Call c : st.calls.values()) {
            if (c.caller.equals(u.uid)) {
                return true;
            }
        }
        return false;
    }

    /** Free pick-ups left: one for a new male user who has made no call yet, then as spent. */
    private int freePickups(State.User u) {
        String v = u.extra.get("freePickups");
        return v != null ? parseInt(v, 0) : u.isMale() && !hasCalled(u) ? 1 : 0;
    }

    /** Matchmaker level a user may reach: each level needs 1000 more income. */
    private static int levelNeed(State.User u) {
        return (u.isMatchMaker + 1) * 1000;
    }

    private List<State.User> apprentices(State.User master) {
        List<State.User> out = new ArrayList<>();
        for (State.User u : st.users.values()) {
            if (master.uid.equals(u.extra.get("master"))) {
                out.add(u);
            }
        }
        return out;
    }

    /** bean.RewardItemData */
    private JsonObject apprenticeItem(State.User u) {
        long since = parseLong(u.extra.get("masterSince"));
        return obj("uid", u.uid, "avatarUrl", pic(u.avatar), "userSex", String.valueOf(u.sexCode()), "userName", u.userName,
                "applyTime", since, "startTime", since, "endTime", System.currentTimeMillis(),
                "liveTime", liveHours(u, since), "income", String.valueOf(u.income),
                "taskStatus", u.isMatchMaker > 0 ? 1 : 0, "hasReward", u.isMatchMaker > 0 ? 1 : 0);
    }

    /** Hours (one decimal) the user's own open rooms have been running since a time, as the apprentice page reads them. */
    private String liveHours(State.User u, long since) {
        return String.valueOf(Math.round(liveMinutes(u, since) / 6.0) / 10.0);
    }

    /** Minutes the user's own open rooms have been running since a time. */
    private long liveMinutes(State.User u, long since) {
        long total = 0;
        long now = System.currentTimeMillis();
        for (State.Room room : st.rooms.values()) {
            if (room.ownerUid.equals(u.uid) && room.open) {
                total += (now - Math.max(since, room.created)) / 60000;
            }
        }
        return Math.max(0, total);
    }

    /** The random chat task between me and remote, kept as "taskId|expire|messagesAtStart|drawn". */
    private JsonObject randomTask(State.User me, String remoteUid) {
        String[] t = me.extra.getOrDefault("randomTask_" + remoteUid, "").split("\\|");
        boolean has = t.length == 4 && parseLong(t[1]) > System.currentTimeMillis();
        boolean drawn = has && "1".equals(t[3]);
        boolean done = has && st.intimacy(me.uid, remoteUid) >= parseLong(t[2]) + 10;
        return obj("title", has ? "互聊任务" : "", "desc", has ? "与对方互发10条消息可领取奖励" : "",
                "taskId", has ? t[0] : "", "expire", has ? parseLong(t[1]) : 0, "needShow", has && !drawn,
                "canDraw", done && !drawn, "randomType", "chat", "todayHasTask", has, "remoteUid", remoteUid);
    }

    private void registerMore() {
        // -- task centre
        on("batchQueryTaskInfo", r -> {
            boolean profile = !r.me.avatar.isEmpty() && !r.me.declaration.isEmpty();
            JsonArray infos = new JsonArray();
            // the ids the app asks for (p1): 106 avatar, 120 real person, 105 real name, 145 replies, the rest profile parts
            for (String id : list(r.s("p1"))) {
                String[] t = {id, "106".equals(id) ? "上传头像" : "120".equals(id) ? "真人认证" : "105".equals(id) ? "实名认证"
                        : "145".equals(id) ? "回复消息" : "完善资料", "", "5"};
                boolean claimed = "1".equals(r.me.extra.get("task_" + t[0]));
                boolean done = "106".equals(id) ? !r.me.avatar.isEmpty() : "120".equals(id) ? r.me.realStatus == 1
                        : "105".equals(id) ? "1".equals(r.me.extra.get("realName")) : "145".equals(id)
                        ? st.messages.stream().filter(m -> m.from.equals(r.me.uid)).count() >= 5 : profile;
                int status = claimed ? 2 : done ? 1 : "120".equals(t[0]) && r.me.realStatus == 2 ? 3 : 0;
                infos.add(obj("type", "120".equals(t[0]) && r.me.isMale() ? 1 : 0, "id", parseInt(t[0], 0),
                        "title", t[1], "desc", t[2], "reward", parseInt(t[3], 0), "unitShow", "x" + t[3],
                        "gotoUrl", "", "status", status, "buttonTxt", status == 2 ? "已完成" : status == 1 ? "领取" : "前往"));
            }
            return obj("fillProfileCanGet", "5", "fillApproveCanGet", "5", "sex", String.valueOf(r.me.sexCode()),
                    "registerReward", "0", "todayCanGet", String.valueOf(infos.size()), "infos", infos);
        });
        on("getTaskInfo", r -> {
            String type = r.s("p0").toLowerCase(Locale.ROOT).contains("voice") ? "callVoice" : "callVideo";
            int today = 0;
            String day = day(System.currentTimeMillis()).substring(0, 10);
            for (State.Call c : st.calls.values()) {
                if ((c.caller.equals(r.me.uid) || c.callee.equals(r.me.uid)) && c.type.equals(type)
                        && day(c.time).startsWith(day)) {
                    today++;
                }
            }
            List<String> tasks = new ArrayList<>();
            tasks.add("今日已完成" + today + "次通话");
            return obj("img", "", "gotoUrl", "", "challengeTasks", tasks);
        });
        on("queryRandomTaskInfo", r -> randomTask(r.me, other(r, "remoteUid").uid));
        on("triggerRandomTaskInfo", r -> {
            State.User u = other(r, "remoteUid");
            JsonObject t = randomTask(r.me, u.uid);
            if (!t.get("todayHasTask").getAsBoolean()) {
                r.me.extra.put("randomTask_" + u.uid, st.newId() + "|" + (System.currentTimeMillis() + 86400000L)
                        + "|" + st.intimacy(r.me.uid, u.uid) + "|0");
            }
            return randomTask(r.me, u.uid);
        });
        on("drawRandomTaskReward", r -> {
            State.User u = other(r, "remoteUid");
            JsonObject t = randomTask(r.me, u.uid);
            if (!t.get("canDraw").getAsBoolean()) {
                throw new Fail(1, "任务未完成");
            }
            String key = "randomTask_" + u.uid;
            String v = r.me.extra.get(key);
            r.me.extra.put(key, v.substring(0, v.lastIndexOf('|')) + "|1");
            r.me.income += 10;
            return obj("reward", 10, "income", r.me.income);
        });
        // -- matchmaker levels and apprentices
        on("getUserLevelUpStatus", r -> obj("applyStatus", parseInt(r.me.extra.getOrDefault("levelApply", "0"), 0),
                "attention", "收益达到" + levelNeed(r.me) + "可申请升级", "levelUpValue", levelNeed(r.me),
                "nextLevel", r.me.isMatchMaker + 1, "levelUpStatus", r.me.income >= levelNeed(r.me) ? 1 : 0,
                "levelUpType", 1, "nowValue", r.me.income, "makerLevel", r.me.isMatchMaker, "right", ""));
        on("applyLevelUp", r -> {
            if (r.me.income < levelNeed(r.me)) {
                throw new Fail(1, "未达到升级条件");
            }
            r.me.isMatchMaker++;
            r.me.extra.put("levelApply", "0");
            return obj("makerLevel", r.me.isMatchMaker);
        });
        on("getMatcherCenterPageInfo", r -> obj("days", r.me.signDays, "apprenticeEntrance", r.me.isMatchMaker > 0 ? 1 : 0,
                "makerLevel", r.me.isMatchMaker, "levelUp", r.me.income >= levelNeed(r.me) ? 1 : 0,
                "userSex", String.valueOf(r.me.sexCode()), "nextLevel", r.me.isMatchMaker + 1, "gotoStr", ""));
        on("getUserMatchMakerDate", r -> {
            long now = System.currentTimeMillis();
            return obj("dayTime", String.valueOf(liveMinutes(r.me, now - 86400000L)),
                    "weekTime", String.valueOf(liveMinutes(r.me, now - 7 * 86400000L)),
                    "monthTime", String.valueOf(liveMinutes(r.me, now - 30 * 86400000L)),
                    "weeklyTime", String.valueOf(liveMinutes(r.me, now - 7 * 86400000L)), "flag", "0", "url", "",
                    "weeklyGiftVal", String.valueOf(r.me.income), "weeklyReward", "0");
        });
        on("inviteApprentice", r -> {
            State.User u = other(r, "p1");
            if (r.me.isMatchMaker <= 0) {
                throw new Fail(1, "红娘才能收徒");
            }
            u.extra.put("masterInvite", r.me.uid);
            st.sendMessage(r.me.uid, u.uid, "apprentice", r.me.userName + "邀请你成为徒弟");
            return ok();
        });
        on("bindMaster", r -> {
            State.User apprentice = other(r, "to");
            State.User master = other(r, "from");
            if (!master.uid.equals(apprentice.extra.get("masterInvite")) || !r.me.uid.equals(apprentice.uid)) {
                throw new Fail(1, "邀请已失效");
            }
            apprentice.extra.remove("masterInvite");
            apprentice.extra.put("master", master.uid);
            apprentice.extra.put("masterSince", String.valueOf(System.currentTimeMillis()));
            return ok();
        });
        on("getMasterReward", r -> {
            List<State.User> list = apprentices(r.me);
            long reward = 0;
            for (State.User u : list) {
                reward += u.income / 10;
            }
            return obj("uid", r.me.uid, "userSex", String.valueOf(r.me.sexCode()), "userName", r.me.userName, "avatarUrl", pic(r.me.avatar),
                    "makerLevel", r.me.isMatchMaker, "liveTime", liveHours(r.me, System.currentTimeMillis() - 7 * 86400000L),
                    "canApprentice", r.me.isMatchMaker > 0 ? 1 : 0, "totalReward", String.valueOf(reward),
                    "apprenticeNums", String.valueOf(list.size()), "apprenticeReward", String.valueOf(reward));
        });
        Function<Req, JsonElement> apprenticePage = r -> {
            if (!r.p.containsKey("size")) {
                r.p.put("size", r.s("p4", "p5"));
            }
            List<State.User> list = apprentices(r.me);
            // getApprenticeReward's sexType is AllStudentFragment's chip: 1 all the apprentices (how they went live in
            // the week, timeType 1, or the month, 2), 0 those who did not go live in it
            if (r.p.containsKey("timeType") && r.i("sexType", 0) == 0) {
                java.time.LocalDate day = java.time.LocalDate.now();
                day = r.i("timeType", 1) == 2 ? day.withDayOfMonth(1) : day.with(java.time.DayOfWeek.MONDAY);
                long since = day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                list.removeIf(u -> st.rooms.values().stream()
                        .anyMatch(room -> room.ownerUid.equals(u.uid) && (room.open || room.created >= since)));
            }
            JsonObject page = page(r, list, this::apprenticeItem, u -> u.uid);
            JsonArray task = new JsonArray();
            for (State.User u : list) {
                task.add(obj("uid", u.uid, "makerLevel", String.valueOf(u.isMatchMaker)));
            }
            page.add("task", task);
            return page;
        };
        on("getApprenticeReward", apprenticePage);
        on("getApprenticeTask", apprenticePage);
        // -- angels and guard ranks
        on("becomeAngel", r -> {
            // the host publishes the room's angels: each guest on the mic gets the user who gave her the most
            State.Room room = room(r);
            for (int i = 1; i < room.seats.length; i++) {
                State.User to = st.user(room.seats[i]);
                State.User u = to == null ? null : topGiver(to);
                if (u != null) {
                    u.extra.put("angel", "1");
                    u.extra.put("angelTo", to.uid);
                    u.extra.put("angelRoom", room.roomId);
                }
            }
            return ok();
        });
        on("openAngelRankList", r -> {
            // each guest on the mic of the room with her angel candidate (who gave her the most), by points
            State.Room room = room(r);
            List<State.User> angels = new ArrayList<>();
            for (int i = 1; i < room.seats.length; i++) {
                State.User g = st.user(room.seats[i]);
                if (g != null && topGiver(g) != null) {
                    angels.add(g);
                }
            }
            angels.sort((a, b) -> Long.compare(b.giftsFrom.get(topGiver(b).uid), a.giftsFrom.get(topGiver(a).uid)));
            JsonArray list = new JsonArray();
            for (int k = 0; k < angels.size(); k++) {
                State.User to = angels.get(k);
                State.User u = topGiver(to);
                // bean: uid/name/avatar/sex are the guest on the mic, to* her angel, point what he gave her
                list.add(obj("uid", to.uid, "name", to.userName, "angelLv", "1",
                        "angelLvText", "Lv1", "avatar", pic(to.avatar),
                        "sex", String.valueOf(to.sexCode()),
                        "point", String.valueOf(to.giftsFrom.get(u.uid)), "toUid", u.uid,
                        "toName", u.userName, "toAvatar", pic(u.avatar), "toSex", String.valueOf(u.sexCode()), "order", k + 1));
            }
            // flag "0": no angel in the room for the host to publish
            return obj("flag", list.size() > 0 ? "1" : "0", "list", list);
        });
        on("getPlayerGuard", r -> guardList(r, other(r, "remoteUid", "uid")));
        on("getPlayerGuardRank", r -> guardList(r, other(r, "remoteUid", "uid")));
        on("getSeatPlayerGiftRank", r -> {
            State.User u = st.user(r.s("remoteUid", "uid", "playerUid"));
            return guardList(r, u != null ? u : st.user(room(r).ownerUid));
        });
        on("getMedalWallList", r -> {
            State.User u = st.user(r.s("remoteUid"));
            u = u == null ? r.me : u;
            JsonArray list = new JsonArray();
            for (State.Gift g : st.gifts.values()) {
                int n = u.giftsReceived.getOrDefault(g.id, 0);
                int rule = Math.max(1, 1000 / Math.max(1, g.price));
                // bean MedalGiftBean: the gift to collect sits in collectGiftInfoList
                JsonArray collect = new JsonArray();
                collect.add(obj("giftPic", "", "giftName", g.name, "haveCollectedGiftNum", String.valueOf(n), "ruleCollectGiftNum", rule));
                list.add(obj("lightOrNot", n >= rule, "medalLink", "", "medalLinkLight", "", "medalExpireTime", "",
                        "startTime", "", "endTime", "", "collectGiftInfoList", collect, "giftPic", "",
                        "giftName", g.name, "haveCollectedGiftNum", String.valueOf(n), "ruleCollectGiftNum", rule));
            }
            return obj("medalActivityQueryDTOList", list);
        });
        // -- love planet (a room game: stages 0..5)
        on("lovePlanetReset", r -> {
            State.Room room = room(r);
            room.extra.put("planetStage", "0");
            room.extra.put("planetStatus", "playing");
            room.extra.keySet().removeIf(k -> k.startsWith("planetStar_"));
            return obj("stage", 0, "status", "playing");
        });
        on("lovePlanetChange", r -> {
            State.Room room = room(r);
            int stage = parseInt(room.extra.getOrDefault("planetStage", "0"), 0);
            if (stage >= 5) {
                throw new Fail(50303, "星球阶段已用完");
            }
            room.extra.put("planetStage", String.valueOf(stage + 1));
            room.extra.put("planetStatus", "playing");
            return obj("stage", stage + 1, "status", "playing");
        });
        on("lovePlanetOutTime", r -> {
            room(r).extra.put("planetStatus", "timeout");
            return obj("status", "timeout");
        });
        on("lovePlanetEnd", r -> {
            State.Room room = room(r);
            room.extra.put("planetStatus", "end");
            return obj("stage", parseInt(room.extra.getOrDefault("planetStage", "0"), 0), "status", "end");
        });
        on("queryLight", r -> {
            State.Room room = room(r);
            int seated = 0;
            for (String s : room.seats) {
                seated += s.isEmpty() ? 0 : 1;
            }
            return obj("prizeId", "", "rate", "1", "prizeIcon", "", "endLightBurstTime", 0,
                    "type", seated >= 2 ? 1 : 0, "showVideo", seated >= 2);
        });
        on("refreshChannelInfo", r -> {
            State.Room room = room(r);
            int seat = Arrays.asList(room.seats).indexOf(r.me.uid);
            // mid: the member's media id, as his seat's (seatsJson)
            return obj("mid", r.me.uid, "appId", "", "uid", r.me.uid, "userSign", "", "secretKey", "",
                    "mode", room.mode, "roomId", room.roomId, "seatId", String.valueOf(seat), "serverType", "0");
        });
        on("getRoomCardInfo", r -> {
            State.Room room = room(r);
            State.User owner = st.user(room.ownerUid);
            JsonArray managers = new JsonArray();
            for (String uid : room.admins) {
                State.User u = st.user(uid);
                managers.add(obj("uid", u.uid, "userName", u.userName, "avatar", pic(u.avatar), "sex", u.sexCode()));
            }
            return obj("masterUid", owner.uid, "masterName", owner.userName, "masterAvatar", pic(owner.avatar),
                    "title", room.name, "declaration", room.declaration, "roomNum", room.online.size(),
                    "isFollow", r.me.follows.contains(owner.uid) ? "1" : "0", "roomId", room.roomId, "managerList", managers);
        });
        // -- chat groups: each family's chat
        on("getGroupInfo", r -> groupJson(group(r), r.me));
        on("getGroupMember", r -> {
            State.Family f = group(r);
            r.p.putIfAbsent("index", r.s("p2"));
            r.p.putIfAbsent("size", r.s("p3"));
            List<State.User> members = new ArrayList<>();
            for (String uid : f.members) {
                members.add(st.user(uid));
            }
            return page(r, members, this::groupMember, u -> u.uid);
        });
        on("getGroupNoDisturbSwitch", r -> obj("status",
                parseInt(r.me.switches.getOrDefault("familyDisturb_" + group(r).familyId, "0"), 0)));
        on("updateGroupNoDisturbSwitch", r -> {
            r.me.switches.put("familyDisturb_" + group(r).familyId, String.valueOf(r.i("p2", 0)));
            return ok();
        });
        on("updateGroupInfo", r -> {
            State.Family f = group(r);
            if (!f.ownerUid.equals(r.me.uid)) {
                throw new Fail(403, "无权限");
            }
            f.name = r.s("groupName").isEmpty() ? f.name : r.s("groupName");
            f.icon = r.s("icon").isEmpty() ? f.icon : r.s("icon");
            f.notice = r.p.containsKey("groupDesc") ? r.s("groupDesc") : f.notice;
            return ok();
        });
        on("kickOutGroup", r -> {
            State.Family f = group(r);
            if (!f.ownerUid.equals(r.me.uid)) {
                throw new Fail(403, "无权限");
            }
            for (String uid : list(r.s("p1"))) {
                State.User u = st.user(uid);
                if (u != null && !uid.equals(f.ownerUid) && f.members.contains(uid)) {
                    st.leaveFamily(u);
                }
            }
            return ok();
        });
        on("quitGroup", r -> {
            State.Family f = group(r);
            if (f.ownerUid.equals(r.me.uid)) {
                throw new Fail(1, "群主不能退出，请解散群组");
            }
            if (r.me.familyId.equals(f.familyId)) {
                st.leaveFamily(r.me);
            }
            f.members.remove(r.me.uid);
            return ok();
        });
        on("dissmissGroup", r -> {
            State.Family f = group(r);
            if (!f.ownerUid.equals(r.me.uid)) {
                throw new Fail(403, "无权限");
            }
            for (String uid : new ArrayList<>(f.members)) {
                st.leaveFamily(st.user(uid));
            }
            st.families.remove(f.familyId);
            return ok();
        });
        on("chatRec", r -> {
            State.Family mine = st.families.get(r.me.familyId);
            State.Family best = mine;
            for (State.Family f : st.families.values()) {
                if (best == null || (mine == null && f.members.size() > best.members.size())) {
                    best = f;
                }
            }
            return obj("text", best == null ? "" : best.notice, "familyId", best == null ? "" : best.familyId,
                    "icon", best == null ? "" : pic(best.icon), "hasFamily", mine == null ? 0 : 1,
                    // 推荐家族 (no family of the user's) opens the family it names
                    "gotoStr", mine != null || best == null ? "" : "goto://FamilyDetial_Page_Protocol?familyId=" + best.familyId,
                    "desc", best == null ? "" : best.members.size() + "人", "name", best == null ? "" : best.name,
                    "showRedBag", 0);
        });
        on("familyUpWindow", r -> {
            State.Family f = st.families.get(r.me.familyId);
            if (f == null) {
                return obj("isShowUpWindow", false);
            }
            int male = 0;
            for (String uid : f.members) {
                male += st.user(uid).isMale() ? 1 : 0;
            }
            return obj("isShowUpWindow", true, "upWindowText", f.notice, "familyId", f.familyId, "name", f.name,
                    "icon", pic(f.icon), "bigLabel", "", "count", f.members.size(), "femaleCount", f.members.size() - male,
                    "maleCount", male);
        });
        on("guildInvite", r -> {
            State.Family f = st.families.get(r.s("guildId"));
            State.User u = other(r, "targetUserId");
            if (f == null || !f.members.contains(r.me.uid)) {
                throw new Fail(404, "家族不存在");
            }
            st.sendMessage(r.me.uid, u.uid, "familyInvite", f.familyId);
            return ok();
        });
        on("inviteOffline", r -> {
            State.User u = other(r, "remoteUid");
            State.Room room = st.roomOf(r.me);
            st.sendMessage(r.me.uid, u.uid, "roomInvite", room == null ? "" : room.roomId);
            return ok();
        });
        // -- in-app WeChat account exchange between two users (not the WeChat service)
        on("getChangeWxInfo", r -> {
            if (r.s("remoteUid").isEmpty()) {
                return obj("wxAccount", r.me.wechat);
            }
            State.User u = other(r, "remoteUid");
            String mine = r.me.extra.getOrDefault("wxExchange_" + u.uid, "0");
            String theirs = u.extra.getOrDefault("wxExchange_" + r.me.uid, "0");
            if ("applyChangeWx".equals(r.action())) {
                if (r.me.wechat.isEmpty()) {
                    throw new Fail(1, "请先填写微信号");
                }
                if (!"3".equals(mine)) {
                    mine = "2";
                    r.me.extra.put("wxExchange_" + u.uid, mine);
                    st.sendMessage(r.me.uid, u.uid, "changeWx", "0");
                }
            }
            int status = "3".equals(mine) || "3".equals(theirs) ? 3 : parseInt(mine, 0);
            return obj("lock", st.intimacy(r.me.uid, u.uid) > 0 ? 1 : 0, "status", status,
                    "wxAccount", r.me.wechat, "remoteWxAccount", status == 3 ? u.wechat : "");
        });
        on("agreeChangeWx", r -> {
            State.User u = other(r, "remoteUid");
            if (!"2".equals(u.extra.get("wxExchange_" + r.me.uid))) {
                throw new Fail(1, "对方未申请交换微信");
            }
            if (r.me.wechat.isEmpty()) {
                throw new Fail(1, "请先填写微信号");
            }
            u.extra.put("wxExchange_" + r.me.uid, "3");
            r.me.extra.put("wxExchange_" + u.uid, "3");
            st.sendMessage(r.me.uid, u.uid, "changeWx", "1");
            return ok();
        });
        on("setChangeWx", r -> {
            r.me.wechat = r.s("p1");
            return ok();
        });
        // -- ratings
        on("ratingInfo", r -> {
            JsonArray buttons = new JsonArray();
            for (Map.Entry<String, String> e : st.ratingReasons.entrySet()) {
                buttons.add(obj("id", e.getKey(), "name", e.getValue(),
                        "score", String.valueOf(st.ratingCounts.getOrDefault(e.getKey(), 0))));
            }
            return obj("buttonList", buttons);
        });
        on("ratingReport", r -> {
            other(r, "remoteUid");
            // the reasons' ids come joined with "." (CallFeedBackFragment)
            for (String id : list(r.s("p1").replace('.', ','))) {
                if (st.ratingReasons.containsKey(id)) {
                    st.ratingCounts.merge(id, 1, Integer::sum);
                }
            }
            return ok();
        });
        on("beforeEvaluationMatchmaker", r -> {
            State.User u = other(r, "remoteUid");
            return obj("canEvaluate", st.intimacy(r.me.uid, u.uid) > 0, "remoteUid", u.uid,
                    "userName", u.userName, "avatar", pic(u.avatar), "popSource", r.s("popSource"));
        });
        // -- H5 and generic pass-throughs: answered by the path they name
        Function<Req, JsonElement> pass = r -> {
            String api = r.s("api", "taskName");
            String name = api.replaceAll("[?#].*$", "").replaceAll("/+$", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            Function<Req, JsonElement> h = routes.get(name);
            if (h == null || name.equals(r.name)) {
                throw new Fail(404, "unknown api: " + api);
            }
            if (r.me == null && !open.contains(name)) {
                throw new Fail(401, "请先登录");
            }
            return h.apply(r);
        };
        on("requestGetH5", pass);
        on("requestPostH5", pass);
        on("requestCommonGet", pass);
        on("commonTest", r -> ok());
        // the media engine's library archives (ResourceConfigLoader): a zip of placeholder files per
        // resource, kept in the server's files, with the MD5 the downloader checks
        on("getResourceConfig", r -> {
            JsonArray source = new JsonArray();
            for (String[] lib : new String[][]{{"record_effects_video", "armeabi"}, {"record_effects_video_arm64", "arm64-v8a"}}) {
                String guid = "lib_" + lib[0];
                byte[] zip;
                synchronized (st) {
                    zip = st.file(guid);
                    if (zip == null) {
                        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
                            out.putNextEntry(new java.util.zip.ZipEntry(lib[1] + "/lib" + lib[0] + ".so"));
                            out.write(("placeholder " + lib[0]).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                            out.closeEntry();
                        } catch (java.io.IOException e) {
                            throw new IllegalStateException(e);
                        }
                        zip = bytes.toByteArray();
                        st.files.put(guid, zip);
                    }
                }
                String md5;
                try {
                    md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(zip)));
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
                source.add(obj("name", lib[0], "link", r.base + "file/" + guid, "unionfile", md5));
            }
            return obj("source", source.toString());
        });
        // outside services that can't be had here
        for (String name : new String[]{"getHotGif", "getKeyWordGif", "gtApi2"}) {
            on(name, r -> {
                throw new Fail(501, "该服务在本环境不可用");
            });
        }
        // -- account odds and ends
        on("approveGuide", r -> obj("realNameStatus", String.valueOf(r.me.realStatus),
                "avatarStatus", r.me.avatar.isEmpty() ? "0" : "1", "realPersonStatus", String.valueOf(r.me.realStatus)));
        on("getAvatarTipConfig", r -> {
            JsonObject o = new JsonObject();
            for (int k = 1; k <= 5; k++) {
                o.addProperty(String.valueOf(k), r.me.avatar.isEmpty() ? "1" : "0");
            }
            return o;
        });
        on("getHeadLineConfig", r -> {
            StringBuilder config = new StringBuilder();
            for (State.Gift g : st.gifts.values()) {
                if (g.type <= 2) {
                    config.append(config.length() == 0 ? "" : ",").append(g.type).append(':').append(g.price).append(":30");
                }
            }
            return obj("config", config.toString(), "hidden", r.me.switches.getOrDefault("headLineHidden", "0"));
        });
        on("getMirrorEffect", r -> {
            // the beauty panel is saved as beautyEffectParam {"beauty":[…],"filter":{…}} and read back as these two strings
            JsonObject saved = JsonParser.parseString(r.me.extra.getOrDefault("beauty_beautyEffectParam", "{}")).getAsJsonObject();
            String beauty = saved.has("beauty") && saved.getAsJsonArray("beauty").size() > 0 ? saved.get("beauty").toString() : "";
            String filter = saved.has("filter") && saved.getAsJsonObject("filter").size() > 0 ? saved.get("filter").toString() : "";
            return obj("beautyEffect", obj("beautyString", beauty, "filterString", filter),
                "agoraLog", obj("appKey", "", "appSecret", "", "uid", r.me.uid, "innerVersion", r.s("innerVersion")),
                "beautyString", beauty, "filterString", filter, "appKey", "", "appSecret", "",
                "uid", r.me.uid, "innerVersion", r.s("innerVersion"));
        });
        on("updateMirrorEffect", r -> {
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!COMMON.contains(e.getKey()) && !e.getKey().startsWith("header.")) {
                    r.me.extra.put("beauty_" + e.getKey(), e.getValue());
                }
            }
            return ok();
        });
        on("getRobotInfo", r -> {
            int status = parseInt(r.me.switches.getOrDefault("robot", "0"), 0);
            return obj("robotStatus", status, "text", status == 1 ? "自动打招呼已开启" : "开启自动打招呼",
                    "lv", String.valueOf(r.me.isMatchMaker), "gotoStr", "");
        });
        on("sendRobotMsg", r -> {
            int sent = 0;
            for (State.User u : others(r.me)) {
                if (u.isMale() != r.me.isMale() && online(u) && st.conversation(r.me.uid, u.uid).isEmpty() && sent < 5) {
                    st.sendMessage(r.me.uid, u.uid, "text", "你好");
                    sent++;
                }
            }
            if (sent == 0) {
                throw new Fail(10014, "暂无可打招呼的用户");
            }
            return obj("count", sent);
        });
        on("guideSend", r -> {
            State.User u = other(r, "remoteUid");
            st.sendMessage(r.me.uid, u.uid, "text", "你好");
            return obj("remoteUid", u.uid, "type", r.s("type"));
        });
        on("changeOrder", r -> {
            List<String> order = list(r.s("p0"));
            if (!new HashSet<>(order).equals(new HashSet<>(r.me.photos))) {
                throw new Fail(1, "照片已变化，请刷新");
            }
            r.me.photos.clear();
            r.me.photos.addAll(order);
            return ok();
        });
        on("shareQr", r -> obj("code", r.me.uid));
        on("squareDisplay", r -> {
            r.me.extra.put("squareDisplay", r.s("p0"));
            return ok();
        });
        on("checkUserCommitStatus", r -> obj("result", !r.me.avatar.isEmpty() && r.me.realStatus == 1));
        on("dailyPicksRecommend", r -> {
            JsonArray members = new JsonArray();
            List<String> images = new ArrayList<>();
            for (State.User u : others(r.me)) {
                if (u.isMale() != r.me.isMale() && members.size() < 6) {
                    members.add(obj("userName", u.userName, "age", u.age(), "provinceName", u.provinceName, "uid", u.uid,
                            "avatar", pic(u.avatar), "labelMessage", u.declaration, "award", false,
                            "chatNow", st.conversation(r.me.uid, u.uid).isEmpty() ? 1 : 0, "online", online(u)));
                    images.add(pic(u.avatar));
                }
            }
            long day = 86400000L;
            return obj("needRefresh", false, "nextRefreshTime", (System.currentTimeMillis() / day + 1) * day,
                    "quality", false, "gotoUrl", "", "canUnlock", false, "uid", r.me.uid, "imageUrls", images,
                    "memberList", members);
        });
        // -- calls and pick-ups
        on("faceScoreCallInfo", r -> {
            int count = 0;
            for (State.User u : others(r.me)) {
                count += online(u) && u.isMale() != r.me.isMale() ? 1 : 0;
            }
            int free = freePickups(r.me);
            return obj("count", count, "free", free > 0 ? 1 : 0, "newMale",
                    obj("isNewMale", r.me.isMale() && !hasCalled(r.me) ? 1 : 0, "newMaleFreeChatSessions", free,
                            "newMaleFreeChatToUsers", list(r.me.extra.getOrDefault("freeChatTo", ""))));
        });
        on("queryPickUpStatus", r -> {
            int free = freePickups(r.me);
            return obj("canUse", r.me.coins > 0 || free > 0 ? 1 : 0, "heartbeatTime", 30, "freePickupCanUse", free > 0 ? 1 : 0,
                    "freePickupNums", free);
        });
        on("pickupFree", r -> {
            State.User u = other(r, "remoteUid");
            int free = freePickups(r.me);
            if (free <= 0) {
                throw new Fail(1, "免费次数已用完");
            }
            r.me.extra.put("freePickups", String.valueOf(free - 1));
            r.me.extra.put("firstPickUp", r.me.extra.getOrDefault("firstPickUp", u.uid));
            // the app sends the greeting itself (helloText); the users greeted free show as 热聊中
            r.me.extra.merge("freeChatTo", u.uid, (a, b) -> a + "," + b);
            return obj("helloText", "你好", "remoteUid", u.uid);
        });
        on("queryFirstPickUpUser", r -> obj("pickUpFirst", r.me.extra.getOrDefault("firstPickUp", "")));
        on("startEnterRoom", r -> {
            st.matching.put(r.me.uid, r.s("type"));
            boolean paired = false;
            // one of the other sex waiting in the same pool is matched: both are told, he calls her
            for (Map.Entry<String, String> e : new ArrayList<>(st.matching.entrySet())) {
                State.User u = st.user(e.getKey());
                if (u != null && u.isMale() != r.me.isMale() && e.getValue().equals(r.s("type")) && st.relay != null) {
                    State.User she = u.isMale() ? r.me : u;
                    State.User he = u.isMale() ? u : r.me;
                    st.matching.remove(she.uid);
                    st.matching.remove(he.uid);
                    st.matched.put(she.uid, he.uid);
                    st.matched.put(he.uid, she.uid);
                    String event = obj("_", "event", "BUSI_type", 2, "eventid", "3052", "frUid", he.uid, "toUid", she.uid,
                            "type", r.s("type")).toString();
                    st.relay.notice(she.uid, event);
                    st.relay.notice(he.uid, event);
                    paired = true;
                    break;
                }
            }
            // none waits in the voice pool: those of the other sex online and not matching are invited (3053)
            if (!paired && "1".equals(r.s("type")) && st.relay != null) {
                for (State.User u : others(r.me)) {
                    if (u.isMale() != r.me.isMale() && st.relay.isOnline(u.uid) && !st.matching.containsKey(u.uid)
                            && !st.matched.containsKey(u.uid)) {
                        st.invited.put(u.uid, r.me.uid);
                        st.relay.notice(u.uid, obj("_", "event", "BUSI_type", 2, "eventid", "3053", "type", "1",
                                "fr", r.me.uid, "name", r.me.userName, "frAvatar", pic(r.me.avatar),
                                "frSex", String.valueOf(r.me.sexCode()), "frAge", String.valueOf(r.me.age()),
                                "frProvince", r.me.provinceName, "frCity", r.me.cityName,
                                "frRealStatus", String.valueOf(r.me.realStatus), "frRealPersonStatus", String.valueOf(r.me.realStatus),
                                "answerTime", 8, "title", "", "minIncome", (u.isMale() ? r.me : u).audioPrice).toString());
                    }
                }
            }
            int price = r.me.callPrice;
            for (State.User u : others(r.me)) {
                if (u.isMale() != r.me.isMale() && online(u) && u.callSwitch) {
                    price = Math.max(price, u.callPrice);
                }
            }
            return obj("price", price, "type", r.s("type"), "balance", r.me.coins);
        });
        on("checkCallTimeGift", r -> {
            State.Call c = st.calls.get(r.s("callTraceId"));
            State.Gift g = st.gifts.values().iterator().next();
            return obj("roomid", c == null ? "" : c.traceId, "sendStatus", c != null && c.status == 1 ? 1 : 0,
                    "category", "gift", "productId", g.id, "count", 1);
        });
        on("packageCheck", r -> {
            State.Gift g = st.gifts.get(r.s("bid"));
            return obj("canUsed", g != null && r.me.coins >= g.price, "productId", g == null ? "" : g.id);
        });
        on("getAuctionConfig", r -> {
            JsonArray gifts = new JsonArray();
            for (State.Gift g : st.gifts.values()) {
                gifts.add(obj("id", g.id, "name", g.name, "icon", "", "price", g.price, "isEnable", r.me.coins >= g.price));
            }
            return obj("dateType", Arrays.asList("1", "7", "30"), "time", Arrays.asList("30", "60", "120"), "gifts", gifts);
        });
        on("getConfig", r -> {
            JsonArray infos = new JsonArray();
            int sort = 0;
            for (Map.Entry<String, long[]> e : st.products.entrySet()) {
                infos.add(obj("coin", e.getValue()[0], "price", String.valueOf(e.getValue()[1]), "productId", e.getKey(),
                        "label", "", "isDefault", sort == 0 ? 1 : 0, "extText", "", "bgUrl", "", "sort", sort++));
            }
            return obj("infos", infos);
        });
        on("feeDisplay", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, long[]> e : st.products.entrySet()) {
                list.add(obj("productId", e.getKey(), "coin", e.getValue()[0], "price", e.getValue()[1]));
            }
            return obj("balance", r.me.coins, "list", list);
        });
        // -- lover room money box
        on("getMoneyBoxInfo", r -> {
            State.User u = other(r, "p0", "remoteUid");
            List<State.Message> conv = st.conversation(r.me.uid, u.uid);
            long callTime = 0;
            for (State.Call c : st.calls.values()) {
                if ((c.caller.equals(u.uid) && c.callee.equals(r.me.uid)) || (c.caller.equals(r.me.uid) && c.callee.equals(u.uid))) {
                    callTime += c.status == 1 ? (System.currentTimeMillis() - c.time) / 1000 : 0;
                }
            }
            long since = conv.isEmpty() ? System.currentTimeMillis() : conv.get(0).time;
            return obj("moneyBox", obj("curExtraIncomeRate", "0", "drawCash", String.valueOf(r.me.income),
                            "doubleGiftName", "", "levelPic", "", "todayDrawCash", "0", "canDrawCash", false,
                            "upLevelDes", "", "countDownTime", 0, "guideTips", new JsonArray()),
                    "loveHouse", obj("loveCallTime", callTime, "loveMessageNum", conv.size(),
                            "remoteUserAvatar", pic(u.avatar), "remoteUserName", u.userName, "userName", r.me.userName,
                            "remoteUid", u.uid, "uid", r.me.uid, "loveDuration", (System.currentTimeMillis() - since) / 1000,
                            "remoteSex", String.valueOf(u.sexCode()), "userAvatar", pic(r.me.avatar)));
        });
        on("queryUpLevel", r -> obj("upLevelId", String.valueOf(r.me.isMatchMaker + 1), "highEst", false,
                "cashUp", "0", "extraRateUp", "0", "needSuccessDraw", "0"));
        // cash can't be drawn here (drawCash answers 501): the box shows what is there
        on("beforeWithDrawCash", r -> {
            other(r, "remoteUid");
            if (r.me.income <= 0) {
                throw new Fail(405, "余额不足");
            }
            return obj("canDrawCash", false, "needCallTime", "0", "canDrawCashNums", "0",
                    "doubleDrawCashDes", "", "curLevelMsg", "提现在本环境不可用", "cash", String.valueOf(r.me.income));
        });
        // -- video upload for the task kit (multipart): the file is kept and served like the others
        on("uploadVideoTasks", r -> {
            if (r.files.isEmpty()) {
                throw new Fail(1, "没有文件");
            }
            JsonArray guids = new JsonArray();
            for (byte[] data : r.files.values()) {
                String guid = st.storeFile("video", data);
                r.me.videos.add(guid);
                guids.add(guid);
            }
            return obj("guid", guids.get(0), "guids", guids, "url", pic(guids.get(0).getAsString()));
        });
        // -- Photon IM history (JSON body {fr,to,startTimeStamp,endTimeStamp,size}, signed by headers)
        Function<Req, JsonElement> history = r -> {
            State.User u = st.user(r.s("header.userId", "fr"));
            String ts = r.s("header.timestamp");
            if (u == null || u.token.isEmpty() || !md5(r.s("header.appId", "appId") + u.token + ts).equals(r.s("header.sign"))) {
                throw new Fail(401, "sign error", 401);
            }
            String to = r.s("to");
            boolean group = "group".equals(r.prefix);
            if (group && (!st.families.containsKey(to) || !st.families.get(to).members.contains(u.uid))) {
                throw new Fail(403, "not a member");
            }
            List<State.Message> all = group ? st.groupMessages(to) : st.conversation(u.uid, to);
            long start = parseLong(r.s("startTimeStamp"));
            long end = parseLong(r.s("endTimeStamp"));
            int size = r.i("size", 50) <= 0 ? 50 : r.i("size", 50);
            List<State.Message> picked = new ArrayList<>();
            for (int k = all.size() - 1; k >= 0 && picked.size() < size; k--) {
                State.Message m = all.get(k);
                if ((start <= 0 || m.time <= start) && (end <= 0 || m.time >= end)) {
                    picked.add(0, m);
                }
            }
            JsonArray msgs = new JsonArray();
            for (State.Message m : picked) {
                msgs.add(obj("id", String.valueOf(m.id), "from", m.from, "to", m.to, "time", m.time,
                        "chatType", group ? 2 : 1, "messageType", m.messageType, "type", m.type,
                        "body", obj("content", m.text)));
            }
            return obj("nextKey", "", "msgList", msgs, "size", msgs.size());
        };
        on("user/getHisMsgList", history);
        on("group/getHisMsgList", history);
    }

    private static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Names of the paths this server answers (for the report and tests). */
    Collection<String> paths() {
        return new ArrayList<>(routes.keySet());
    }
}
