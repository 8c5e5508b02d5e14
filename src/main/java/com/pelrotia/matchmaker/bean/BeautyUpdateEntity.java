package com.pelrotia.matchmaker.bean;

/**
 * One beauty or filter adjustment: item id, key and value.
 */
public class BeautyUpdateEntity {
    public int type;
    public String id;
    public String key;
    public float value;
    public boolean enable;

    public BeautyUpdateEntity() {
    }

}
