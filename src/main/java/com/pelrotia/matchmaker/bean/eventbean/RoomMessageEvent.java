/*
 * Holds the fields of one room message event as a flat, serializable bean. Callers fill it through
 * setters or by writing its public fields directly, then read it back through getters or those
 * same fields. The @SerializedName on eventType shows the class is shaped for Gson, which maps
 * every non-static, non-transient field regardless of visibility, so public and private fields
 * take part alike. Most accessors only pass values through; the ext getter is the one that
 * converts, turning a string or structured value into a single string. Two builders, toString and
 * toImCostLog, produce wide and narrow text dumps of the current field values.
 */
package com.pelrotia.matchmaker.bean.eventbean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelrotia.matchmaker.bean.FirstH5Recharge;
import com.pelrotia.matchmaker.bean.GuardGiftEffect;
import com.pelrotia.matchmaker.bean.MatchMemberInfo;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.TextAndColor;
import com.pelrotia.matchmaker.hongniang.bean.PayMessageListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared, so Java serialization uses a value computed from the class
 * shape, and adding, removing or retyping fields makes earlier serialized instances unreadable.
 * Serializing an instance also requires every non-null object it references, including list
 * elements and the ext value, to be Serializable, or writeObject throws NotSerializableException.
 */
public class RoomMessageEvent implements Serializable {
    /**
     * Under Gson's default field naming the key is the field name exactly as written, upper-case
     * prefix included. As an unset int it reads 0, so getBUSI_type cannot tell a missing value
     * from an explicit 0.
     */
    private int BUSI_type;
    private String age;
    private String analyzeText;
    /**
     * Getter only: nothing in this class assigns analyzeType or analyzeText, so they stay 0 and
     * null unless filled reflectively, as Gson does.
     */
    private int analyzeType;
    private int angelLv;
    private int angelType;
    /**
     * Public fields like this have no accessors and are read and written directly; as a primitive
     * int it reads 0 until assigned.
     */
    public int answerTime;
    private String atColor;
    private String atName;
    private String atUid;
    public String audioPrice;
    public String audioText;
    private String avatar;
    public String bIFromUid;
    public String basicIncome;
    private String bgColor;
    public String blancePrice;
    private String busi;
    public int callFree;
    public String callTraceId;
    public int callType;
    private String canditateNum;
    private int chatType;
    private String city;
    private String color_text;
    private List<String> color_text_list;
    public String contentDes;
    private String contentSource;
    /**
     * Elements are RoomResponse.ContributionBean, and toString prints the list through that type's
     * own toString.
     */
    private List<RoomResponse.ContributionBean> contributionList;
    private int count;
    /**
     * Printed through FirstH5Recharge's own toString in both toImCostLog and toString.
     */
    public FirstH5Recharge data;
    /**
     * Leads both text dumps, so it is the first value shown whenever either is logged.
     */
    public String dataString;
    // 发送时间
    public String dateTime;
    public String dateType;
    public long delayTime;
    public String desc;
    private String displayType;
    public long downSeatTime;
    private List<AngleEffectBean> effectList;
    private ArrayList<GuardGiftEffect> elements;
    public int endLightBurstTime;
    public int endTime;
    /**
     * Gson reads and writes this field under the key "_" rather than "eventType", so input
     * carrying an "eventType" key leaves it null unless setEventType is called.
     */
    @SerializedName("_")
    private String eventType;
    private String eventid;
    // May arrive as a plain string or as a JSON object
    private Object ext;
    private String failEffect;
    public String familyId;
    public double firstBaseIncome;
    private String flag;
    public String fr;
    public String frAge;
    public String frAvatar;
    public String frCity;
    public String frProvince;
    public String frRealPersonStatus;
    public String frRealStatus;
    public String frSeatId;
    public String frSex;
    public String frUid;
    public String frUsername;
    public int freeCount;
    public int freeTime;
    public String freeTimes;
    private String freeUpseatTimes;//上麦免费时间(剩余时间)
    private int friend;
    private String fromId;
    //礼物信息
    public String giftIcon;
    public String giftId;
    public String giftNum;
    public String giftPrice;
    public String giftType;
    private String gift_color;
    public String gotoUrl;
    private String groupId;
    public String groupMode;
    /**
     * 守护相关.
     **/
    private String guarder;
    private String guarderAvatar;
    private String guarderName;
    public long guideEndMill;
    public double guideExtIncome;
    public String guideIncome;
    public String guideIncomeType;
    public int guideTime;
    public String guideType;
    private String height;
    private String highlightText;
    private String highlightTextColor;
    public String iconBorder;
    /**
     * Values are untyped Objects, so readers must test each entry's type before casting; toString
     * prints the map in Map form, not as JSON.
     */
    public Map<String, Object> iconBorderMap;
    public String iconUrl;
    private String id;
    private List<IdentitiesBean> identities;
    public String imChatType;
    public int isBlock;
    /**
     * Gson maps fields, not getters, so the key stays "isHoster" rather than following bean
     * naming; it reads false when unset.
     */
    public boolean isHoster;
    /**
     * Getter only: nothing in this class assigns it, so it is non-null only when filled
     * reflectively.
     */
    private AngleEffectBean loverEffect;
    public List<String> loverOrderSeatId;
    public List<String> loverOrderStar;
    public List<String> loverOrderUserId;
    public List<String> loverSelfOrderStar;
    public List<String> loverStarTip;
    public List<Integer> loverStarVal;
    /**
     * Has a getter and setter but appears in neither text dump.
     */
    private List<MatchMemberInfo> loverUserMsg;
    /**
     * Also absent from both text dumps, so a logged event never reveals whether it was set.
     */
    private PagInfo luckyGiftEffect;
    private int makerLv;
    private List<MedalsBean> medals;
    public String micId;
    public String micUrl;
    private String mid;
    public String mode;
    public int msgBubbleType;
    private String msgCostLabel;
    public String msgCostMoney;
    public String msgCostScore;
    private int msgCostType;
    /**
     * Like loverEffect, this field is read-only here and stays null unless filled reflectively.
     */
    private String msgEventType;
    /**
     * Public list whose elements are PayMessageListBean.PayMessageBean. It is left out of
     * toString.
     */
    public List<PayMessageListBean.PayMessageBean> msgExtReward;
    private int msgType;
    private String name;
    public String newbieText;
    public String notice;//弹幕公告
    public long now;
    private int num;
    private int onlineNum;
    public String pickupIncome;
    private int position;
    public String price;
    public String prizeIcon;
    public String prizeId;
    private int rank;
    public String rate;
    private String reason;
    /**
     * Printed in both text dumps through SenderAndReceiverBean's toString; sender appears only in
     * the wide one.
     */
    private SenderAndReceiverBean receiver;
    private String region;
    public String remoteSex;
    private String remoteUid;
    //赠送的礼物
    private GiftEffect resource;
    /**
     * Separate from roomid below. Field matching is case-sensitive, so a key spelled either way
     * fills only its own field, and neither getRoomId nor getRoomid falls back to the other when
     * its own field is null.
     */
    private String roomId;
    private String roomName;
    private String roomStarValue;
    private String roomid;
    /**
     * Public seatId and private seatid are distinct fields. getSeatid returns only the lower-case
     * one, while toString prints both.
     */
    public String seatId;
    private String seatid;
    public String secretaryIncome;
    private SenderAndReceiverBean sender;
    /**
     * Has no accessor, so within this class its value surfaces only in toString and toImCostLog.
     */
    private String senderId;
    public String serviceType;
    private String sex;
    public String showEffect;
    private boolean showLover;
    public int showNewUserGuide;
    public String showNewUserGuideUid;
    private int stage;
    private String starValue;
    public int startType;
    private int status;
    /**
     * Raw long behind getT and setT; it is 0 when unset and printed unformatted in toString.
     */
    private long t;
    private String tag;
    private String text;
    /**
     * Typed as ArrayList, so setTexts accepts only ArrayList instances, and getTexts hands back
     * the stored list itself.
     */
    private ArrayList<TextAndColor> texts;
    private String tip;
    public String title;
    public String to;
    public String toAvatar;
    public String toId;
    public String toMode;
    public String toSeatId;
    public String toUid;
    public String toUsername;
    public String toast;
    /**
     * Public and unrelated to MedalsBean.type; it reads 0 when unset.
     */
    public int type;
    private String uid;
    private String uniteType;
    /**
     * Reached through getRealPersonStatus and setRealPersonStatus, whose names drop the user
     * prefix, while toString labels it userRealPersonStatus. frRealPersonStatus is a separate
     * public field.
     */
    private String userRealPersonStatus;
    private String username;
    private String value;
    /**
     * Under default Gson naming the key keeps the underscore, "vgift_info".
     */
    private VideoGiftInfo vgift_info;
    public String videoPrice;
    public String videoText;
    /**
     * Private with no accessor; toString is the only place in this class that reads it.
     */
    private int vipRoomFlag;
    public String wealthLv;
    /**
     * Getter only, so it reads 0 unless filled reflectively.
     */
    private int weekIntimacyVal;

