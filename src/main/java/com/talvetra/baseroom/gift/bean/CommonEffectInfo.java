/*
 * Describes a display effect as Gson reads it: an effect type, an event id, a GiftEffect resource
 * and a list of typed key/value elements. The class only stores these values. The constants are
 * the values that effectType and Element.type are compared against.
 */
package com.talvetra.baseroom.gift.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelrotia.matchmaker.bean.eventbean.GiftEffect;

import java.util.List;

public class CommonEffectInfo {
    /**
     * The EFFECT_TYPE_ constants apply to effectType and the ELEMENT_TYPE_ constants to
     * Element.type. Both sets reuse 1 and 2, so a value only has meaning against its own field.
     */
    public static final int EFFECT_TYPE_FRAME = 1;
    public static final int EFFECT_TYPE_SVGA = 2;
    public static final int ELEMENT_TYPE_IMAGE = 1;
    public static final int ELEMENT_TYPE_TEXT = 2;
    @Expose
    private List<Element> elements;
    @Expose
    @SerializedName("effectType")
    private int effectType;
    @Expose
    private String eventid;
    @Expose
    private GiftEffect resource;

    /**
     * A key paired with a value. type is compared with ELEMENT_TYPE_IMAGE or ELEMENT_TYPE_TEXT and
     * stays 0 when its key is absent, which matches neither.
     */
    public static class Element {
        @Expose
        private String key;
        @Expose

        private int type;
        @Expose

        private String value;

        public String getKey() {
            return this.key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public int getEffectType() {
        return this.effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public String getEventid() {
        return this.eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public GiftEffect getResource() {
        return this.resource;
    }

    public void setResource(GiftEffect resource) {
        this.resource = resource;
    }

    public List<Element> getElements() {
        return this.elements;
    }

    public void setElements(List<Element> elements) {
        this.elements = elements;
    }
}
