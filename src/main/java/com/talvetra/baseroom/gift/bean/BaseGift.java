/*
 * Holds one gift entry as Gson reads it from server JSON, with nested types for its label, its
 * package stock and its game resource. Each @Expose field takes the JSON key named in
 * @SerializedName, or else its own name. showAnim has no @Expose, so a Gson built to require
 * @Expose skips it. Server int flags are read as booleans by helpers that compare them with 1.
 * Level and price are turned into an animation type and a display string. The class and its nested
 * types are marked Serializable.
 */
package com.talvetra.baseroom.gift.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talvetra.baseroom.gift.widget.NormalGiftView;
import com.pelrotia.matchmaker.bean.eventbean.GiftEffect;

import java.io.Serializable;

public class BaseGift implements Serializable {
    /**
     * Inner, not static, so each Label keeps a reference to an enclosing BaseGift. Text and color
     * stay raw strings, and nothing here parses the color.
     */
    public class Label implements Serializable {
        @Expose
        protected String text;
        @Expose
        protected String color;

        public Label() {
        }

        public String getText() {
            return this.text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return this.color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * Static nested type. Remain is the count that isValid and BaseGift.isFree test, and the
     * deprecated next_package_id is only stored and returned.
     */
    public static class Package implements Serializable {
        @Expose
        protected String label;
        @Expose
        @Deprecated
        protected String next_package_id;
        @Expose
        protected int remain;

        public String getLabel() {
            return this.label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getRemain() {
            return this.remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        @Deprecated public String getNext_package_id() {
            return this.next_package_id;
        }

        @Deprecated
        public void setNext_package_id(String next_package_id) {
            this.next_package_id = next_package_id;
        }

        /**
         * 礼物是否有效的:remain > 0 才是有效的
         */
        public boolean isValid() {
            // For example, remain 3 gives true, while remain 0 or -1 gives false.
            return this.remain > 0;
        }
    }

    public static class GameInfo implements Serializable {
        @Expose
        @SerializedName("androidResourceUrl")
        private String androidResourceUrl;
        @Expose
        @SerializedName("androidResourceId")
        private String androidResourceId;
        @Expose
        @SerializedName("extraActionTip")
        private String extraActionTip;
        @Expose
        @SerializedName("gameType")
        private int gameType;

        public String getAndroidResourceUrl() {
            return androidResourceUrl;
        }

        public void setAndroidResourceUrl(String androidResourceUrl) {
            this.androidResourceUrl = androidResourceUrl;
        }

        public String getAndroidResourceId() {
            return androidResourceId;
        }

        public void setAndroidResourceId(String androidResourceId) {
            this.androidResourceId = androidResourceId;
        }

        public String getExtraActionTip() {
            return extraActionTip;
        }

        public void setExtraActionTip(String extraActionTip) {
            this.extraActionTip = extraActionTip;
        }

        public int getGameType() {
            return gameType;
        }

        public void setGameType(int gameType) {
            this.gameType = gameType;
        }
    }

    @Expose
    @SerializedName("app_id")
    protected String appId;
    @Expose
    protected String desc;
    @Expose
    @SerializedName("extend_params")
    protected String extendParams;
    @SerializedName("game_info")
    @Expose
    private GameInfo gameInfo;
    @Expose
    @SerializedName("gift_effect")
    protected GiftEffect giftEffect;
    @SerializedName("goto")
    @Expose
    protected String gotoUrl;
    @Expose
    protected String id;
    @Expose
    protected String img;
    /**
     * Raw flag from the server. isIs_package and isFree treat only 1 as true.
     */
    @Expose
    protected int is_package;
    @Expose
    protected Label label;
    @Expose
    protected int level;
    @SerializedName("relay_info")
    @Expose
    private RelayInfo mRelayInfo;
    @Expose
    protected String name;
    /**
     * Read only through isOnlyTeam, which compares it with 1. The class has no getter for the raw
     * value and no setter.
     */
    @SerializedName("onlyteam")
    @Expose
    private int onlyTeam;
    @Expose
    protected int onlysvip;
    @Expose
    protected int onlyvip;
    @Expose

    protected String present;
    @Expose
    protected long price;
    @Expose

    protected String pricelabel;
    /**
     * The JSON key package is also a Java keyword, hence the mapped field name. The field is null
     * when the key is absent, which isFree checks before reading remain.
     */
    @SerializedName("package")
    @Expose
    protected com.talvetra.baseroom.gift.bean.BaseGift.Package aPackage;
    /**
     * Raw value returned by getSpectType and tested against 1 by isBlackWeapons.
     */
    @SerializedName("special_type")
    @Expose
    protected int specType;
    private boolean showAnim;
    @Expose
    protected int type;

    @Expose
    protected long vision;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_package() {
        return this.is_package;
    }

    public void setIs_package(int is_package) {
        this.is_package = is_package;
    }

    public boolean isIs_package() {
        return this.is_package == 1;
    }

    /**
     * All three parts are needed. The null check stops a crash when is_package is 1 but the
     * package object is missing. For example, is_package 1 with remain 2 gives true and remain 0
     * gives false. With is_package 0 the result is false whatever the package holds.
     */
    public boolean isFree() {
        return isIs_package() && getaPackage() != null && getaPackage().getRemain() != 0;
    }

    public long getPrice() {
        return this.price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getPresent() {
        return this.present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getPricelabel() {
        return this.pricelabel;
    }

    public void setPricelabel(String pricelabel) {
        this.pricelabel = pricelabel;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public com.talvetra.baseroom.gift.bean.BaseGift.Package getaPackage() {
        return this.aPackage;
    }

    public void setaPackage(com.talvetra.baseroom.gift.bean.BaseGift.Package aPackage) {
        this.aPackage = aPackage;
    }

    public GiftEffect getGiftEffect() {
        return this.giftEffect;
    }

    public void setGiftEffect(GiftEffect giftEffect) {
        this.giftEffect = giftEffect;
    }

    public long getVision() {
        return this.vision;
    }

    public void setVision(long vision) {
        this.vision = vision;
    }

    public String getExtendParams() {
        return this.extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }

    public int getOnlyvip() {
        return this.onlyvip;
    }

    /**
     * Same rule as isIs_package: only a stored 1 reads as true, so 0, 2 or any other value gives
     * false. isOnlysvip below works the same way on onlysvip.
     */
    public boolean isOnlyvip() {
        return this.onlyvip == 1;
    }

    public void setOnlyvip(int onlyvip) {
        this.onlyvip = onlyvip;
    }

    public int getOnlysvip() {
        return this.onlysvip;
    }

    public boolean isOnlysvip() {
        return this.onlysvip == 1;
    }

    public void setOnlysvip(int onlysvip) {
        this.onlysvip = onlysvip;
    }

    public com.talvetra.baseroom.gift.bean.BaseGift.Label getLabel() {
        return this.label;
    }

    public void setLabel(com.talvetra.baseroom.gift.bean.BaseGift.Label label) {
        this.label = label;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public String getGotoUrl() {
        return this.gotoUrl;
    }

    /**
     * Returns the raw special_type value. isBlackWeapons gives the boolean view of the same field.
     */
    public int getSpectType() {
        return this.specType;
    }

    public boolean isBlackWeapons() {
        return this.specType == 1;
    }

    public void setSpecType(int specType) {
        this.specType = specType;
    }

    public boolean isShowAnim() {
        return this.showAnim;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public RelayInfo getRelayInfo() {
        return this.mRelayInfo;
    }

    public void setRelayInfo(RelayInfo mRelayInfo) {
        this.mRelayInfo = mRelayInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public boolean isOnlyTeam() {
        return onlyTeam == 1;
    }

    /**
     * A price of 0 or below, negative values included, gives the fixed free label. Any other price
     * is printed as its number with a fixed currency suffix and no space, e.g. price 520 gives 520
     * followed by that suffix.
     */
    public String getPriceDesc() {
        if (price <= 0) {
            return "免费";
        }
        return price+"陌陌币";
    }

    /**
     * Maps levels 1 to 4 onto the four animation tiers in rising order. Level 0, a negative level
     * or one above 4 falls back to NORMAL, the same result as level 1.
     */
    public NormalGiftView.ANIM_TYPE getAnimType() {
        switch (this.level) {
            case 1:
                return NormalGiftView.ANIM_TYPE.NORMAL;
            case 2:
                return NormalGiftView.ANIM_TYPE.ADVANCED;
            case 3:
                return NormalGiftView.ANIM_TYPE.SUPER_ADVANCED;
            case 4:
                return NormalGiftView.ANIM_TYPE.SUPER_RICH;
            default:
                return NormalGiftView.ANIM_TYPE.NORMAL;
        }
    }

}
