/*
 * Describes an angel gift animation: the two user ids, an integer effect type, a version range
 * string, the GiftEffect resource to play and a list of typed key/value elements. All state sits
 * in private fields behind plain getters and setters, with no checks or defaults beyond Java's
 * nulls and zero.
 */
package com.pelrotia.matchmaker.bean.eventbean;

import java.io.Serializable;
import java.util.List;

/**
 * 天使礼物动画
 */
public class AngleEffectBean {

    private String uid;
    private String remoteUid;
    private int effectType;
    /**
     * Kept as a raw string; nothing here parses it or compares it with the running Android
     * version.
     */
    private String androidVersionRange;
    private GiftEffect resource;
    /**
     * Null until setElements is called; the getter returns the stored list itself, so a caller's
     * changes to it show through here.
     */
    private List<EffectElement> elements;

    public String getAndroidVersionRange() {
        return androidVersionRange;
    }

    public int getEffectType() {
        return effectType;
    }

    public List<EffectElement> getElements() {
        return elements;
    }

    public String getRemoteUid() {
        return remoteUid;
    }

    public GiftEffect getResource() {
        return resource;
    }

    public String getUid() {
        return uid;
    }

    public void setAndroidVersionRange(String androidVersionRange) {
        this.androidVersionRange = androidVersionRange;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setElements(List<EffectElement> elements) {
        this.elements = elements;
    }

    public void setRemoteUid(String remoteUid) {
        this.remoteUid = remoteUid;
    }

    public void setResource(GiftEffect resource) {
        this.resource = resource;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * One typed key/value entry of the effect; all three parts are strings and none of them is
     * checked.
     */
    public static class EffectElement implements Serializable {

        private String type;
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
