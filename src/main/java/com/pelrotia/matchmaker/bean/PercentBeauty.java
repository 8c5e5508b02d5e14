/*
 * Defaults: percent 0.4, empty name, avatar ints 0, and unchecked.
 */
package com.pelrotia.matchmaker.bean;

public class PercentBeauty {

    public float percent = 0.4f;
    public String name = "";
    public int urlAvatar = 0;
    public int urlAvatarChecked = 0;
    public boolean checked = false;



}
