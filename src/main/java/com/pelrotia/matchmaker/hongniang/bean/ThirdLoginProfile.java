/*
 * Carries a third-party login profile (avatar, name, gender, birthday) that can pass through an
 * Android Parcel.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdLoginProfile implements Parcelable {
    public String avatar;
    public String name;
    public String gender;
    public String birthday;



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes birthday before gender, which differs from the declaration order; the Parcel
     * constructor reads in this same order, and the two must always change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.birthday);
        dest.writeString(this.gender);
    }

    public ThirdLoginProfile() {
    }

    /**
     * Any change to a read here needs the matching change in writeToParcel.
     */
    protected ThirdLoginProfile(Parcel in) {
        this.avatar = in.readString();
        this.name = in.readString();
        this.birthday = in.readString();
        this.gender = in.readString();
    }

    public static final Parcelable.Creator<ThirdLoginProfile> CREATOR = new Parcelable.Creator<ThirdLoginProfile>() {
        @Override
        public ThirdLoginProfile createFromParcel(Parcel source) {
            return new ThirdLoginProfile(source);
        }

        @Override
        public ThirdLoginProfile[] newArray(int size) {
            return new ThirdLoginProfile[size];
        }
    };
}
