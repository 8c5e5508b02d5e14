/*
 * Describes one gift animation resource by id, type code and two URLs, filled by Gson from its
 * SerializedName keys and copied either by Java serialization or as a Parcelable. Parcelling goes
 * from writeToParcel to CREATOR, which builds an empty instance and calls readFromParcel, so those
 * two methods must keep the same field order. toJson writes the same four fields back into a
 * JSONObject under the key names Gson reads.
 */
package com.talvetra.baseroom.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftEffect implements Serializable, Parcelable {
    @Expose
    @SerializedName(value = "resourceId")
    private String resourceId;

    @Expose
    @SerializedName(value = "resourceType")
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
     * True when resourceId or resourceUrl is null or empty; resourceType and androidResourceUrl
     * are not checked, so an effect with type 0 or no androidResourceUrl can still count as valid.
     */
    public boolean isNotValid() {
        if (TextUtils.isEmpty(resourceId) || TextUtils.isEmpty(resourceUrl)) {
            return true;
        }
        return false;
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is resourceId, resourceType, resourceUrl, androidResourceUrl; readFromParcel reads
        // exactly this order.
        dest.writeString(resourceId);
        dest.writeInt(resourceType);
        dest.writeString(resourceUrl);
        dest.writeString(androidResourceUrl);
    }

    public static final Creator<GiftEffect> CREATOR = new Creator<GiftEffect>() {

        @Override
        public GiftEffect createFromParcel(Parcel source) {
            // Built with the implicit no-argument constructor, then filled in place by
            // readFromParcel.
            GiftEffect effect = new GiftEffect();
            effect.readFromParcel(source);
            return effect;
        }

        @Override
        public GiftEffect[] newArray(int size) {
            return new GiftEffect[size];
        }
    };

    /**
     * Public, so an existing instance can also be refilled from a Parcel positioned at data that
     * writeToParcel wrote.
     */
    public void readFromParcel(Parcel in) {
        resourceId = in.readString();
        resourceType = in.readInt();
        resourceUrl = in.readString();
        androidResourceUrl = in.readString();
    }

    /**
     * putOpt skips a key whose value is null, so a null resourceId, resourceUrl or
     * androidResourceUrl is left out of the result, while resourceType is boxed and always
     * present. Any JSONException is ignored and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("resourceId", resourceId);
            jsonObject.putOpt("resourceType", resourceType);
            jsonObject.putOpt("resourceUrl", resourceUrl);
            jsonObject.putOpt("androidResourceUrl", androidResourceUrl);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

}
