/*
 * Keeps one row of the conversation list, identified by a session id of the form action + "_" +
 * peer uid. Each row holds the peer's profile, the last message text and time, unread state and
 * guide state. The constructors build a row from a ChatMessage, from a ChatMessage plus
 * caller-supplied profile values, or from a UsersBean. updateLastMessage refreshes an existing row
 * when a new message arrives. The static helpers build and split session ids and rely on the same
 * underscore separator.
 */
package com.pelrotia.matchmaker.hongniang.im.beans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelrotia.matchmaker.bean.Medal;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.bean.PayMessageListBean;
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender;
import com.pelrotia.matchmaker.hongniang.chat.ChatTableHelper;
import com.pelrotia.matchmaker.hongniang.socket.room.ImEvent;
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Session implements Serializable, Cloneable {
    /**
     * Example: ("msg", "123") gives "msg_123". The same peer under "gmsg" gives a different id, so
     * each action has its own session.
     */
    public static String getSessionID(String actionMsg, String friUid) {
        return actionMsg + "_" + friUid;
    }


    /**
     * Takes the second piece after splitting on "_": "msg_123" gives "123". Null, empty, or a
     * string with no underscore gives "". A uid that itself holds "_" is cut, so "msg_12_3" gives
     * "12".
     */
    public static String getIDFromSessionID(String sessionID) {
        String uid = "";
        if (StringUtils.isNotEmpty(sessionID)) {
            String[] temp = sessionID.split("_");
            if (temp.length >= 2) {
                uid = temp[1];
            }
        }
        return uid;
    }

    // 是否相等
    public static boolean isEqualUid(String sessionId, String uid) {
        // Uses the same split, so it only compares the part of the uid before any further
        // underscore. A null or empty sessionId is never equal.
        if (StringUtils.isNotEmpty(sessionId)) {
            String[] temp = sessionId.split("_");
            return temp.length >= 2 && StringUtils.isEqual(uid, temp[1]);
        }
        return false;
    }

    public String sessionid;
    public String type;
    public String fromid;
    public String msgid;
    public String name;
    public String avatar;
    public String content;
    public long timestamp;
    public String guideType;
    public long guideEndMill;
    public int guideTime;
    public List<PayMessageListBean.PayMessageBean> msgExtReward;
    public String isShowReply;
    public int unreadCount;
    public String msgTableName; //数据表名
    public String sex;
    public String age;
    public String isReply;
    public String isReplyNew;
    public int relation;

    public String displayType;//消息类型

    public String ext;
    public String msgBubbleType;
    public int msgCostType;
    public int msgIsRead;
    public String onlineTime;
    public String intimacyIcon;
    public String iconBorder;
    public String iconUrl;
    public String roomId;
    public String roomMode;
    public String intimacyLvUrl;
    public List<Medal> medals;
    public int isNewUser;
    public String newUserGuideBackImg;
    public long newUserGuideEndTime;
    public String remark;

    public Session() {
    }

    @Override
    public Object clone() {
        // super.clone copies fields shallowly, so the clone shares the medals and msgExtReward
        // lists with the original.
        Session o = null;
        try {
            o = (Session) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public boolean equals(Object obj) {
        // Sessions are equal when their ids match, and TextUtils.equals counts two null ids as
        // equal; every other field is ignored.
        if (obj == null) {
            return false;
        }
        if (obj instanceof Session) {
            Session other = (Session) obj;
            return TextUtils.equals(other.sessionid, sessionid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return "Session{" +
                "sessionid='" + sessionid + '\'' +
                ", type='" + type + '\'' +
                ", fromid='" + fromid + '\'' +
                ", msgid='" + msgid + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", timestamp=" + timestamp +
                ", guideEndMill=" + guideEndMill +
                ", guideTime=" + guideTime +
                ", guideType='" + guideType + '\'' +
                ", isShowReply='" + isShowReply + '\'' +
                ", unreadCount=" + unreadCount +
                ", msgTableName='" + msgTableName + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", isReply='" + isReply + '\'' +
                ", isReplyNew='" + isReplyNew + '\'' +
                ", relation=" + relation +
                ", displayType='" + displayType + '\'' +
                ", ext='" + ext + '\'' +
                ", msgBubbleType='" + msgBubbleType + '\'' +
                ", msgCostType=" + msgCostType +
                ", msgIsRead=" + msgIsRead +
                ", onlineTime='" + onlineTime + '\'' +
                ", intimacyIcon='" + intimacyIcon + '\'' +
                ", iconBorder='" + iconBorder + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", roomId='" + roomId + '\'' +
                ", roomMode='" + roomMode + '\'' +
                ", intimacyLvUrl='" + intimacyLvUrl + '\'' +
                ", medals=" + medals +
                '}';
    }

    public Session(String sessionid) {
        this.sessionid = sessionid;
    }

    public Session(ChatMessage msg, String lastCon, String sName,
                   String sSex, String sAvatar, int sRelation) {
        // The peer id from getPeerId goes into the session id, fromid and table name. content,
        // name, sex, avatar and relation come from the caller.
        String otherUid = msg.getPeerId();
        sessionid = getSessionID(msg.getAction(), otherUid);
        type = msg.action;
        fromid = otherUid;
        msgid = msg.getMsgId();
        name = sName;
        avatar = sAvatar;
        content = lastCon;
        sex = sSex;
        relation = sRelation;
        timestamp = msg.time;
        msgTableName = ChatTableHelper.getChatTableName(msg.action, otherUid);
    }


    public Session(ChatMessage msg) {

        String otherUid = msg.getPeerId();
        // Prefers the already parsed event and otherwise parses the raw data with Gson. If both
        // are null, event is null and the reads below throw a NullPointerException, so callers
        // must supply one of them.
        RoomMessageEvent event = msg.getEvent() == null ? new Gson().fromJson(msg.getData(), RoomMessageEvent.class) : msg.getEvent();
        sessionid = getSessionID(msg.getAction(), otherUid);
        type = msg.action;
        fromid = otherUid;
        relation = event.getFriend();
        // name is taken only when relation is not 5 and the username is non-empty; otherwise name
        // stays null.
        if (relation != 5 && StringUtils.isNotEmpty(event.getUsername())) {
            name = event.getUsername();
        }
        avatar = event.getAvatar();
        content = event.getText();
        sex = event.getSex();
        msgCostType = event.getMsgCostType();
        guideType = event.guideType;
        guideEndMill = event.guideEndMill;
        msgExtReward = event.msgExtReward;
        guideTime = event.guideTime;
        timestamp = msg.time;
        msgBubbleType = event.msgBubbleType + "";
        // For the session that is currently open, displayType is forced to "0", so the "105"
        // branch below never runs for it.
        if (!ImSessionUtils.isCurrentSession(sessionid)) {
            displayType = event.getDisplayType();
        } else {
            displayType = "0";
        }
        try {
            // The "105" test reads the possibly forced displayType, but the "109", "118" and "120"
            // tests read the event's own type. So a "118" card in the open session still shows its
            // cardTitle. On a JSONException, content keeps the event text.
            if (StringUtils.isEqual(displayType, "105")) {
                JSONObject extJo = new JSONObject(event.getExt());
                content = extJo.optString("cardDes");
            } else if (StringUtils.isEqual(event.getDisplayType(), "109") ||
                    StringUtils.isEqual(event.getDisplayType(), "118") ||
                    StringUtils.isEqual(event.getDisplayType(), "120")) {
                JSONObject extJo = new JSONObject(event.getExt());
                content = extJo.optString("cardTitle");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgTableName = ChatTableHelper.getChatTableName(msg.action, otherUid);
    }

    public Session(UsersBean usersBean) {
        // Always uses the "msg" action, so a UsersBean built from a family yields "msg_" plus the
        // family id. msgTableName is left unset.
        sessionid = getSessionID("msg", usersBean.uid);
        fromid = usersBean.uid;
        sex = usersBean.sex;
        name = usersBean.userName;
        avatar = usersBean.avatarUrl;
    }

    /**
     * 更新最新消息
     */
    public void updateLastMessage(ChatMessage msg, String msgid, boolean isMoreEvent) {
        // When this user sent the message, the peer is msg.to. Otherwise it is msg.from, and only
        // on that path are the reply hint and guide fields touched.
        if (TextUtils.equals(UserManager.getInstance().getUid(), msg.from)) {
            fromid = msg.to;
        } else {
            fromid = msg.from;
            if (!ChatMessageSender.isSelfMessage(msg)) {//对方发过来的信息，判断底部提示文案
                // Resets the hint when isSelfMessage is false: a value containing ":" becomes ":",
                // and anything else becomes "".
                if (StringUtils.isNotEmpty(isShowReply)) {
                    if (isShowReply.contains(":")) {
                        isShowReply = ":" ;
                    } else {
                        isShowReply = "";
                    }
                } else {
                    isShowReply = "";
                }
            }
            // Guide values overwrite only when positive or non-empty, so a message without them
            // keeps the previous deadline. msgExtReward is replaced even when the new value is
            // null.
            if (msg.getEvent().guideEndMill > 0) {
                guideEndMill = msg.getEvent().guideEndMill;
            }
            if (msg.getEvent().guideTime > 0) {
                guideTime = msg.getEvent().guideTime;
            }
            if (!TextUtils.isEmpty(msg.getEvent().guideType)) {
                guideType = msg.getEvent().guideType;
            }
            msgExtReward = msg.getEvent().msgExtReward;
        }
        // getEvent() is dereferenced on every path from here, so each message passed in must
        // already carry its event.
        if (StringUtils.isEqual(""+ImEvent.RECIVE_ADD_FRIEND.getEventId(), msg.getEvent().getEventid())) {
            ImSessionUtils.clearSessionGuideEnd(msg.from);
        }
        this.msgid = msgid;
        content = msg.getEvent().getText();

        // Runs after msgid and content are assigned, so any value it writes to them replaces
        // those. timestamp is set afterwards, whichever side sent the message.
        ImSessionUtils.fillSessionContent(msg, this, isMoreEvent);

        //无论谁发的消息，都更新发送时间戳
        timestamp = msg.time;
    }
}
