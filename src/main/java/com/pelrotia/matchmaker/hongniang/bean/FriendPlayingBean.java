/*
 * Carries one friend's in-room entry: a room id, names, avatar, relation and a goto string, all
 * held as strings. Equality and hashing both cover all six fields, so two beans built from the
 * same data compare equal and hash alike. writeToParcel and the Parcel constructor, reached
 * through CREATOR, move the six strings in one fixed order.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

public class FriendPlayingBean implements Parcelable {

    public String roomId;
    public String name;
    public String nickname;
    public String avatar;
    public String relation;
    public String gotoStr;

    public FriendPlayingBean() {
    }

    /**
     * Compares the six fields with TextUtils.equals, which treats two nulls as equal; anything
     * that is not a FriendPlayingBean falls to Object identity, so null or another type gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FriendPlayingBean) {
            FriendPlayingBean other = (FriendPlayingBean) obj;
            return TextUtils.equals(roomId, other.roomId)
                    && TextUtils.equals(name, other.name)
                    && TextUtils.equals(nickname, other.nickname)
                    && TextUtils.equals(avatar, other.avatar)
                    && TextUtils.equals(relation, other.relation)
                    && TextUtils.equals(gotoStr, other.gotoStr);
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal beans always get equal hashes;
        // a null field adds 0 inside Arrays.hashCode.
        return Arrays.hashCode(new Object[]{roomId, name, nickname, avatar, relation, gotoStr});
    }

    @Override
    public String toString() {
        return "FriendPlayingBean{" +
                "roomId='" + roomId + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", relation='" + relation + '\'' +
                ", gotoStr='" + gotoStr + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores values by position only, so this order must match the reading constructor
        // exactly; swapping two lines here would put roomId into name on the other side.
        dest.writeString(this.roomId);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.relation);
        dest.writeString(this.gotoStr);
    }

    protected FriendPlayingBean(Parcel in) {
        this.roomId = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.relation = in.readString();
        this.gotoStr = in.readString();
    }

    /**
     * The platform calls this to rebuild beans from a parcel and to size typed arrays of them.
     */
    public static final Parcelable.Creator<FriendPlayingBean> CREATOR = new Parcelable.Creator<FriendPlayingBean>() {
        @Override
        public FriendPlayingBean createFromParcel(Parcel source) {
            return new FriendPlayingBean(source);
        }

        @Override
        public FriendPlayingBean[] newArray(int size) {
            return new FriendPlayingBean[size];
        }
    };
}
