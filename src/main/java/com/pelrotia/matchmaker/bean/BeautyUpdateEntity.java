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
    /** A style's own filter key and value; filterValue stays -1 while unset. */
    public String filterKey;
    public float filterValue = -1f;

    public BeautyUpdateEntity() {
    }

}
