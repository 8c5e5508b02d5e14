/*
 * Holds one page of greeting candidates: an index, a remain count and a list of InfosBean entries,
 * each of which may carry a VoiceBean clip. All three classes implement Parcelable. Each
 * writeToParcel flattens its fields in a fixed order, and each Parcel constructor, reached through
 * its CREATOR, reads them back in that same order. The outer writeTypedList triggers each entry's
 * own write, which in turn writes its voice through writeParcelable.
 */
package com.pelrotia.matchmaker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GreetReCommendResponse implements Parcelable {

    /**
     * The platform looks up this public static CREATOR by name when unparcelling. createFromParcel
     * defers to the protected Parcel constructor, and newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Creator<GreetReCommendResponse> CREATOR = new Creator<GreetReCommendResponse>() {
        @Override
        public GreetReCommendResponse createFromParcel(Parcel in) {
            return new GreetReCommendResponse(in);
        }

        @Override
        public GreetReCommendResponse[] newArray(int size) {
            return new GreetReCommendResponse[size];
        }
    };

    private int index;
    private int remain;
    private ArrayList<InfosBean> infos;

    public GreetReCommendResponse() {
    }

    public int getIndex() {
        return index;
    }

    public ArrayList<InfosBean> getInfos() {
        return infos;
    }

    public int getRemain() {
        return remain;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInfos(ArrayList<InfosBean> infos) {
        this.infos = infos;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    /**
     * Reads index, then remain, then the list, mirroring writeToParcel; swapping any two reads
     * would shift every later value. A list written as null comes back as null rather than empty,
     * because writeTypedList marks null with a negative length and createTypedArrayList returns
     * null for it.
     */
    protected GreetReCommendResponse(Parcel in) {
        index = in.readInt();
        remain = in.readInt();
        infos = in.createTypedArrayList(InfosBean.CREATOR);
    }

    /**
     * Zero because none of the parcelled fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeInt(remain);
        // Writes the list length, then each InfosBean through its own writeToParcel, which is why
        // the read side needs InfosBean.CREATOR.
        parcel.writeTypedList(infos);
    }

    /**
     * Audio clip attached to an InfosBean, with URL and time both kept as strings; its only
     * constructor takes a Parcel, so it is built only by unparcelling.
     */
    public static class VoiceBean implements Parcelable {

        public String audioUrl;
        public String audioTime;


        public static final Creator<VoiceBean> CREATOR = new Creator<VoiceBean>() {
            @Override
            public VoiceBean createFromParcel(Parcel source) {
                return new VoiceBean(source);
            }

            @Override
            public VoiceBean[] newArray(int size) {
                return new VoiceBean[size];
            }
        };

        protected VoiceBean(Parcel in) {
            this.audioUrl = in.readString();
            this.audioTime = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.audioUrl);
            dest.writeString(this.audioTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class InfosBean implements Parcelable {

        private String uid;
        private String iconUrl;
        private String userName;
        private String userSex;
        private String age;
        private int type;
        private String greetText;
        private VoiceBean voice;


        public static final Creator<InfosBean> CREATOR = new Creator<InfosBean>() {
            @Override
            public InfosBean createFromParcel(Parcel source) {
                return new InfosBean(source);
            }

            @Override
            public InfosBean[] newArray(int size) {
                return new InfosBean[size];
            }
        };

        /**
         * Reads the seven plain fields in the order writeToParcel writes them, with type as the
         * only int, then the voice. readParcelable uses VoiceBean's class loader to resolve the
         * class name that writeParcelable stored, and it yields null when the voice was written as
         * null.
         */
        protected InfosBean(Parcel in) {
            this.uid = in.readString();
            this.iconUrl = in.readString();
            this.userName = in.readString();
            this.userSex = in.readString();
            this.age = in.readString();
            this.type = in.readInt();
            this.greetText = in.readString();
            this.voice = in.readParcelable(VoiceBean.class.getClassLoader());
        }

        public String getAge() {
            return age;
        }


        public String getGreetText() {
            return greetText;
        }

        /**
         * Named icon but backed by iconUrl; setIcon writes the same field, and the parcel carries
         * it as the second string.
         */
        public String getIcon() {
            return iconUrl;
        }

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserSex() {
            return userSex;
        }

        public VoiceBean getVoice() {
            return voice;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setGreetText(String greetText) {
            this.greetText = greetText;
        }

        public void setIcon(String icon) {
            this.iconUrl = icon;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public void setVoice(VoiceBean voice) {
            this.voice = voice;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the contract for the Parcel constructor: uid, iconUrl, userName, userSex,
         * age, type, greetText, voice. A new field has to go in at the same position in both
         * places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.uid);
            dest.writeString(this.iconUrl);
            dest.writeString(this.userName);
            dest.writeString(this.userSex);
            dest.writeString(this.age);
            dest.writeInt(this.type);
            dest.writeString(this.greetText);
            dest.writeParcelable(this.voice, flags);
        }
    }
}
