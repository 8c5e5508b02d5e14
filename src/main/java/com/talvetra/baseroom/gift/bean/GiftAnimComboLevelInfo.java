/*
 * Carries the materials for a gift's second and third combo levels, filled by Gson from the keys
 * level2 and level3 and passed between Android components as a Parcelable. Each level is a nested
 * ComboLevelMaterial holding an event-count threshold, an image URL and a GiftEffect. Parcelling
 * nests: writeToParcel writes each material with writeParcelable, which writes that material's own
 * fields and its GiftEffect, and the Parcel constructors read everything back in the same order.
 * There are no setters, so instances come from Gson, from a Parcel, or from the empty constructor
 * with all fields null.
 */
package com.talvetra.baseroom.gift.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 礼物2重、3重连击的素材
 */

public class GiftAnimComboLevelInfo implements Parcelable {
    /**
     * Stays null when the JSON has no level2 key; writeParcelable records a null marker and
     * readParcelable returns null for it, so a missing level survives parcelling as null.
     */
    @SerializedName(value = "level2")
    @Expose
    private ComboLevelMaterial comboLevel2Material;

    @SerializedName(value = "level3")
    @Expose
    private ComboLevelMaterial comboLevel3Material;

    /**
     * One combo level's material; levelThreshold is read from the JSON key eventNum, not from a
     * key named after the field.
     */
    public static class ComboLevelMaterial implements Parcelable {
        /**
         * 触发等级的事件数
         */
        @SerializedName(value = "eventNum")
        @Expose
        private int levelThreshold;
        /**
         * 材料图片url
         */
        @Expose
        private String img;
        /**
         * 动画效果
         */
        @Expose
        private GiftEffect giftEffect;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is int, string, parcelable; the Parcel constructor reads the same three in the
            // same order, so a change on one side must be made on the other.
            dest.writeInt(this.levelThreshold);
            dest.writeString(this.img);
            dest.writeParcelable(this.giftEffect, flags);
        }

        public ComboLevelMaterial() {
        }

        public GiftEffect getGiftEffect() {
            return giftEffect;
        }

        public String getImg() {
            return img;
        }

        public int getLevelThreshold() {
            return levelThreshold;
        }

        protected ComboLevelMaterial(Parcel in) {
            this.levelThreshold = in.readInt();
            this.img = in.readString();
            // Passing GiftEffect's class loader lets readParcelable find GiftEffect.CREATOR for
            // the nested object.
            this.giftEffect = in.readParcelable(GiftEffect.class.getClassLoader());
        }

        public static final Parcelable.Creator<ComboLevelMaterial> CREATOR = new Parcelable.Creator<ComboLevelMaterial>() {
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

    public ComboLevelMaterial getComboLevel2Material() {
        return comboLevel2Material;
    }

    public ComboLevelMaterial getComboLevel3Material() {
        return comboLevel3Material;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Level 2 is written before level 3, and the Parcel constructor reads them back in that
        // same order.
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
