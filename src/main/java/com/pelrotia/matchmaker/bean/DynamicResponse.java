/*
 * Holds two ints and two lists of nested records and moves them between Android components through
 * Parcel. writeToParcel writes the ints and then each list through writeTypedList. The protected
 * Parcel constructor reads them back in the same order, rebuilding each list item through its
 * nested CREATOR. Banner and Infos follow the same pattern, so in every class the read sequence
 * must mirror its writeToParcel.
 */
package com.pelrotia.matchmaker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DynamicResponse implements Parcelable {
    public int index;
    public int remain;
    /**
     * infos and banner may be null; writeTypedList writes a null list as a length of -1, and it is
     * read back as null rather than as an empty list.
     */
    public ArrayList<Infos> infos;
    public ArrayList<Banner> banner;

    public DynamicResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel carries no field names, so index, remain, infos and banner must be read in
        // exactly this sequence by the Parcel constructor.
        dest.writeInt(this.index);
        dest.writeInt(this.remain);
        dest.writeTypedList(this.infos);
        dest.writeTypedList(this.banner);
    }

    /**
     * Reached through CREATOR; each read consumes the next value written by writeToParcel, so a
     * new field must be added at the same position in both methods.
     */
    protected DynamicResponse(Parcel in) {
        this.index = in.readInt();
        this.remain = in.readInt();
        // Builds each element with the nested CREATOR, so Infos and Banner must be Parcelable,
        // each with matching write and read orders of its own.
        this.infos = in.createTypedArrayList(Infos.CREATOR);
        this.banner = in.createTypedArrayList(Banner.CREATOR);
    }

    /**
     * Android looks up this public static field by name to rebuild the object; newArray supports
     * typed arrays of the class.
     */
    public static final Parcelable.Creator<DynamicResponse> CREATOR = new Parcelable.Creator<DynamicResponse>() {
        @Override
        public DynamicResponse createFromParcel(Parcel source) {
            return new DynamicResponse(source);
        }

        @Override
        public DynamicResponse[] newArray(int size) {
            return new DynamicResponse[size];
        }
    };

    public static class Banner implements Parcelable {
        public int id;
        public String banner_name;
        public String pic_url;
        public String goto_url;

        public Banner() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the int id first and then the three strings; the constructor below reads them
            // in the same order, and a null string comes back as null.
            dest.writeInt(this.id);
            dest.writeString(this.banner_name);
            dest.writeString(this.pic_url);
            dest.writeString(this.goto_url);
        }

        protected Banner(Parcel in) {
            this.id = in.readInt();
            this.banner_name = in.readString();
            this.pic_url = in.readString();
            this.goto_url = in.readString();
        }

        public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
            @Override
            public Banner createFromParcel(Parcel source) {
                return new Banner(source);
            }

            @Override
            public Banner[] newArray(int size) {
                return new Banner[size];
            }
        };
    }

    /**
     * The writeToParcel order differs from the field declaration order; only the write and read
     * sequences have to match each other.
     */
    public static class Infos implements Parcelable {
        public String icon;
        public String iconUrl;
        public int userSex;
        public String uid;
        public String address;
        public String age;
        public String city;
        public String height;
        public String province;
        public String userName;
        public String reason;
        public int makerStar;
        public int realApprove;
        public int videoApprove;
        public int phoneApprove;
        public int status;
        public int makerLv;
        public int makerApprove;
        public String labelIcon;
        public String labelState;
        public String labelMessage;
        public String roomid;
        public String roomName;
        public String logInfo;
        public String roomMode;

        public Infos() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // labelIcon and labelState are not written here, so after unparceling they are null
            // whatever they held before.
            dest.writeString(this.uid);
            dest.writeInt(this.userSex);
            dest.writeInt(this.makerLv);
            dest.writeString(this.age);
            dest.writeString(this.icon);
            dest.writeString(this.iconUrl);
            dest.writeString(this.userName);
            dest.writeString(this.roomMode);
            dest.writeString(this.height);
            dest.writeString(this.city);
            dest.writeString(this.labelMessage);
            dest.writeString(this.province);
            dest.writeString(this.reason);
            dest.writeString(this.roomName);
            dest.writeString(this.roomid);
            dest.writeString(this.address);
            dest.writeString(this.logInfo);
            dest.writeInt(this.status);
            dest.writeInt(this.makerApprove);
            dest.writeInt(this.realApprove);
            dest.writeInt(this.videoApprove);
            dest.writeInt(this.phoneApprove);
            dest.writeInt(this.makerStar);
        }

        /**
         * Reads strings and ints in the same sequence as writeToParcel; swapping userSex and
         * makerLv, for example, would silently exchange their values because both are ints.
         */
        protected Infos(Parcel in) {
            this.uid = in.readString();
            this.userSex = in.readInt();
            this.makerLv = in.readInt();
            this.age = in.readString();
            this.icon = in.readString();
            this.iconUrl = in.readString();
            this.userName = in.readString();
            this.roomMode = in.readString();
            this.height = in.readString();
            this.city = in.readString();
            this.labelMessage = in.readString();
            this.province = in.readString();
            this.reason = in.readString();
            this.roomName = in.readString();
            this.roomid = in.readString();
            this.address = in.readString();
            this.logInfo = in.readString();
            this.status = in.readInt();
            this.makerApprove = in.readInt();
            this.realApprove = in.readInt();
            this.videoApprove = in.readInt();
            this.phoneApprove = in.readInt();
            this.makerStar = in.readInt();
        }

        public static final Parcelable.Creator<Infos> CREATOR = new Parcelable.Creator<Infos>() {
            @Override
            public Infos createFromParcel(Parcel source) {
                return new Infos(source);
            }

            @Override
            public Infos[] newArray(int size) {
                return new Infos[size];
            }
        };
    }
}
