/*
 * Holds a room as plain data: room-level fields, a list of RoomSeatInfosBean seats that can each
 * carry ContributionBean entries, two ExtBean blocks (ext and extendExt) of extra room settings,
 * audio and IM settings, and the current user's UserRoomInfoBean. No method here computes
 * anything; each getter hands back the stored reference and each setter replaces it, so an object
 * taken through a getter is shared with this response, not copied. Unset fields read 0, false or
 * null. Every class declared here implements Serializable, so the whole graph can go through Java
 * serialization if the runtime values of Object, collection and RoomMessageEvent-typed fields are
 * serializable too.
 */
package com.pelrotia.matchmaker.bean;

import android.os.Parcel;

import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared here or on the nested classes, so the JVM derives one from each
 * class's structure. Adding, removing or retyping a member changes that value, and bytes written
 * before the change then fail to read back with InvalidClassException.
 */
public class RoomResponse implements Serializable {

    private String appId;
    private AudioInfoBean audioInfo;
    /**
     * ext and extendExt share the ExtBean type but are separate references. Setting one leaves the
     * other as it was, and they point at the same object only if a caller passes one instance to
     * both setters.
     */
    private ExtBean ext;
    private ExtBean extendExt;
    /**
     * Primitive fields such as this one read 0 (or false for booleans) until set, so a caller
     * cannot tell a missing value from a real zero. Reference fields read null instead, and every
     * getter here can return null.
     */
    private int heatValue;
    private ImInfoBean imInfo;
    /**
     * Elements are typed Object, so a caller has to cast each one. Serializing this response also
     * needs every element to be Serializable at run time, or writing fails with
     * NotSerializableException.
     */
    private List<Object> latestOnline;
    private int masterSeatTime;
    private String mid;
    private String mode;
    /**
     * Public and with no accessor, so it is read and written directly. ExtBean has its own public
     * now field, and nothing here keeps the two values equal.
     */
    public long now;
    private int onlineNum;
    private String owner;
    private int role;
    private String roomId;//房间id
    private String roomLocation;
    private String roomName;
    private String title;
    private String status;
    /**
     * Public and also behind getRoomSeatInfos/setRoomSeatInfos, so a direct assignment and the
     * setter replace the same reference. The getter returns that live list, which means adding or
     * removing seats through it changes this response.
     */
    public List<RoomSeatInfosBean> roomSeatInfos;
    private String roomType;
    /**
     * Stored as an ordinary String field like the others. RoomResponse defines no toString, so
     * this value appears in no string built by this class.
     */
    private String secretKey;
    private int serverType;
    private String traceId;
    private UserRoomInfoBean userRoomInfo;
    private String userSign;

    public String getAppId() {
        return appId;
    }

    public AudioInfoBean getAudioInfo() {
        return audioInfo;
    }

    public ExtBean getExt() {
        return ext;
    }

    public ExtBean getExtendExt() {
        return extendExt;
    }

    public int getHeatValue() {
        return heatValue;
    }

    public ImInfoBean getImInfo() {
        return imInfo;
    }

    public List<Object> getLatestOnline() {
        return latestOnline;
    }

    public int getMasterSeatTime() {
        return masterSeatTime;
    }

    public String getMid() {
        return mid;
    }

