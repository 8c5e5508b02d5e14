/*
 * Describes one gift animation resource (id, integer type, a general URL and an Android URL) and
 * offers it in three forms: Gson-annotated fields for JSON input, toJson for building an org.json
 * object, and Parcelable plus Serializable for passing it between components. isNotValid decides
 * whether the resource can be used from the id and the general URL alone. Parceling writes the
 * fields in a fixed order that readFromParcel reads back, and CREATOR joins the two through the
 * no-argument constructor.
 */
package com.pelrotia.matchmaker.bean.eventbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一礼物动画资源
 */
public class GiftEffect implements Serializable,Parcelable {
    @Expose
    @SerializedName("resourceId")
    private String resourceId;
    @Expose
    @SerializedName("resourceType")
    private int resourceType;
    @Expose
    @SerializedName("resourceUrl")
    private String resourceUrl;
    @Expose
    @SerializedName("androidResourceUrl")
    private String androidResourceUrl;

    public String getAndroidResourceUrl() {
        return androidResourceUrl;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * Checks only resourceId and resourceUrl; an effect that has just androidResourceUrl still
     * counts as not valid. TextUtils.isEmpty treats null and "" alike.
     */
    public boolean isNotValid(){
        return TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(resourceUrl);
    }

    public void setAndroidResourceUrl(String androidResourceUrl) {
        this.androidResourceUrl = androidResourceUrl;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    @Override
    public String toString() {
        return "GiftEffect{" +
                "resourceId='" + resourceId + '\'' +
                ", resourceType=" + resourceType +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", androidResourceUrl='" + androidResourceUrl + '\'' +
                '}';
    }

    /**
     * putOpt skips a key whose value is null, so null URLs are left out of the object rather than
     * stored as JSON null; resourceType is always put since it is an int. A JSONException leaves
     * only the keys put before it.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("resourceId",resourceId);
            obj.putOpt("resourceType",resourceType);
            obj.putOpt("resourceUrl",resourceUrl);
            obj.putOpt("androidResourceUrl", androidResourceUrl);
        }catch (JSONException e){

        }
        return obj;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must stay resourceId, resourceType, resourceUrl, androidResourceUrl to match
        // readFromParcel.
        dest.writeString(this.resourceId);
        dest.writeInt(this.resourceType);
        dest.writeString(this.resourceUrl);
        dest.writeString(this.androidResourceUrl);
    }


    public GiftEffect() {
    }
    /**
     * Overwrites this instance's fields in place, so it can also refill an existing object, not
     * only one made by CREATOR.
     */
    public void readFromParcel(Parcel in) {
        this.resourceId = in.readString();
        this.resourceType = in.readInt();
        this.resourceUrl = in.readString();
        this.androidResourceUrl = in.readString();
    }

    /**
     * Builds an empty GiftEffect and fills it through readFromParcel instead of a Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GiftEffect> CREATOR = new Parcelable.Creator<GiftEffect>() {
        @Override
        public GiftEffect createFromParcel(Parcel source) {
            GiftEffect gift = new GiftEffect();
            gift.readFromParcel(source);
            return gift;
        }

        @Override
        public GiftEffect[] newArray(int size) {
            return new GiftEffect[size];
        }
    };
}
