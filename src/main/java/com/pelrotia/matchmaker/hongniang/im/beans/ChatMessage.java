/*
 * Holds one IM message as a plain mutable record: the server fields (action, type, from, to, time,
 * raw data), local send and download state, and the parsed RoomMessageEvent body. Most methods are
 * plain accessors, and many of them are other names for the same few fields, so writing through
 * one name changes what all of its aliases return. Logic lives only in getPeerId and setRemoteUid,
 * which choose between from and to by action and receive, and in getContentBean, getExt,
 * getImageUrl and getUser, which derive values from stored fields. type also serves as the list
 * adapter's item type.
 */
package com.pelrotia.matchmaker.hongniang.im.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelrotia.matchmaker.bean.Medal;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;

import java.io.File;
import java.util.List;

/**
 * IM消息
 */
public class ChatMessage implements MultiItemEntity {
    /**
     * Of these action values, only ACTION_MSG changes behaviour here. getPeerId and setRemoteUid
     * treat every other action, ACTION_GROUP_MSG and ACTION_BD_MSG included, as addressed to to.
     */
    public static final String ACTION_MSG = "msg";
    public static final String ACTION_GROUP_MSG = "gmsg";
    public static final String ACTION_BD_MSG = "bdmsg";

    public static final int CODE_A = 3;
    public static final int CODE_B = 4;
    public static final int CODE_C1003 = 1003;
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TWO = 2;
    public static final int CODE_THREE = 3;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    private String unReadType;//分组类型  区别是否为未读消息
    protected String action;
    protected int type; // 服务端下发的类型
    protected String from;
    protected String to;
    protected long time;
    protected String data;
    protected int sendState; // 发送状态
    protected int extra1;
    protected String localFilePath;
    public String content;
    public String sex; // 消息发送者性别
    /**
     * Holds 1 for a received message and 0 for one this user sent. getPeerId and setRemoteUid read
     * it, and the direction, flag, isReceive, self and outgoing setters all write it.
     */
    protected int receive;
    protected String contentDes; // 消息内容描述
    protected int failCount;
    /**
     * May be null. getEvent, getBody, getExtra, getSession and the other event aliases return it
     * as it is, while getContentBean creates an empty one on first use and keeps it.
     */
    private RoomMessageEvent event; // 聊天内容事件
    private int dbId;
    protected String msgId;
    protected String localImagePath;
    protected boolean goApiCheck = false;
    // 卡片消息相关字段
    public String cardTitle;
    public String cardName;
    public String cardGoto;
    public String cardIcon;
    public String cardDes;
    public String cardPrice;
    public String giftId;//礼物消息的礼物id
    // 图片相关字段
    public String imageGif;
    public String imageSmall;
    // 语音相关字段
    public String audioUrl;//语音的url
    public String audioTime;//语音的时长
    public String pushTaskId;
    public String extraStringA;
    public String extraStringB;
    public String extraStringC;
    public String extraStringD;
    public List<Medal> medals;
    public String extraStringE;
    public long extraLongG;

    public String extraStringF;

    public String imageBig;

    // 官方消息：标题、跳转、配图（图文消息的图和点开看的大图）
    public String title;
    public String gotoUrl;
    public String imageUrl;
    public String picUrl;

    public List<GotoBean> gotoBeanList;

    public String extraStringN;
    public String extraStringP;
    public String extraStringQ;
    public String extraStringW;
    public String extraStringX;
    public String extraStringY;
    public String extraInfo;
    public String extraValue;
    public int extraIntJ;
    public int extraIntK;
    public int extraIntQ;

    public String extraStringZ;

    public String extraStringA0;
    public String extraStringD0;
    public String extraStringE0;
    public String extraStringF0;
    public String extraStringG0;
    public String extraStringH0;
    public String extraStringI0;
    public String extraStringJ0;

    public String extraStringO;

    // 选中
    public boolean isSelected = false;

    public File tempFile = null; // 文件

    /**
     * isLoadingResource, downloading and audioFile are local download state set only by callers.
     * Within this class only toString reads isLoadingResource.
     */
    public boolean isLoadingResource = false;//资源正在下载

    public boolean downloading = false;//语音正在下载

    public File audioFile;//已下载的语音文件

    public String getContentDes() {
        return contentDes;
    }