    public String getMode() {
        return mode;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public String getOwner() {
        return owner;
    }

    public int getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomLocation() {
        return roomLocation;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * Returns null until a list has been assigned, so a caller looping over seats should check for
     * null first.
     */
    public List<RoomSeatInfosBean> getRoomSeatInfos() {
        return roomSeatInfos;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public int getServerType() {
        return serverType;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTraceId() {
        return traceId;
    }

    public UserRoomInfoBean getUserRoomInfo() {
        return userRoomInfo;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAudioInfo(AudioInfoBean audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setExtendExt(ExtBean extendExt) {
        this.extendExt = extendExt;
    }

    public void setHeatValue(int heatValue) {
        this.heatValue = heatValue;
    }

    public void setImInfo(ImInfoBean imInfo) {
        this.imInfo = imInfo;
    }

    public void setLatestOnline(List<Object> latestOnline) {
        this.latestOnline = latestOnline;
    }

    public void setMasterSeatTime(int masterSeatTime) {
        this.masterSeatTime = masterSeatTime;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomLocation(String roomLocation) {
        this.roomLocation = roomLocation;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomSeatInfos(List<RoomSeatInfosBean> roomSeatInfos) {
        this.roomSeatInfos = roomSeatInfos;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUserRoomInfo(UserRoomInfoBean userRoomInfo) {
        this.userRoomInfo = userRoomInfo;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    /**
     * hasMasterPrivilege and isOwner are ints rather than booleans, so the caller decides which
     * values count as true. Both read 0 until set, and sid reads null.
     */
    public static class UserRoomInfoBean implements Serializable {

        private int hasMasterPrivilege;
        private int isOwner;
        private String sid;

        public int getHasMasterPrivilege() {
            return hasMasterPrivilege;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public String getSid() {
            return sid;
        }

        public void setHasMasterPrivilege(int hasMasterPrivilege) {
            this.hasMasterPrivilege = hasMasterPrivilege;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }

    /**
     * All three fields are public Strings with no accessors. datingTime is kept as text, so any
     * date or time handling, and its failure on null or badly formed text, is left to the caller.
     */
    public static class SweetModelEnterBean implements Serializable {

        public String datingTime;
        public String datingType;
        public String parentRoomId;
    }

    /**
     * Mixes public fields, which callers read and assign directly, with private fields reached
     * through accessors. Both kinds start at their Java defaults, and a value that was never set
     * keeps that default.
     */
    public static class ExtBean implements Serializable {
        public int stage;
        public List<String> stageDesc;
        public SweetModelEnterBean sweetModelEnter;
        private List<AudiencesBean> audiences;
        /**
         * Declared as ArrayList rather than List, so any value assigned here must be an ArrayList
         * or one of its subclasses. Its elements are the Banner class at the end of this file.
         */
        public ArrayList<Banner> bannerConf;
        /**
         * The bigEye, skinSmoothing, skinWhiten and thinFace factors each have a separate default*
         * field. All eight are Strings stored on their own, so a caller needing a number must
         * parse them and handle null or non-numeric text; nothing links a factor to its default.
         */
        private String bigEyeFactor;
        private int candidateQueueLength;
        private String chatNotice;
        public List<String> chooseLover;
        private String defaultBigEyeFactor;
        private String defaultSkinSmoothingFactor;
        private String defaultSkinWhitenFactor;
        private String defaultThinFaceFactor;
        /**
         * endTime and extendTime are int while both now fields are long. In an expression that
         * mixes them, the int is widened to long before the arithmetic, so the sum does not wrap
         * at the int limit.
         */
        public int endTime;
        public String extendDesc;
        public int extendTime;
        private String freeUpseatTimes;
        private String groupDesc;
        /**
         * The group counts are held as text. Adding them with + joins the strings, so "3" and "4"
         * give "34" rather than 7; they must be parsed first, e.g. Integer.parseInt("3") +
         * Integer.parseInt("4") gives 7.
         */
        private String groupFemaleNum;
        private String groupIcon;
        private String groupIconStatus;
        private String groupId;
        private String groupMaleNum;
        private String groupName;
        public String iconBorder;
        public String iconUrl;
        private String liveDesc;
        private String liveGoto;
        private String liveIcon;
        private String liveText;
        private boolean hasAngelFunction;
        private String inviteActivityDesc;
        private String inviteActivityFlag;
        private String inviteActivityImage;
        private String inviteActivityTitle;
        /**
         * Its getter is getJoinGroupFlag rather than an is-prefixed name, unlike
         * isHasAngelFunction and isOpenPackageGift for the other private booleans.
         */
        private boolean joinGroupFlag;
        private List<String> joinGroups;
        /**
         * The lover* lists are separate public fields, and nothing here makes their sizes match. A
         * caller that reads the same index across several of them must check each list's size, or
         * get() throws IndexOutOfBoundsException.
         */
        public List<String> loverOrderSeatId;
        public List<String> loverOrderStar;
        public List<String> loverOrderUserId;
        public List<String> loverSelfOrderStar;
        public List<String> loverStarTip;
        /**
         * Holds boxed Integer values. Unboxing a null element into an int throws
         * NullPointerException, so a caller summing these needs a null check.
         */
        public List<Integer> loverStarVal;
        public String ownerGuildId;
        public String ownerSignId;
        private String quanDesc;
        private String quanImage;
        private String quanTitle;
        private String quanUrl;
        private QuickSendGiftConfigBean quickSendGiftConfig;
        public String roomNotice;
        private String roomStarValue;
        public String selfFamilyId;
        /**
         * Map.get returns null for a key with no entry, and the map itself is null until assigned.
         * A caller must guard both before reading chooseTo or chooseFrom.
         */
        public Map<String, SeatSelectInfo> onSeatUserChoose;
        public int rank;
        public String signId;
        private String sex;
        private String shareCode;
        private String showName;
        private String skinSmoothingFactor;
        private String skinWhitenFactor;
        private String thinFaceFactor;
        /**
         * Typed Object, so a caller must cast it to the expected type. It serializes only if its
         * runtime value is Serializable.
         */
        public Object agoraLog;
        public MVPInfoBean mvp;
        public ArrayList<String> changeModes;
        /**
         * Both keys and values are Strings. A caller comparing star values numerically must parse
         * each one, because "10" sorts before "9" as text.
         */
        public Map<String, String> seatIdStar;
        public String familyId;
        public String familyName;
        private String name;
        private String avatar;
        private String background;
        public String roomRankUrl;
        public String followRoom;
        public String guildId;
        /**
         * Separate from RoomResponse.now. The two can hold different values, and reading one says
         * nothing about the other.
         */
        public long now;
        private boolean notifyBalanceRemind;
        public String annualInvitePic;
        public String annualInviteGoto;

        private boolean openPackageGift;
        private String turnableSwitch;

        private int vipRoomFlag;
        private String wxDesc;
        private String wxImage;
        private String wxTitle;
        private String wxUrl;

        public List<AudiencesBean> getAudiences() {
            return audiences;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBackground() {
            return background;
        }

        public String getBigEyeFactor() {
            return bigEyeFactor;
        }

        public int getCandidateQueueLength() {
            return candidateQueueLength;
        }

        public String getChatNotice() {
            return chatNotice;
        }

        public String getDefaultBigEyeFactor() {
            return defaultBigEyeFactor;
        }

        public String getDefaultSkinSmoothingFactor() {
            return defaultSkinSmoothingFactor;
        }

        public String getDefaultSkinWhitenFactor() {
            return defaultSkinWhitenFactor;
        }

        public String getDefaultThinFaceFactor() {
            return defaultThinFaceFactor;
        }

        public String getFreeUpseatTimes() {
            return freeUpseatTimes;
        }


        public String getGroupDesc() {
            return groupDesc;
        }

        public String getGroupFemaleNum() {
            return groupFemaleNum;
        }

        public String getGroupIcon() {
            return groupIcon;
        }

        public String getGroupIconStatus() {
            return groupIconStatus;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupMaleNum() {
            return groupMaleNum;
        }

        public String getGroupName() {
            return groupName;
        }

        /**
         * This field is declared between methods, but its position has no effect in Java. It is
         * null until setIdentities runs, like any field without an initializer.
         */
        private List<RoomMessageEvent.IdentitiesBean> identities;

        public List<RoomMessageEvent.IdentitiesBean> getIdentities() {
            return identities;
        }

        public String getInviteActivityDesc() {
            return inviteActivityDesc;
        }

        public String getInviteActivityFlag() {
            return inviteActivityFlag;
        }

        public String getInviteActivityImage() {
            return inviteActivityImage;
        }

        public String getInviteActivityTitle() {
            return inviteActivityTitle;
        }

        public boolean getJoinGroupFlag() {
            return joinGroupFlag;
        }

        public List<String> getJoinGroups() {
            return joinGroups;
        }

        public String getLiveDesc() {
            return liveDesc;
        }

        public String getLiveGoto() {
            return liveGoto;
        }

        public String getLiveIcon() {
            return liveIcon;
        }

        public String getLiveText() {
            return liveText;
        }

        public QuickSendGiftConfigBean getQuickSendGiftConfig() {
            return quickSendGiftConfig;
        }

        public String getRoomStarValue() {
            return roomStarValue;
        }

        public String getSex() {
            return sex;
        }

        public String getShareCode() {
            return shareCode;
        }

        public String getSkinSmoothingFactor() {
            return skinSmoothingFactor;
        }

        public String getSkinWhitenFactor() {
            return skinWhitenFactor;
        }

        public String getThinFaceFactor() {
            return thinFaceFactor;
        }

        public String getTurnableSwitch() {
            return turnableSwitch;
        }

        /**
         * medals is declared in the middle of the methods too. Its getter returns the live list,
         * so changes made through the returned list are seen by every other holder of this
         * ExtBean.
         */
        private List<RoomMessageEvent.MedalsBean> medals;

        public List<RoomMessageEvent.MedalsBean> getMedals() {
            return medals;
        }

        public void setMedals(List<RoomMessageEvent.MedalsBean> medals) {
            this.medals = medals;
        }

        public boolean isHasAngelFunction() {
            return hasAngelFunction;
        }

        public String getName() {
            return name;
        }

        public void setAudiences(List<AudiencesBean> audiences) {
            this.audiences = audiences;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public void setBigEyeFactor(String bigEyeFactor) {
            this.bigEyeFactor = bigEyeFactor;
        }

        public void setCandidateQueueLength(int candidateQueueLength) {
            this.candidateQueueLength = candidateQueueLength;
        }

        public void setChatNotice(String chatNotice) {
            this.chatNotice = chatNotice;
        }

        public void setDefaultBigEyeFactor(String defaultBigEyeFactor) {
            this.defaultBigEyeFactor = defaultBigEyeFactor;
        }

        public void setDefaultSkinSmoothingFactor(String defaultSkinSmoothingFactor) {
            this.defaultSkinSmoothingFactor = defaultSkinSmoothingFactor;
        }

        public void setDefaultSkinWhitenFactor(String defaultSkinWhitenFactor) {
            this.defaultSkinWhitenFactor = defaultSkinWhitenFactor;
        }

        public void setDefaultThinFaceFactor(String defaultThinFaceFactor) {
            this.defaultThinFaceFactor = defaultThinFaceFactor;
        }

        public void setFreeUpseatTimes(String freeUpseatTimes) {
            this.freeUpseatTimes = freeUpseatTimes;
        }

        public void setGroupDesc(String groupDesc) {
            this.groupDesc = groupDesc;
        }

        public void setGroupFemaleNum(String groupFemaleNum) {
            this.groupFemaleNum = groupFemaleNum;
        }

        public void setGroupIcon(String groupIcon) {
            this.groupIcon = groupIcon;
        }

        public void setGroupIconStatus(String groupIconStatus) {
            this.groupIconStatus = groupIconStatus;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupMaleNum(String groupMaleNum) {
            this.groupMaleNum = groupMaleNum;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setHasAngelFunction(boolean hasAngelFunction) {
            this.hasAngelFunction = hasAngelFunction;
        }

        public void setIdentities(List<RoomMessageEvent.IdentitiesBean> identities) {
            this.identities = identities;
        }

        public void setInviteActivityDesc(String inviteActivityDesc) {
            this.inviteActivityDesc = inviteActivityDesc;
        }

        public void setInviteActivityFlag(String inviteActivityFlag) {
            this.inviteActivityFlag = inviteActivityFlag;
        }

        public void setInviteActivityImage(String inviteActivityImage) {
            this.inviteActivityImage = inviteActivityImage;
        }

        public void setInviteActivityTitle(String inviteActivityTitle) {
            this.inviteActivityTitle = inviteActivityTitle;
        }

        public void setJoinGroupFlag(boolean joinGroupFlag) {
            this.joinGroupFlag = joinGroupFlag;
        }

        public void setJoinGroups(List<String> joinGroups) {
            this.joinGroups = joinGroups;
        }

        public void setLiveDesc(String liveDesc) {
            this.liveDesc = liveDesc;
        }

        public void setLiveGoto(String liveGoto) {
            this.liveGoto = liveGoto;
        }

        public void setLiveIcon(String liveIcon) {
            this.liveIcon = liveIcon;
        }

        public void setLiveText(String liveText) {
            this.liveText = liveText;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQuickSendGiftConfig(QuickSendGiftConfigBean quickSendGiftConfig) {
            this.quickSendGiftConfig = quickSendGiftConfig;
        }

        public void setRoomStarValue(String roomStarValue) {
            this.roomStarValue = roomStarValue;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setShareCode(String shareCode) {
            this.shareCode = shareCode;
        }

        public void setSkinSmoothingFactor(String skinSmoothingFactor) {
            this.skinSmoothingFactor = skinSmoothingFactor;
        }

        public void setSkinWhitenFactor(String skinWhitenFactor) {
            this.skinWhitenFactor = skinWhitenFactor;
        }

        public void setThinFaceFactor(String thinFaceFactor) {
            this.thinFaceFactor = thinFaceFactor;
        }

        public void setTurnableSwitch(String turnableSwitch) {
            this.turnableSwitch = turnableSwitch;
        }

        /**
         * Holds one chooseTo value and a list of chooseFrom values. Both are public and null until
         * assigned, and chooseFrom can also be an empty list, so a caller must handle all three
         * cases.
         */
        public static class SeatSelectInfo implements Serializable {

            public String chooseTo;
            public List<String> chooseFrom;
        }

        /**
         * value is a String, so ranking MVP entries by it needs parsing first. As text, "100"
         * compares as less than "20".
         */
        public static class MVPInfoBean implements Serializable {
            public String uid;
            public String name;
            public String avatar;
            public String value;
        }

        /**
         * Appears as the element type of ExtBean.audiences. Its three private String fields are
         * set one at a time, so any of them can still be null while the others are filled.
         */
        public static class AudiencesBean implements Serializable {

            private String uid;
            private String avatar;
            private String sex;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            @Override
            public String toString() {
                // Wraps each field in single quotes. A null uid prints as uid='null', which looks
                // the same as a uid holding the literal text "null".
                return "AudiencesBean{" +
                        "uid='" + uid + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", sex='" + sex + '\'' +
                        '}';
            }
        }

        /**
         * openPackageGift has both a getter and a setter. It reads false until
         * setOpenPackageGift(true) runs.
         */
        public boolean isOpenPackageGift() {
            return openPackageGift;
        }

        public void setOpenPackageGift(boolean openPackageGift) {
            this.openPackageGift = openPackageGift;
        }

        public boolean isNotifyBalanceRemind() {
            return notifyBalanceRemind;
        }

        public String getQuanDesc() {
            return quanDesc;
        }

        public void setQuanDesc(String quanDesc) {
            this.quanDesc = quanDesc;
        }

        public String getQuanImage() {
            return quanImage;
        }

        public void setQuanImage(String quanImage) {
            this.quanImage = quanImage;
        }

        public String getQuanTitle() {
            return quanTitle;
        }

        public void setQuanTitle(String quanTitle) {
            this.quanTitle = quanTitle;
        }

        public String getQuanUrl() {
            return quanUrl;
        }

        public void setQuanUrl(String quanUrl) {
            this.quanUrl = quanUrl;
        }

        public String getWxDesc() {
            return wxDesc;
        }

        public void setWxDesc(String wxDesc) {
            this.wxDesc = wxDesc;
        }

        public String getWxImage() {
            return wxImage;
        }

        public void setWxImage(String wxImage) {
            this.wxImage = wxImage;
        }

        public String getWxTitle() {
            return wxTitle;
        }

        public void setWxTitle(String wxTitle) {
            this.wxTitle = wxTitle;
        }

        public String getWxUrl() {
            return wxUrl;
        }

        public void setWxUrl(String wxUrl) {
            this.wxUrl = wxUrl;
        }

        public int getVipRoomFlag() {
            return vipRoomFlag;
        }

        public void setVipRoomFlag(int vipRoomFlag) {
            this.vipRoomFlag = vipRoomFlag;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }


        /**
         * Keeps male/maleIcon and female/femaleIcon as four independent Strings. One member of a
         * pair can be set while the other is still null, so a caller must check the exact field it
         * reads.
         */
        public static class QuickSendGiftConfigBean implements Serializable {

            private String female;
            private String femaleIcon;
            private String male;
            private String maleIcon;

            public String getFemale() {
                return female;
            }

            public void setFemale(String female) {
                this.female = female;
            }

            public String getFemaleIcon() {
                return femaleIcon;
            }

            public void setFemaleIcon(String femaleIcon) {
                this.femaleIcon = femaleIcon;
            }

            public String getMale() {
                return male;
            }

            public void setMale(String male) {
                this.male = male;
            }

            public String getMaleIcon() {
                return maleIcon;
            }

            public void setMaleIcon(String maleIcon) {
                this.maleIcon = maleIcon;
            }
        }
    }

    /**
     * imPort is held as a String. A caller needing a number must parse it:
     * Integer.parseInt("8080") gives 8080, and a null or non-numeric value throws
     * NumberFormatException.
     */
    public static class ImInfoBean implements Serializable {

        private String imHost;
        private String imPort;

        public String getImHost() {
            return imHost;
        }

        public String getImPort() {
            return imPort;
        }

        public void setImHost(String imHost) {
            this.imHost = imHost;
        }

        public void setImPort(String imPort) {
            this.imPort = imPort;
        }
    }

    /**
     * frameHeight, frameWidth and maxBitRate are also Strings, so parsing them and handling null
     * or non-numeric text is left to the caller, just as with imPort.
     */
    public static class AudioInfoBean implements Serializable {

        private String audioProfile;
        private String frameHeight;
        private String frameWidth;
        private String maxBitRate;

        public String getAudioProfile() {
            return audioProfile;
        }

        public String getFrameHeight() {
            return frameHeight;
        }

        public String getFrameWidth() {
            return frameWidth;
        }

        public String getMaxBitRate() {
            return maxBitRate;
        }

        public void setAudioProfile(String audioProfile) {
            this.audioProfile = audioProfile;
        }

        public void setFrameHeight(String frameHeight) {
            this.frameHeight = frameHeight;
        }

        public void setFrameWidth(String frameWidth) {
            this.frameWidth = frameWidth;
        }

        public void setMaxBitRate(String maxBitRate) {
            this.maxBitRate = maxBitRate;
        }
    }

    /**
     * Declared without static, so it is an inner class. Each instance is bound to an enclosing
     * RoomResponse and can only be created from one, e.g. response.new ContributionBean();
     * serializing a ContributionBean also writes that enclosing response.
     */
    public class ContributionBean implements Serializable { // 麦位的最近礼物贡献

        private String avatar;
        private String sex;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    /**
     * followFlag, from, to and type are public fields that callers read directly. All other fields
     * go through accessors, and nothing here checks any value.
     */
    public static class RoomSeatInfosBean implements Serializable {

        private int age;
        private int makerFlag;
        private int makerLv;
        private String avatar;
        public boolean followFlag;
        private boolean friendFlag;
        private int realFlag;
        private int nameFlag;
        private int phoneFlag;
        private int starValue;
        private String iconUrl;
        private String iconBorder;
        private String name;
        private String voiceState;
        private String mid;
        public List<String> from;
        public String to;
        private String sex;
        public int type;
        /**
         * seatid is a String. If seat ids are digits, sorting them as text puts "10" before "2",
         * so a caller ordering seats numerically must parse them first.
         */
        private String seatid; //当前座位在房间里面的显示位置
        /**
         * remainingTime is an int and downSeatTime a long. They are set independently, and this
         * class never updates one from the other.
         */
        private int remainingTime;
        private int giftNum;
        private String weight;
        private String height;
        private String micId; //麦的唯一标识符
        private String micUrl;//麦的动画图
        private String location;
        private String region;
        /**
         * Its elements are the inner ContributionBean class, so building them needs an enclosing
         * RoomResponse. The list is null until setContributionList runs.
         */
        private List<ContributionBean> contributionList;
        private String dateType;
        private String dateTime;
        /**
         * temporarily is an int rather than a boolean, so the caller decides which values mean
         * yes. It reads 0 when unset.
         */
        private int temporarily; // 是否是临时麦
        private String giftId;
        /**
         * giftPrice is text while giftNum is an int. Working out a total therefore needs the price
         * parsed first, e.g. 3 gifts at "20" give 3 * Integer.parseInt("20") = 60.
         */
        private String giftPrice;
        private String giftIcon;
        private long downSeatTime;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<ContributionBean> getContributionList() {
            return contributionList;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getDateType() {
            return dateType;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public String getGiftId() {
            return giftId;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public String getGiftPrice() {
            return giftPrice;
        }

        public String getHeight() {
            return height;
        }

        public String getIconBorder() {
            return iconBorder;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLocation() {
            return location;
        }

        public int getMakerFlag() {
            return makerFlag;
        }

        public int getMakerLv() {
            return makerLv;
        }

        public String getMicId() {
            return micId;
        }

        public String getMicUrl() {
            return micUrl;
        }

        public String getMid() {
            return mid;
        }

        public String getName() {
            return name;
        }

        public int getNameFlag() {
            return nameFlag;
        }

        public int getPhoneFlag() {
            return phoneFlag;
        }

        public int getRealFlag() {
            return realFlag;
        }

        public String getRegion() {
            return region;
        }

        public int getRemainingTime() {
            return remainingTime;
        }

        public String getSeatid() {
            return seatid;
        }

        public String getSex() {
            return sex;
        }

        public int getStarValue() {
            return starValue;
        }

        public int getTemporarily() {
            return temporarily;
        }

        public String getUid() {
            return uid;
        }

        /**
         * The field is voiceState, but its accessors are spelled getVocieState and setVocieState.
         * Callers use those spellings, so renaming either method means updating every call site.
         */
        public String getVocieState() {
            return voiceState;
        }

        public String getWeight() {
            return weight;
        }

        public boolean isFriendFlag() {
            return friendFlag;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContributionList(List<ContributionBean> contributionList) {
            this.contributionList = contributionList;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public void setDateType(String dateType) {
            this.dateType = dateType;
        }

        public void setFriendFlag(boolean friendFlag) {
            this.friendFlag = friendFlag;
        }

        public void setGiftIcon(String giftIcon) {
            this.giftIcon = giftIcon;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public void setGiftPrice(String giftPrice) {
            this.giftPrice = giftPrice;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setIconBorder(String iconBorder) {
            this.iconBorder = iconBorder;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setMakerFlag(int makerFlag) {
            this.makerFlag = makerFlag;
        }

        public void setMakerLv(int makerLv) {
            this.makerLv = makerLv;
        }

        public void setMicId(String micId) {
            this.micId = micId;
        }

        public void setMicUrl(String micUrl) {
            this.micUrl = micUrl;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameFlag(int nameFlag) {
            this.nameFlag = nameFlag;
        }

        public void setPhoneFlag(int phoneFlag) {
            this.phoneFlag = phoneFlag;
        }

        public void setRealFlag(int realFlag) {
            this.realFlag = realFlag;
        }

        public void setRegion(String region) {
            this.region = region;
        }


        public void setRemainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
        }

        public void setSeatid(String seatid) {
            this.seatid = seatid;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setStarValue(int starValue) {
            this.starValue = starValue;
        }

        public void setTemporarily(int temporarily) {
            this.temporarily = temporarily;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVocieState(String vocieState) {
            this.voiceState = vocieState;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * uid is declared after the methods that use it. Field position does not matter in Java,
         * so getUid and setUid work on it as usual, and it reads null until set.
         */
        private String uid;

        public long getDownSeatTime() {
            return downSeatTime;
        }

        public void setDownSeatTime(long downSeatTime) {
            this.downSeatTime = downSeatTime;
        }

        @Override
        public String toString() {
            // Prints only some fields. followFlag, from, to, micId, micUrl, dateType, dateTime,
            // temporarily, iconUrl, iconBorder, the gift id, price and icon, and downSeatTime are
            // left out, so a change to any of them does not show here. contributionList prints its
            // elements with ContributionBean's inherited Object.toString, which gives a class name
            // and hash code.
            return "RoomSeatInfosBean{" +
                    "age=" + age +
                    ", makerFlag=" + makerFlag +
                    ", avatar='" + avatar + '\'' +
                    ", friendFlag=" + friendFlag +
                    ", realFlag=" + realFlag +
                    ", nameFlag=" + nameFlag +
                    ", phoneFlag=" + phoneFlag +
                    ", starValue=" + starValue +
                    ", name='" + name + '\'' +
                    ", voiceState='" + voiceState + '\'' +
                    ", mid='" + mid + '\'' +
                    ", sex='" + sex + '\'' +
                    ", seatid='" + seatid + '\'' +
                    ", remainingTime=" + remainingTime +
                    ", giftNum=" + giftNum +
                    ", weight='" + weight + '\'' +
                    ", uid='" + uid + '\'' +
                    ", height='" + height + '\'' +
                    ", location='" + location + '\'' +
                    ", region='" + region + '\'' +
                    ", type=" + type +
                    ", makerLv=" + makerLv +
                    ", contributionList=" + contributionList +
                    '}';
        }
    }

    /**
     * Its four fields are public with snake_case names and are read and assigned directly.
     * ExtBean.bannerConf holds a list of these.
     */
    public static class Banner implements Serializable {

        public int id;
        public String banner_name;
        public String pic_url;
        public String goto_url;


        /**
         * Needed because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor. Without it, new Banner() would not compile. It leaves id at 0 and the three
         * strings null.
         */
        public Banner() {

        }

        /**
         * Reads id with readInt and then banner_name, pic_url and goto_url with readString, in
         * that fixed order. The parcel must have been written in the same order; if pic_url had
         * been written before banner_name, those two fields would come out swapped. Being
         * protected, it can be called only from this package or from subclasses.
         */
        protected Banner(Parcel in) {
            id = in.readInt();
            banner_name = in.readString();
            pic_url = in.readString();
            goto_url = in.readString();
        }

    }

}
