/*
 * Holds a login response: a token, a registration flag, an optional third-party profile and an IM
 * token. It passes these between components as a Parcelable, writing and reading the four fields
 * in the same order.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录 响应结果
 */
public class LoginResult implements Parcelable {
    public String token;//十分钟内有效token, md5/profile随机串
    public int registerValue;//0-未注册, 1-已
    public ThirdLoginProfile profile;//授权信息，token过期    重新授权
    public String imToken;

    public LoginResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeInt(this.registerValue);
        // The profile goes in as a nested Parcelable with the same flags; a null profile is
        // written as null and read back as null.
        dest.writeParcelable(this.profile, flags);
        dest.writeString(this.imToken);
    }

    protected LoginResult(Parcel in) {
        this.token = in.readString();
        this.registerValue = in.readInt();
        // Uses ThirdLoginProfile's class loader so that the nested object's class can be found
        // when the parcel is read in another context.
        this.profile = in.readParcelable(ThirdLoginProfile.class.getClassLoader());
        this.imToken = in.readString();
    }

    public static final Parcelable.Creator<LoginResult> CREATOR = new Parcelable.Creator<LoginResult>() {
        @Override
        public LoginResult createFromParcel(Parcel source) {
            return new LoginResult(source);
        }

        @Override
        public LoginResult[] newArray(int size) {
            return new LoginResult[size];
        }
    };
}
