/*
 * Describes one gift entry: display name, image, price and label, ids, a free count with its tip
 * text, and a type marker. It travels between components as a Parcelable. writeToParcel lays out
 * all ten fields, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.pelrotia.matchmaker.hongniang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HiGameGift implements Parcelable {

    public String name;
    public String imageUrl;
    public int animiType;
    public int id;
    public int price;
    public String priceLabel;

    public String commonid;  //礼物的C模块id
    public int freeCount; // 抽奶茶的次数
    public String noFreeTips; // 无免费次数时的提示


    public String type; // 礼物列表上的礼物 -1 外部的礼物 0 正常tab上的礼物

    public HiGameGift() {
    }

    /**
     * Builds a text form with the fields used for logging; imageUrl and type are left out of the
     * text.
     */
    @Override
    public String toString() {
        return "HiGameGift{" +
                "name='" + name + '\'' +
                ", animiType=" + animiType +
                ", id=" + id +
                ", price=" + price +
                ", priceLabel='" + priceLabel + '\'' +
                ", commonid='" + commonid + '\'' +
                ", freeCount=" + freeCount +
                ", noFreeTips='" + noFreeTips + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are interleaved here. The constructor must read each value as the same
        // kind at the same position, because a readInt in a readString slot shifts every later
        // field.
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.animiType);
        dest.writeInt(this.id);
        dest.writeInt(this.price);
        dest.writeString(this.priceLabel);
        dest.writeString(this.commonid);
        dest.writeInt(this.freeCount);
        dest.writeString(this.noFreeTips);
        dest.writeString(this.type);
    }

    /**
     * Mirrors writeToParcel one field at a time, so a field added to one side must be added at the
     * same position on the other.
     */
    protected HiGameGift(Parcel in) {
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.animiType = in.readInt();
        this.id = in.readInt();
        this.price = in.readInt();
        this.priceLabel = in.readString();
        this.commonid = in.readString();
        this.freeCount = in.readInt();
        this.noFreeTips = in.readString();
        this.type = in.readString();
    }

    public static final Creator<HiGameGift> CREATOR = new Creator<HiGameGift>() {
        @Override
        public HiGameGift createFromParcel(Parcel source) {
            return new HiGameGift(source);
        }

        @Override
        public HiGameGift[] newArray(int size) {
            return new HiGameGift[size];
        }
    };
}
