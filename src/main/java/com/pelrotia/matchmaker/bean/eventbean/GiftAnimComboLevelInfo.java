/*
 * Holds the material for two gift combo levels, read from the JSON keys "level2" and "level3"
 * through Gson annotations, and lets both travel between Android components as a Parcelable. Each
 * ComboLevelMaterial pairs a threshold read from "eventNum" with an image and a GiftEffect, and
 * parcels that GiftEffect in turn. The outer and inner classes each write and read their fields in
 * one fixed order, so the writer and the Parcel constructor must change together.
 */
package com.pelrotia.matchmaker.bean.eventbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GiftAnimComboLevelInfo implements Parcelable {

    @Expose
    @SerializedName("level2")
    private ComboLevelMaterial comboLevel2Material;
    @Expose
    @SerializedName("level3")
    private ComboLevelMaterial comboLevel3Material;

    /**
     * No setters exist, so these fields are filled only by Gson reflection or by unparceling.
     */
    public ComboLevelMaterial getComboLevel2Material() {
        return comboLevel2Material;
    }

    public ComboLevelMaterial getComboLevel3Material() {
        return comboLevel3Material;
    }

    public static class ComboLevelMaterial implements Parcelable {

        /**
         * Filled from the JSON key "eventNum", not from a key matching the field's name.
         */
        @Expose
        @SerializedName("eventNum")
        private int levelThreshold;
        @Expose
        private String img;
        @Expose
        private GiftEffect giftEffect;

        public GiftEffect getGiftEffect() {
            return giftEffect;
        }

        public String getImg() {
            return img;
        }

        public int getLevelThreshold() {
            return levelThreshold;
        }

        public ComboLevelMaterial() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes threshold, image, then effect; the Parcel constructor below must read them
            // back in exactly this order or values land in the wrong fields.
            dest.writeInt(this.levelThreshold);
            dest.writeString(this.img);
            dest.writeParcelable(this.giftEffect, flags);
        }

        protected ComboLevelMaterial(Parcel in) {
            this.levelThreshold = in.readInt();
            this.img = in.readString();
            // Passes GiftEffect's class loader so its CREATOR can be found; a null effect written
            // by writeParcelable reads back as null.
            this.giftEffect = in.readParcelable(GiftEffect.class.getClassLoader());
        }

        /**
         * Android rebuilds parcelled instances by looking up this static CREATOR field by name.
         */
        public static final Creator<ComboLevelMaterial> CREATOR = new Creator<ComboLevelMaterial>() {
            @Override
            public ComboLevelMaterial createFromParcel(Parcel source) {
                return new ComboLevelMaterial(source);
            }

            @Override
            public ComboLevelMaterial[] newArray(int size) {
                return new ComboLevelMaterial[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either level may be null; writeParcelable records the null and the Parcel constructor
        // reads it back as null.
        dest.writeParcelable(this.comboLevel2Material, flags);
        dest.writeParcelable(this.comboLevel3Material, flags);
    }

    public GiftAnimComboLevelInfo() {
    }

    protected GiftAnimComboLevelInfo(Parcel in) {
        this.comboLevel2Material = in.readParcelable(ComboLevelMaterial.class.getClassLoader());
        this.comboLevel3Material = in.readParcelable(ComboLevelMaterial.class.getClassLoader());
    }

    public static final Parcelable.Creator<GiftAnimComboLevelInfo> CREATOR = new Parcelable.Creator<GiftAnimComboLevelInfo>() {
        @Override
        public GiftAnimComboLevelInfo createFromParcel(Parcel source) {
            return new GiftAnimComboLevelInfo(source);
        }

        @Override
        public GiftAnimComboLevelInfo[] newArray(int size) {
            return new GiftAnimComboLevelInfo[size];
        }
    };
}