    public ChatMessage() {
    }

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }


    public int getDbId() {
        return dbId;
    }

    public int getExtra1() {
        return extra1;
    }

    public RoomMessageEvent getEvent() {
        return event;
    }

    /**
     * The list adapter picks the row layout from this value. So setType, setMsgType,
     * setMessageType, setDisplayType and setDisplayCode all change which layout a message gets.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getFailCount() {
        return failCount;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getIsClick() {
        return isClick;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public int getReceive() {
        return receive;
    }

    /**
     * 获取聊天对象的id
     *
     * @return
     */
    public String getPeerId() {

        // Only a "msg" with receive 1 yields from; every other case yields to. For example, an
        // incoming "msg" from "A" to "B" gives "A", and the same message sent by this user
        // (receive 0) gives "B". A "gmsg" gives to whatever receive is, so group messages map to
        // the group id.
        return ACTION_MSG.equals(action) ? getReceive() == 1 ? getFrom() : getTo() : getTo();
    }

    public int getSendState() {
        return sendState;
    }

    public String getSex() {
        return sex;
    }

    public long getTime() {
        return time;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentDes(String contentDes) {
        this.contentDes = contentDes;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public void setExtra1(int extra1) {
        this.extra1 = extra1;
    }

    public void setEvent(RoomMessageEvent event) {
        this.event = event;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isNeedGoApi() {
        return false;
    }

    public void setGoApiCheck(boolean goApiCheck) {
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Debug text. It prints event through RoomMessageEvent's own toString and leaves out most of
     * the fields declared further down.
     */
    @Override
    public String toString() {
        return "MomMessage{" +
                "action='" + action + '\'' +
                ", type=" + type +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", time=" + time +
                ", data='" + data + '\'' +
                ", sendState=" + sendState +
                ", extra1=" + extra1 +
                ", localFilePath='" + localFilePath + '\'' +
                ", content='" + content + '\'' +
                ", sex='" + sex + '\'' +
                ", receive=" + receive +
                ", contentDes='" + contentDes + '\'' +
                ", failCount=" + failCount +
                ", event=" + event +
                ", dbId=" + dbId +
                ", id='" + msgId + '\'' +
                ", localImagePath='" + localImagePath + '\'' +
                ", goApiCheck=" + goApiCheck +
                ", cardTitle='" + cardTitle + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardGoto='" + cardGoto + '\'' +
                ", cardIcon='" + cardIcon + '\'' +
                ", cardDes='" + cardDes + '\'' +
                ", cardPrice='" + cardPrice + '\'' +
                ", giftId='" + giftId + '\'' +
                ", imageGif='" + imageGif + '\'' +
                ", imageSmall='" + imageSmall + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", audioTime='" + audioTime + '\'' +
                ", pushTaskId='" + pushTaskId + '\'' +
                ", gotoBeanList=" + gotoBeanList +
                ", tempFile=" + tempFile +
                ", isLoadingResourse=" + isLoadingResource +
                ", imageBig='" + imageBig + '\'' +
                ", unReadType='" + unReadType + '\'' +
                ", isClick='" + isClick + '\'' +
                '}';
    }

    public void setUnReadType(String unReadType) {
        this.unReadType = unReadType;
    }

    public String getUnReadType() {
        return unReadType;
    }

    // 以下为同一字段的其他叫法：方向即 receive（1 收到，0 发出），类别即 action，发送方即 from，对方即 to

    public int getDirection() {
        return receive;
    }

    public void setDirection(int direction) {
        this.receive = direction;
    }

    /**
     * true means this user sent the message and is stored as receive 0; false stores 1.
     * setOutgoing uses the same mapping.
     */
    public void setSelf(boolean self) {
        this.receive = self ? 0 : 1;
    }

    public String getCategory() {
        return action;
    }

    public void setCategory(String category) {
        this.action = category;
    }

    public String getSessionType() {
        return action;
    }

    public String getSenderId() {
        return from;
    }

    public void setSenderId(String senderId) {
        this.from = senderId;
    }

    public String getFromId() {
        return from;
    }

    public void setFromId(String fromId) {
        this.from = fromId;
    }

    public String getFromUid() {
        return from;
    }

    public void setFromUid(String fromUid) {
        this.from = fromUid;
    }

    public String getRemoteId() {
        return getPeerId();
    }

    /**
     * Writes to unconditionally, unlike setRemoteUid. On an incoming "msg", a later getRemoteId
     * still returns from, not the value set here.
     */
    public void setRemoteId(String remoteId) {
        this.to = remoteId;
    }

    public String getRemoteUid() {
        return getPeerId();
    }

    public String getToId() {
        return to;
    }

    public void setToId(String toId) {
        this.to = toId;
    }

    public void setToUid(String toUid) {
        this.to = toUid;
    }

    public String getText() {
        return content;
    }

    public void setText(String text) {
        this.content = text;
    }

    public long getTimestamp() {
        return time;
    }

    public void setTimestamp(long timestamp) {
        this.time = timestamp;
    }

    public String getMessageId() {
        return msgId;
    }

    public int getMessageType() {
        return type;
    }

    public void setMessageType(int messageType) {
        this.type = messageType;
    }

    public int getMsgType() {
        return type;
    }

    public void setMsgType(int msgType) {
        this.type = msgType;
    }

    public RoomMessageEvent getMessageEvent() {
        return event;
    }

    public void setMessageEvent(RoomMessageEvent messageEvent) {
        this.event = messageEvent;
    }

    public int getStatus() {
        return sendState;
    }

    public void setStatus(int status) {
        this.sendState = status;
    }

    public int getSendStatus() {
        return sendState;
    }

    public void setSendStatus(int sendStatus) {
        this.sendState = sendStatus;
    }

    // 消息体（聊天内容事件）的其他叫法
    public RoomMessageEvent getBody() {
        return event;
    }

    public RoomMessageEvent getAttachment() {
        return event;
    }

    private int errorCode; // 发送失败的错误码
    private String cardStatus; // 卡片状态

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    // 展示类型即 type（列表按它选条目样式，库中也只存 type）
    public int getDisplayType() {
        return type;
    }

    public void setDisplayType(int displayType) {
        this.type = displayType;
    }

    /**
     * 消息体，读库时按列逐项填入，所以为空时先建一个
     */
    public RoomMessageEvent getContentBean() {
        // Once created here, the empty event is also what getEvent and the other event aliases
        // return. From then on getExt returns that event's ext instead of null.
        if (event == null) {
            event = new RoomMessageEvent();
        }
        return event;
    }

    public void setId(int id) {
        this.dbId = id;
    }

    public int getState() {
        return sendState;
    }

    public void setState(int state) {
        this.sendState = state;
    }

    public void setUserSex(String userSex) {
        this.sex = userSex;
    }

    /**
     * One string shared by setExtra, setExtra2 and setRedPacketStatus, and read by getExtra2,
     * getReadStatus and getInviteStatus. getExtra() does not read it; it returns event.
     */
    private String extra; // 卡片等消息的处理状态（库中 extra2 列）

    public String getExtra2() {
        return extra;
    }

    /**
     * 适配器里按消息体取扩展字段（ext、高亮、@、计费标签），即 event
     */
    public RoomMessageEvent getExtra() {
        return event;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtra2(String extra2) {
        this.extra = extra2;
    }

    // 图片尺寸、发送者头像、权限标签等
    public int imageWidth;
    public int imageHeight;
    public String senderAvatar; // 消息发送者头像
    public List<String> labels; // 权限标签码，如 "15" 语音通话、"17" 交换微信、"18" 约会邀请
    public String contentText; // 服务端下发的内容模板，含 {0} {1} 占位
    public String titleText; // 服务端下发的标题模板
    public int giftCount;
    public String familyId;
    public String familyTag;
    public String extraContent;
    public String mediaUrl;
    public String mediaExt;
    public String deductionType;
    public String audioDesc;
    public String videoDesc;
    public String tagText;
    public String clickTagText;
    public String intimacyTitle;
    public String sourceType;
    public String recordId;
    public String angelId;
    public String angelUrl;
    public String packetId;
    public int readFlag; // 0 未读
    public int chatType; // 1 单聊
    public long sequence; // 服务端序号
    public String subType;
    public boolean accost; // 搭讪消息
    public String videoPrice;
    public String audioPrice;
    public String freeTimes;
    public String audioText;
    public String videoText;
    public boolean hiddenInSession; // 不在会话列表显示
    private String imChatType; // 聊天场景类型，同时写入 ext
    private String refMessageId; // 引用的消息id
    private String senderName;
    private String guideFlag;
    private String guideUid;

    // 以下同样是已有字段的其他叫法：会话即消息体 event，会话id即 getPeerId，
    // 用户即发送方 from，接收方/群即 to，处理状态即 extra，数据库序号即 dbId

    public RoomMessageEvent getSession() {
        return event;
    }

    public RoomMessageEvent getExtBean() {
        return event;
    }

    public void setExtraEvent(RoomMessageEvent extraEvent) {
        this.event = extraEvent;
    }

    /**
     * Returns null when there is no event, rather than creating one. So unlike getContentBean, it
     * never assigns event.
     */
    public String getExt() {
        return event != null ? event.getExt() : null;
    }

    public String getExtJson() {
        return getExt();
    }

    /**
     * Returns only the peer id, not the "action_uid" form that Session.getSessionID builds.
     */
    public String getSessionId() {
        return getPeerId();
    }

    /**
     * Goes through setRemoteUid, so which field is written depends on action and receive at call
     * time. Set those first, or an incoming message's peer id lands in to instead of from.
     */
    public void setSessionId(String sessionId) {
        setRemoteUid(sessionId);
    }

    public String getTargetId() {
        return getPeerId();
    }

    public String getChatId() {
        return getPeerId();
    }

    /**
     * Inverse of getPeerId: sets from for an incoming "msg", else to.
     */
    public void setRemoteUid(String remoteUid) {
        // Example: with action "msg" and receive 1, setRemoteUid("A") writes from, and getPeerId
        // returns "A". With receive 0 or any other action it writes to, which getPeerId then
        // returns.
        if (ACTION_MSG.equals(action) && receive == 1) {
            this.from = remoteUid;
        } else {
            this.to = remoteUid;
        }
    }

    public String getUserId() {
        return from;
    }

    public String getReceiverId() {
        return to;
    }

    /**
     * Reads to directly. It matches getPeerId for group actions, but for an incoming "msg"
     * getPeerId returns from.
     */
    public String getGroupId() {
        return to;
    }

    public void setGroupId(String groupId) {
        this.to = groupId;
    }

    // flag / isReceive 即 receive：0 自己发出，1 收到
    public int getFlag() {
        return receive;
    }

    public void setFlag(int flag) {
        this.receive = flag;
    }

    public int getIsReceive() {
        return receive;
    }

    public void setIsReceive(int isReceive) {
        this.receive = isReceive;
    }

    public int getReadState() {
        return readFlag;
    }

    public void setReadState(int readState) {
        this.readFlag = readState;
    }

    public String getImChatType() {
        return imChatType;
    }

    public void setImChatType(String imChatType) {
        this.imChatType = imChatType;
    }

    public void setOutgoing(boolean outgoing) {
        this.receive = outgoing ? 0 : 1;
    }

    /**
     * Writes contentDes, not content, so getText and getContent are unaffected.
     */
    public void setDisplayText(String displayText) {
        this.contentDes = displayText;
    }

    public void setDisplayCode(int displayCode) {
        this.type = displayCode;
    }

    public void setUuid(String uuid) {
        this.msgId = uuid;
    }

    public int getId() {
        return dbId;
    }

    /**
     * Returns the database row number dbId, not the server sequence field.
     */
    public int getSeq() {
        return dbId;
    }

    public String getReadStatus() {
        return extra;
    }

    public String getInviteStatus() {
        return extra;
    }

    /**
     * Stores the given string as isClick and leaves readFlag unchanged.
     */
    public void markRead(String isClick) {
        this.isClick = isClick;
    }

    /**
     * Inverts the count into readFlag. setUnread(0) stores 1, and any other value, such as 3 or
     * -1, stores 0, which the readFlag comment marks as unread.
     */
    public void setUnread(int unread) {
        this.readFlag = unread == 0 ? 1 : 0;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getRefMessageId() {
        return refMessageId;
    }

    public void setRefMessageId(String refMessageId) {
        this.refMessageId = refMessageId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getFromName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getGuideFlag() {
        return guideFlag;
    }

    public void setGuideFlag(String guideFlag) {
        this.guideFlag = guideFlag;
    }

    public String getGuideUid() {
        return guideUid;
    }

    public void setGuideUid(String guideUid) {
        this.guideUid = guideUid;
    }

    // family chat: the voice task of the message, the sender's frame and icon, and the member a
    // private or gift message went to
    public boolean isTaskStarted;
    public Object downloadTask;
    public String iconBorder;
    public String iconUrl;
    public String toUid;
    public String toName;
    public String toAvatar;
    public String toSex;

    public String getRedPacketId() {
        return packetId;
    }

    /**
     * "1" marks the red packet opened; read back through getReadStatus.
     */
    public void setRedPacketStatus(String status) {
        setExtra(status);
    }

    public String getImageUrl() {
        // Prefers imageBig and falls back to imageSmall when imageBig is null or "". With both
        // missing it returns imageSmall, which may be null.
        return imageBig == null || imageBig.isEmpty() ? imageSmall : imageBig;
    }

    /**
     * The sender as the family chat shows it; a mention uses the same name.
     */
    public Sender getUser() {
        // Builds a new Sender on every call, so changing its fields does not change this message;
        // set senderAvatar or senderName instead.
        Sender sender = new Sender();
        sender.avatar = senderAvatar;
        sender.username = senderName;
        sender.atName = senderName;
        return sender;
    }

    public static class Sender {
        public String avatar;
        public String username;
        public String atName;
    }

    /**
     * Declared last but used above by getIsClick, setIsClick, markRead and toString.
     */
    private String isClick;
}
