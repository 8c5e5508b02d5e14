/*
 * Describes a room with its host and location details as strings; it can pass through an Android
 * Parcel and is compared by room id alone.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RoomPlayingBean implements Parcelable {

    /**
     * roomId        房间id
     * name          房间名称
     * hostId        房主id
     * nickname      房主昵称
     * avatar        房主头像
     * sex           房主性别
     * playerCount   房间内人数
     * roomType      房间类型
     * city          房间城市
     */


    public String roomId;
    public String name;
    public String hostId;
    public String nickname;
    public String avatar;
    public String sex;
    /**
     * playerCount is carried as a String, not a number.
     */
    public String playerCount;
    public String roomType;
    public String city;
    /**
     * gotoStr is not in the list above; it is parceled last in both directions.
     */
    public String gotoStr;

    public RoomPlayingBean() {
    }

    /**
     * TextUtils.equals treats two null roomIds as equal, so two beans without ids match; the
     * instanceof check also lets a subclass instance match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof RoomPlayingBean) {
            RoomPlayingBean bean = (RoomPlayingBean) obj;
            return TextUtils.equals(bean.roomId, roomId);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten strings in declaration order; the Parcel constructor must read them in
     * exactly this order, or every later field is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeString(this.name);
        dest.writeString(this.hostId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.sex);
        dest.writeString(this.playerCount);
        dest.writeString(this.roomType);
        dest.writeString(this.city);
        dest.writeString(this.gotoStr);
    }

    /**
     * Read order mirrors writeToParcel field for field.
     */
    protected RoomPlayingBean(Parcel in) {
        this.roomId = in.readString();
        this.name = in.readString();
        this.hostId = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.sex = in.readString();
        this.playerCount = in.readString();
        this.roomType = in.readString();
        this.city = in.readString();
        this.gotoStr = in.readString();
    }

    public static final Parcelable.Creator<RoomPlayingBean> CREATOR = new Parcelable.Creator<RoomPlayingBean>() {
        @Override
        public RoomPlayingBean createFromParcel(Parcel source) {
            return new RoomPlayingBean(source);
        }

        @Override
        public RoomPlayingBean[] newArray(int size) {
            return new RoomPlayingBean[size];
        }
    };
}
