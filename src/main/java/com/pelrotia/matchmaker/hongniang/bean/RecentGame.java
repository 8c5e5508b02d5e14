/*
 * Carries a recently played entry (id, name, icon and a boxed time) that Android can pass through
 * a Parcel; writing and reading follow one fixed field order.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentGame implements Parcelable {
    public String playID;
    public String name;
    public String icon;
    public Long time;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor: three strings,
     * then the time value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.playID);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        // time is a boxed Long and is written as a value so that null is preserved.
        dest.writeValue(this.time);
    }

    public RecentGame() {
    }

    /**
     * Used by CREATOR; the cast to Long matches the boxed value that writeToParcel wrote.
     */
    protected RecentGame(Parcel in) {
        this.playID = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.time = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<RecentGame> CREATOR = new Creator<RecentGame>() {
        @Override
        public RecentGame createFromParcel(Parcel source) {
            return new RecentGame(source);
        }

        @Override
        public RecentGame[] newArray(int size) {
            return new RecentGame[size];
        }
    };
}
