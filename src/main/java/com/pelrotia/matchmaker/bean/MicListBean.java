/*
 * Profile shown for one mic entry: name, avatar, age, height, city, province, love value and sex
 * as strings, and cost as an int. It is Parcelable so it can travel in an Intent or Bundle, and
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.pelrotia.matchmaker.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MicListBean implements Parcelable {
    // 名字
    public String name;
    // 头像
    public String avatar;
    // 年龄
    public String age;
    //身高
    public String height;
    //照片墙显示的城市
    public String city;
    //照片墙显示的省份
    public String province;
    //心动值
    public String loveValue;
    public String sex;

    public int cost;

    public MicListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eight strings, then cost as an int. The Parcel constructor must read in exactly
     * this order, or each later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.age);
        dest.writeString(this.height);
        dest.writeString(this.city);
        dest.writeString(this.province);
        dest.writeString(this.loveValue);
        dest.writeString(this.sex);
        dest.writeInt(this.cost);
    }

    protected MicListBean(Parcel in) {
        this.name = in.readString();
        this.avatar = in.readString();
        this.age = in.readString();
        this.height = in.readString();
        this.city = in.readString();
        this.province = in.readString();
        this.loveValue = in.readString();
        this.sex = in.readString();
        this.cost = in.readInt();
    }

    /**
     * Looked up by name by the platform; newArray returns an array of nulls.
     */
    public static final Creator<MicListBean> CREATOR = new Creator<MicListBean>() {
        @Override
        public MicListBean createFromParcel(Parcel source) {
            return new MicListBean(source);
        }

        @Override
        public MicListBean[] newArray(int size) {
            return new MicListBean[size];
        }
    };
}