    public String getAge() {
        return age;
    }

    public String getAnalyzeText() {
        return analyzeText;
    }

    public int getAnalyzeType() {
        return analyzeType;
    }

    public int getAngelLv() {
        return angelLv;
    }

    public int getAngelType() {
        return angelType;
    }

    public String getAtColor() {
        return atColor;
    }

    public String getAtName() {
        return atName;
    }

    public String getAtUid() {
        return atUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBUSI_type() {
        return BUSI_type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBusi() {
        return busi;
    }

    public String getCanditateNum() {
        return canditateNum;
    }

    public int getChatType() {
        return chatType;
    }

    public String getCity() {
        return city;
    }

    public String getColor_text() {
        return color_text;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's add or clear changes this event;
     * it is null when never set.
     */
    public List<String> getColor_text_list() {
        return color_text_list;
    }

    public String getContentSource() {
        return contentSource;
    }

    public List<RoomResponse.ContributionBean> getContributionList() {
        return contributionList;
    }

    public int getCount() {
        return count;
    }

    public String getDisplayType() {
        return displayType;
    }

    public List<AngleEffectBean> getEffectList() {
        return effectList;
    }

    /**
     * Same live-reference rule as the other list getters; the ArrayList return type also forces
     * setElements callers to pass an ArrayList.
     */
    public ArrayList<GuardGiftEffect> getElements() {
        return elements;
    }

    /**
     * Returns the value taken from the "_" key when Gson fills the object, or whatever
     * setEventType stored.
     */
    public String getEventType() {
        return eventType;
    }

    public String getEventid() {
        return eventid;
    }

    /**
     * Never returns null. A String ext comes back unchanged, a null ext becomes the empty string,
     * and any other object is written as JSON text. For example, an ext filled from the JSON
     * object {"k":"v"} yields {"k":"v"}, while one filled from the JSON string "k" yields k.
     */
    public String getExt() {
        // A String is returned as is; passing it through Gson instead would quote and escape it,
        // so k would become "k".
        if (this.ext != null && this.ext instanceof String) {
            return this.ext.toString();
        } else {
            // Each call builds a new Gson with default settings, so adapters or naming policies
            // configured on any other Gson instance do not apply to ext.
            return this.ext == null ? "" : new Gson().toJson(this.ext);
        }
    }

    public String getFailEffect() {
        return failEffect;
    }

    public String getFlag() {
        return flag;
    }

    public String getFreeUpseatTimes() {
        return freeUpseatTimes;
    }

    public int getFriend() {
        return friend;
    }

    public String getFromId() {
        return fromId;
    }

    public String getGift_color() {
        return gift_color;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGuarder() {
        return guarder;
    }

    public String getGuarderAvatar() {
        return guarderAvatar;
    }

    public String getGuarderName() {
        return guarderName;
    }

    public String getHeight() {
        return height;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getHighlightTextColor() {
        return highlightTextColor;
    }

    public String getId() {
        return id;
    }

    public List<IdentitiesBean> getIdentities() {
        return identities;
    }

    public AngleEffectBean getLoverEffect() {
        return loverEffect;
    }

    public List<MatchMemberInfo> getLoverUserMsg() {
        return loverUserMsg;
    }

    public PagInfo getLuckyGiftEffect() {
        return luckyGiftEffect;
    }

    public int getMakerLv() {
        return makerLv;
    }

    public List<MedalsBean> getMedals() {
        return medals;
    }

    public String getMid() {
        return mid;
    }

    public String getMsgCostLabel() {
        return msgCostLabel;
    }

    public int getMsgCostType() {
        return msgCostType;
    }

    public String getMsgEventType() {
        return msgEventType;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getPosition() {
        return position;
    }

    public int getRank() {
        return rank;
    }

    public String getRealPersonStatus() {
        return userRealPersonStatus;
    }

    public String getReason() {
        return reason;
    }

    public SenderAndReceiverBean getReceiver() {
        return receiver;
    }

    public String getRegion() {
        return region;
    }

    public String getRemoteUid() {
        return remoteUid;
    }

    public GiftEffect getResource() {
        return resource;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomStarValue() {
        return roomStarValue;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getSeatid() {
        return seatid;
    }

    public SenderAndReceiverBean getSender() {
        return sender;
    }

    public String getSex() {
        return sex;
    }

    public int getStage() {
        return stage;
    }

    public String getStarValue() {
        return starValue;
    }

    public int getStatus() {
        return status;
    }

    public long getT() {
        return t;
    }

    public String getTag() {
        return tag;
    }

    public String getText() {
        return text;
    }

    public ArrayList<TextAndColor> getTexts() {
        return texts;
    }

    public String getTip() {
        return tip;
    }

    public String getUid() {
        return uid;
    }

    public String getUniteType() {
        return uniteType;
    }

    public String getUsername() {
        return username;
    }

    public String getValue() {
        return value;
    }

    public VideoGiftInfo getVgift_info() {
        return vgift_info;
    }

    public int getWeekIntimacyVal() {
        return weekIntimacyVal;
    }

    /**
     * Boolean getter named with the is prefix; the underlying field, and so the Gson key, is
     * showLover.
     */
    public boolean isShowLover() {
        return showLover;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAngelLv(int angelLv) {
        this.angelLv = angelLv;
    }

    public void setAngelType(int angelType) {
        this.angelType = angelType;
    }

    public void setAtColor(String atColor) {
        this.atColor = atColor;
    }

    public void setAtName(String atName) {
        this.atName = atName;
    }

    public void setAtUid(String atUid) {
        this.atUid = atUid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBUSI_type(int BUSI_type) {
        this.BUSI_type = BUSI_type;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBusi(String busi) {
        this.busi = busi;
    }

    public void setCanditateNum(String canditateNum) {
        this.canditateNum = canditateNum;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setColor_text(String color_text) {
        this.color_text = color_text;
    }

    public void setColor_text_list(List<String> color_text_list) {
        this.color_text_list = color_text_list;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public void setContributionList(List<RoomResponse.ContributionBean> contributionList) {
        this.contributionList = contributionList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setEffectList(List<AngleEffectBean> effectList) {
        this.effectList = effectList;
    }

    public void setElements(ArrayList<GuardGiftEffect> elements) {
        this.elements = elements;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    /**
     * Accepts only a String, so values stored here always take the first branch of getExt; a
     * structured ext can get in only through reflective filling.
     */
    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFailEffect(String failEffect) {
        this.failEffect = failEffect;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFreeUpseatTimes(String freeUpseatTimes) {
        this.freeUpseatTimes = freeUpseatTimes;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setGift_color(String gift_color) {
        this.gift_color = gift_color;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGuarder(String guarder) {
        this.guarder = guarder;
    }

    public void setGuarderAvatar(String guarderAvatar) {
        this.guarderAvatar = guarderAvatar;
    }

    public void setGuarderName(String guarderName) {
        this.guarderName = guarderName;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setHighlightTextColor(String highlightTextColor) {
        this.highlightTextColor = highlightTextColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentities(List<IdentitiesBean> identities) {
        this.identities = identities;
    }

    public void setLoverUserMsg(List<MatchMemberInfo> loverUserMsg) {
        this.loverUserMsg = loverUserMsg;
    }

    public void setLuckyGiftEffect(PagInfo luckyGiftEffect) {
        this.luckyGiftEffect = luckyGiftEffect;
    }

    public void setMakerLv(int makerLv) {
        this.makerLv = makerLv;
    }

    public void setMedals(List<MedalsBean> medals) {
        this.medals = medals;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsgCostLabel(String msgCostLabel) {
        this.msgCostLabel = msgCostLabel;
    }

    public void setMsgCostType(int msgCostType) {
        this.msgCostType = msgCostType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRealPersonStatus(String userRealPersonStatus) {
        this.userRealPersonStatus = userRealPersonStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReceiver(SenderAndReceiverBean receiver) {
        this.receiver = receiver;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemoteUid(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    public void setResource(GiftEffect resource) {
        this.resource = resource;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomStarValue(String roomStarValue) {
        this.roomStarValue = roomStarValue;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setSeatid(String seatid) {
        this.seatid = seatid;
    }

    public void setSender(SenderAndReceiverBean sender) {
        this.sender = sender;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShowLover(boolean showLover) {
        this.showLover = showLover;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setStarValue(String starValue) {
        this.starValue = starValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setT(long t) {
        this.t = t;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTexts(ArrayList<TextAndColor> texts) {
        this.texts = texts;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniteType(String uniteType) {
        this.uniteType = uniteType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVgift_info(VideoGiftInfo vgift_info) {
        this.vgift_info = vgift_info;
    }

    /**
     * Builds a short dump of twelve fields, including receiver and data through their own
     * toString; ext is not among them. Null fields print as the text null through string
     * concatenation.
     */
    public String toImCostLog() {
        return "RoomMessageEvent{" +
                "dataString='" + dataString + '\'' +
                ", BUSI_type=" + BUSI_type +
                ", eventid='" + eventid + '\'' +
                ", roomid='" + roomid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", remoteUid='" + remoteUid + '\'' +
                ", fr='" + fr + '\'' +
                ", senderId='" + senderId + '\'' +
                ", receiver=" + receiver +
                ", to='" + to + '\'' +
                ", data=" + data +
                ", now=" + now +
                '}';
    }

    /**
     * Wide dump of many but not all fields. analyzeText, notice, the lover list fields and others
     * are absent, so a value missing from this output may still be set.
     */
    @Override
    public String toString() {
        // ext is concatenated raw rather than through getExt. A map-shaped ext therefore prints in
        // Map form such as {k=v} instead of JSON, and a null ext prints null rather than an empty
        // string.
        return "RoomMessageEvent{" +
                "dataString='" + dataString + '\'' +
                ", blancePrice='" + blancePrice + '\'' +
                ", BUSI_type=" + BUSI_type +
                ", eventid='" + eventid + '\'' +
                ", wealthLv='" + wealthLv + '\'' +
                ", position=" + position +
                ", roomid='" + roomid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", mid='" + mid + '\'' +
                ", flag='" + flag + '\'' +
                ", price='" + price + '\'' +
                ", guarder='" + guarder + '\'' +
                ", height='" + height + '\'' +
                ", color_text='" + color_text + '\'' +
                ", highlightText='" + highlightText + '\'' +
                ", highlightTextColor='" + highlightTextColor + '\'' +
                ", gift_color='" + gift_color + '\'' +
                ", t=" + t +
                ", busi='" + busi + '\'' +
                ", remoteUid='" + remoteUid + '\'' +
                ", remoteSex='" + remoteSex + '\'' +
                ", videoPrice='" + videoPrice + '\'' +
                ", audioPrice='" + audioPrice + '\'' +
                ", freeTimes='" + freeTimes + '\'' +
                ", uniteType='" + uniteType + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", reason='" + reason + '\'' +
                ", username='" + username + '\'' +
                ", displayType='" + displayType + '\'' +
                ", ext=" + ext +
                ", city='" + city + '\'' +
                ", name='" + name + '\'' +
                ", region='" + region + '\'' +
                ", atName='" + atName + '\'' +
                ", atColor='" + atColor + '\'' +
                ", atUid='" + atUid + '\'' +
                ", uid='" + uid + '\'' +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", familyId='" + familyId + '\'' +
                ", contentSource='" + contentSource + '\'' +
                ", text='" + text + '\'' +
                ", roomStarValue='" + roomStarValue + '\'' +
                ", tag='" + tag + '\'' +
                ", type=" + type +
                ", count=" + count +
                ", friend=" + friend +
                ", num=" + num +
                ", status=" + status +
                ", makerLv=" + makerLv +
                ", seatid='" + seatid + '\'' +
                ", msgType=" + msgType +
                ", id='" + id + '\'' +
                ", identities=" + identities +
                ", medals=" + medals +
                ", contributionList=" + contributionList +
                ", canditateNum='" + canditateNum + '\'' +
                ", msgCostType=" + msgCostType +
                ", msgCostLabel='" + msgCostLabel + '\'' +
                ", userRealPersonStatus='" + userRealPersonStatus + '\'' +
                ", chatType=" + chatType +
                ", giftNum='" + giftNum + '\'' +
                ", msgCostMoney='" + msgCostMoney + '\'' +
                ", fr='" + fr + '\'' +
                ", giftType='" + giftType + '\'' +
                ", showEffect='" + showEffect + '\'' +
                ", contentDes='" + contentDes + '\'' +
                ", starValue='" + starValue + '\'' +
                ", tip='" + tip + '\'' +
                ", endLightBurstTime=" + endLightBurstTime +
                ", prizeId='" + prizeId + '\'' +
                ", prizeIcon='" + prizeIcon + '\'' +
                ", rate='" + rate + '\'' +
                ", vgift_info=" + vgift_info +
                ", sender=" + sender +
                ", senderId='" + senderId + '\'' +
                ", receiver=" + receiver +
                ", frSex='" + frSex + '\'' +
                ", frAge='" + frAge + '\'' +
                ", frProvince='" + frProvince + '\'' +
                ", frCity='" + frCity + '\'' +
                ", frRealStatus='" + frRealStatus + '\'' +
                ", frRealPersonStatus='" + frRealPersonStatus + '\'' +
                ", answerTime=" + answerTime +
                ", title='" + title + '\'' +
                ", isHoster=" + isHoster +
                ", mode='" + mode + '\'' +
                ", groupMode='" + groupMode + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", seatId='" + seatId + '\'' +
                ", msgBubbleType=" + msgBubbleType +
                ", callTraceId='" + callTraceId + '\'' +
                ", to='" + to + '\'' +
                ", desc='" + desc + '\'' +
                ", iconBorder='" + iconBorder + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", toMode='" + toMode + '\'' +
                ", iconBorderMap=" + iconBorderMap +
                ", resource=" + resource +
                ", onlineNum=" + onlineNum +
                ", showLover=" + showLover +
                ", effectList=" + effectList +
                ", angelType=" + angelType +
                ", angelLv=" + angelLv +
                ", roomName='" + roomName + '\'' +
                ", rank=" + rank +
                ", frAvatar='" + frAvatar + '\'' +
                ", frUid='" + frUid + '\'' +
                ", frUsername='" + frUsername + '\'' +
                ", toUid='" + toUid + '\'' +
                ", toAvatar='" + toAvatar + '\'' +
                ", toUsername='" + toUsername + '\'' +
                ", callFree=" + callFree +
                ", callType=" + callType +
                ", freeTime=" + freeTime +
                ", freeCount=" + freeCount +
                ", data=" + data +
                ", downSeatTime=" + downSeatTime +
                ", giftId='" + giftId + '\'' +
                ", giftPrice='" + giftPrice + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", dateTime='" + dateTime + '\'' +
                ", dateType='" + dateType + '\'' +
                ", now=" + now +
                ", guarderAvatar='" + guarderAvatar + '\'' +
                ", guarderName='" + guarderName + '\'' +
                ", freeUpseatTimes='" + freeUpseatTimes + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", vipRoomFlag=" + vipRoomFlag +
                ", texts=" + texts +
                ", elements=" + elements +
                ", eventType='" + eventType + '\'' +
                '}';
    }

    /**
     * Element type of the medals list. type reads 0 when absent. No toString is defined, so the
     * outer toString prints each medal as the default class-name-and-hash text.
     */
    public static class MedalsBean implements Serializable {
        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Element type of the identities list. Its bgColor, name and id are its own fields, unrelated
     * to the outer event's fields of the same names. Like MedalsBean it defines no toString, so
     * the outer dump shows each entry only by class name and hash.
     */
    public static class IdentitiesBean implements Serializable {

        private String color;
        private String bgColor;
        private String name;
        private String id;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
