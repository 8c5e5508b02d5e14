package com.pelrotia.matchmaker.bean;

/**
 * One home-page tab: name, kind and whether it is the default one.
 */
public class Home {
    public String name;
    public int type;
    public int isDefault;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int isDefault() {
        return isDefault;
    }

}
