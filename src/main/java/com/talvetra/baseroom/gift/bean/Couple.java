/*
 * Holds a user's id, name and avatar, which can be moved in Android parcels, through Java
 * serialization, by Gson for the Expose-marked fields, and out as a JSONObject.
 */
package com.talvetra.baseroom.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Couple implements Serializable, Parcelable {
    
    @Expose
    private String momoid;
    
    @Expose
    private String name;
    
    @Expose
    private String avatar;

    public String getAvatar() {
        return this.avatar;
    }

    public String getMomoid() {
        return this.momoid;
    }

    public String getName() {
        return this.name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMomoid(String momoid) {
        this.momoid = momoid;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Rebuilds each instance through the no-argument constructor followed by readFromParcel.
     */
    public static final Creator<Couple> CREATOR = new Creator<Couple>() {
        @Override
        public Couple createFromParcel(Parcel parcel) {
            Couple couple = new Couple();
            couple.readFromParcel(parcel);
            return couple;
        }

        @Override
        public Couple[] newArray(int size) {
            return new Couple[size];
        }
    };
    
    /**
     * Must read the three strings in the same order that writeToParcel writes them: id, name,
     * avatar.
     */
    public void readFromParcel(Parcel parcel) {
        this.momoid = parcel.readString();
        this.name = parcel.readString();
        this.avatar = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.momoid);
        parcel.writeString(this.name);
        parcel.writeString(this.avatar);
    }

    /**
     * putOpt skips null values, so absent fields are left out of the object instead of being
     * written as JSON null. A JSONException is caught and ignored, and whatever was already put is
     * returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("momoid", this.momoid);
            object.putOpt("name", this.name);
            object.putOpt("avatar", this.avatar);
        } catch (JSONException e) {
        }
        return object;
    }
}
