/*
 * Models a user profile: identity, contact, birth and city data, location, relation and moderation
 * fields. parseUser builds one from the subset of keys found in a JSON object. writeToParcel and
 * the Parcel constructor carry the fuller set between components in one fixed order. Equality
 * rests on hi_id alone, so two instances with the same hi_id count as the same user whatever their
 * other fields hold. getEventParams flattens a few fields into a map tagged with a caller-given
 * type string.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HiGameUser implements Parcelable {

    public String hi_id;
    public String id;
    public String name;
    public String avatar;
    public String phone;
    public String contactName;
    public String gender;
    public int age;
    public int constellation;  //0白羊座，1金牛座，2双子座，3巨蟹座，4狮子座，5处女座，6天秤座，7天蝎座，8射手座，9 摩羯座，10水瓶座，11双鱼座
    public String birthtime;//格式 yyyy-MM-dd
    public String city;

    public String reg_time;
    /**
     * Defaults to -1, which lies outside the USER_RELATION constants 0 to 3, so an unset relation
     * can be told apart; parseUser overwrites it with 0 when the key is missing, because optInt
     * falls back to 0.
     */
    public int relation = -1;
    public List<RecentGame> recentPlayGameList; // 最近玩得游戏集合
    /**
     * Always returns false; no field feeds it.
     */
    public boolean isMomoVip() {
        return false;
    }

    public boolean isHaveBindAlipay;

    public boolean loc_type = true; //true-hi_loc   false-loc
    /**
     * Boxed so that a parcel can carry null: the writer sends a 0 byte for null, or a 1 byte
     * followed by the double.
     */
    public Double loc_lng = 0d;
    public Double loc_lat = 0d;
    public String distance;// 距离 单位 千米

    public int charm;
    public long timestamp;

    public int zhimaCerStatus;

    public static final int USER_RELATION_NULL = 0; // 陌生人
    public static final int USER_RELATION_FRIEND = 1; // 朋友
    public static final int USER_RELATION_FOLLOWERS = 2; // 关注
    public static final int USER_RELATION_FANS = 3; // 粉丝

    public int isMute = 0; // 0 正常，1 禁言，麦上是打麦
    public boolean canFollow = true;

    @Override
    public boolean equals(Object obj) {
        // Matches only another HiGameUser with the same hi_id, compared with TextUtils.equals, so
        // two users whose hi_id is null count as equal.
        if (obj == null) return false;
        if (obj instanceof HiGameUser) {
            return TextUtils.equals(((HiGameUser) obj).hi_id, hi_id);
        }
        return false;
    }

    /**
     * Builds a fresh map on each call; ints go in boxed, and null strings stay as null values,
     * since HashMap accepts them.
     */
    public HashMap<String, Object> getEventParams(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hi_id", hi_id);
        params.put("avatar", avatar);
        params.put("relation", relation);
        params.put("gender", gender);
        params.put("age", age);
        params.put("type", type);//E房间话痨  F房间学霸  R房间话痨在麦上   S房间学霸在麦上
        params.put("name", name);
        return params;
    }

    public HiGameUser() {
    }

    /**
     * data0 must not be null. For absent keys optString gives an empty string and optInt gives 0,
     * so the strings read here are never null after parsing. The birthtime field takes the JSON
     * key birthday.
     */
    public static HiGameUser parseUser(JSONObject data0) {
        HiGameUser hiGameUser = new HiGameUser();
        hiGameUser.hi_id            = data0.optString("hi_id");
        hiGameUser.name             = data0.optString("name");
        hiGameUser.avatar           = data0.optString("avatar");
        hiGameUser.gender           = data0.optString("gender");
        hiGameUser.age              = data0.optInt("age");

        hiGameUser.constellation    = data0.optInt("constellation");//0白羊座，1金牛座，2双子座，3巨蟹座，4狮子座，5处女座，6天秤座，7天蝎座，8射手座，9 摩羯座，10水瓶座，11双鱼座
        hiGameUser.city             = data0.optString("city");
        hiGameUser.birthtime        = data0.optString("birthday");
        hiGameUser.reg_time         = data0.optString("reg_time");

        hiGameUser.relation         = data0.optInt("relation");

        // phone, contact_name and id are read only when the key exists, so without it they stay
        // null rather than becoming empty strings.
        if (data0.has("phone")) {
            hiGameUser.phone        = data0.optString("phone");
        }

        if (data0.has("contact_name")) {
            hiGameUser.contactName  = data0.optString("contact_name");
        }
        if (data0.has("id")) {
            hiGameUser.id  = data0.optString("id");
        }
        return hiGameUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude goes before longitude, each as a presence byte and then an optional double; the
        // constructor reads them in this same order.
        if (loc_lat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.loc_lat);
        }
        if (loc_lng == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.loc_lng);
        }
        dest.writeString(this.gender);
        dest.writeString(this.name);
        dest.writeString(this.hi_id);
        dest.writeString(this.birthtime);
        dest.writeString(this.avatar);
        dest.writeByte(this.isHaveBindAlipay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.loc_type ? (byte) 1 : (byte) 0);
        dest.writeInt(this.zhimaCerStatus);
        dest.writeInt(this.age);
        dest.writeInt(this.constellation);
        dest.writeString(this.city);
        dest.writeString(this.reg_time);
        // writeTypedList writes a -1 length for a null list, and createTypedArrayList turns that
        // back into null, so a missing list survives the round trip.
        dest.writeTypedList(this.recentPlayGameList);
        dest.writeInt(this.relation);
        dest.writeString(this.phone);
        dest.writeString(this.contactName);
        dest.writeLong(this.timestamp);
        dest.writeString(this.distance);
        dest.writeInt(this.charm);
        dest.writeString(this.id);
        dest.writeInt(this.isMute);
        dest.writeByte(this.canFollow ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in writeToParcel's exact order; any change to one side must be made to the other.
     */
    protected HiGameUser(Parcel in) {

        if (in.readByte() == 0) {
            this.loc_lat = null;
        } else {
            this.loc_lat = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.loc_lng = null;
        } else {
            this.loc_lng = in.readDouble();
        }
        this.gender = in.readString();
        this.name = in.readString();
        this.hi_id = in.readString();
        this.birthtime = in.readString();
        this.avatar = in.readString();
        // Booleans travel as a single byte, and any nonzero byte reads as true.
        this.isHaveBindAlipay = in.readByte() != 0;
        this.loc_type = in.readByte() != 0;
        this.zhimaCerStatus = in.readInt();
        this.age = in.readInt();
        this.constellation = in.readInt();
        this.city = in.readString();
        this.reg_time = in.readString();
        this.recentPlayGameList = in.createTypedArrayList(RecentGame.CREATOR);
        this.relation = in.readInt();
        this.phone = in.readString();
        this.contactName = in.readString();
        this.timestamp = in.readLong();
        this.distance = in.readString();
        this.charm = in.readInt();
        this.id = in.readString();
        this.isMute = in.readInt();
        this.canFollow = in.readByte() != 0;
    }

    public static final Creator<HiGameUser> CREATOR = new Creator<HiGameUser>() {
        @Override
        public HiGameUser createFromParcel(Parcel source) {
            return new HiGameUser(source);
        }

        @Override
        public HiGameUser[] newArray(int size) {
            return new HiGameUser[size];
        }
    };
}
