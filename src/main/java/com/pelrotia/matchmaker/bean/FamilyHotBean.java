/*
 * Describes one family entry and passes it through Parcel. Equality depends on familyId alone, so
 * two instances with different counts or names still compare equal.
 */
package com.pelrotia.matchmaker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class FamilyHotBean implements Parcelable {
   public String  familyId;
    public String  name;
    public String  icon;
    public String  desc;
    public int  count;
    public int  maleCount;
    public int  femaleCount;
    public int guestOpen;// 1 开启连麦功能 0 关闭
    public boolean isShowRedPacket;// 不参与序列化

    public FamilyHotBean() {
    }

    /**
     * Calls equals on this object's familyId, so this.familyId must be non-null; an object of any
     * other type gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof FamilyHotBean){
            FamilyHotBean familyHotBean = (FamilyHotBean) obj;
            return this.familyId.equals(familyHotBean.familyId);
        }
        return false;
    }

    /**
     * Lists every field, including isShowRedPacket, which the Parcel methods do not carry.
     */
    @Override
    public String toString() {
        return "FamilyHotBean{" +
                "familyId='" + familyId + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", desc='" + desc + '\'' +
                ", count=" + count +
                ", maleCount=" + maleCount +
                ", femaleCount=" + femaleCount +
                 ", guestOpen=" + guestOpen +
                ", isShowRedPacket=" + isShowRedPacket +
                '}';

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four ints before the four strings; isShowRedPacket is not written, so an
     * unparceled copy always has it false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.maleCount);
        dest.writeInt(this.femaleCount);
        dest.writeInt(this.guestOpen);
        dest.writeString(this.familyId);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.desc);
    }

    /**
     * Reads the ints and then the strings in the exact order of writeToParcel; changing one side
     * without the other shifts every later value.
     */
    protected FamilyHotBean(Parcel in) {
        this.count = in.readInt();
        this.maleCount = in.readInt();
        this.femaleCount = in.readInt();
        this.guestOpen = in.readInt();
        this.familyId = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<FamilyHotBean> CREATOR = new Parcelable.Creator<FamilyHotBean>() {
        @Override
        public FamilyHotBean createFromParcel(Parcel source) {
            return new FamilyHotBean(source);
        }

        @Override
        public FamilyHotBean[] newArray(int size) {
            return new FamilyHotBean[size];
        }
    };
}
