/*
 * Pairs two display strings, profit and charm, and round-trips them through a Parcel.
 * writeToParcel writes profit and then charm, and the Parcel constructor reads them in that same
 * order, with CREATOR as the entry point.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineDetailBean implements Parcelable {

    public String profit;
    public String charm;

    public MineDetailBean() {
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so an empty string shows as '' and a null shows as
        // 'null'.
        return "MineDetailBean{" +
                "profit='" + profit + '\'' +
                ", charm='" + charm + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.profit);
        dest.writeString(this.charm);
    }

    protected MineDetailBean(Parcel in) {
        this.profit = in.readString();
        this.charm = in.readString();
    }

    public static final Parcelable.Creator<MineDetailBean> CREATOR = new Parcelable.Creator<MineDetailBean>() {
        @Override
        public MineDetailBean createFromParcel(Parcel source) {
            return new MineDetailBean(source);
        }

        @Override
        public MineDetailBean[] newArray(int size) {
            return new MineDetailBean[size];
        }
    };
}
