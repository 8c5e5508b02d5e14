/*
 * Holds one photo record (guid, image URL, selection flag) that Gson can map through its @Expose
 * fields, that Android can pass between components as a Parcelable, and that Java can serialize.
 * Equality compares guid and imgUrl only, and setPhoto copies all three fields from another
 * instance. The Parcel constructor and writeToParcel must read and write the same fields in the
 * same order.
 */
package com.pelrotia.matchmaker.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.pelrotia.matchmaker.util.StringUtils;

import java.io.Serializable;

/**
 * Describe: 照片
 */


public class PersonPhotoBean implements Parcelable, Serializable {
    @Expose
    public String guid;

    @Expose
    public String imgUrl;

    @Expose
    public int isSelected;


    public PersonPhotoBean() {
    }

    public PersonPhotoBean(String guid, String imgUrl) {
        this.guid = guid;
        this.imgUrl = imgUrl;
    }

    @Override
    public boolean equals(Object object) {
        boolean res = false;
        // When StringUtils.isNotEmpty(guid) is false the result stays false without any
        // comparison. isSelected is never compared, so two beans that differ only in selection
        // count as equal.
        if (object instanceof PersonPhotoBean && StringUtils.isNotEmpty(guid)) {
            PersonPhotoBean tempPhoto = (PersonPhotoBean) object;
            if (TextUtils.equals(guid, tempPhoto.guid)
                    && TextUtils.equals(imgUrl, tempPhoto.imgUrl)) {
                res = true;
            }
        }
        return res;
    }

    public String getGuid() {
        return this.guid;
    }



    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getIsSelected() {
        return this.isSelected;
    }

    public void setPhoto(PersonPhotoBean tempPhoto) {
        // Returning early on null avoids a null dereference, and returning on the same instance
        // skips a copy that would change nothing.
        if (tempPhoto == null || tempPhoto == this) {
            return;
        }
        guid = tempPhoto.guid;
        imgUrl = tempPhoto.imgUrl;
        isSelected = tempPhoto.isSelected;
    }


    @Override
    public String toString() {
        return "Photo{" +
                "guid=" + guid +
                "isSelected=" + isSelected +
                ", imgUrl=" + imgUrl + '}';
    }

    /**
     * Reads guid, imgUrl and isSelected in exactly the order writeToParcel writes them. Reordering
     * one side without the other would put values into the wrong fields.
     */
    protected PersonPhotoBean(Parcel in) {
        guid = in.readString();
        imgUrl = in.readString();
        isSelected = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(imgUrl);
        dest.writeInt(isSelected);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    /**
     * CREATOR is the static field the Android Parcelable mechanism looks up to rebuild instances
     * and arrays. createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<PersonPhotoBean> CREATOR = new Creator<PersonPhotoBean>() {
        @Override
        public PersonPhotoBean createFromParcel(Parcel in) {
            return new com.pelrotia.matchmaker.bean.PersonPhotoBean(in);
        }

        @Override
        public PersonPhotoBean[] newArray(int size) {
            return new com.pelrotia.matchmaker.bean.PersonPhotoBean[size];
        }
    };
}
