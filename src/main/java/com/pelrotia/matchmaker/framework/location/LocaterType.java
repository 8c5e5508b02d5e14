/*
 * Enumerates location providers, each tagged with an integer code, and maps codes back to
 * constants; 203 and any code outside 200–203 both resolve to ALL.
 */
package com.pelrotia.matchmaker.framework.location;

public enum LocaterType {
    BAIDU(201),
    AMAP(202),
    GOOGLE(200),
    ALL(203);

    private int value = 200;
    int weight = 10;

    LocaterType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    public static LocaterType valueOf(int value) {
        switch (value) {
            case 201:
                return BAIDU;
            case 202:
                return AMAP;
            case 200:
                return GOOGLE;
            case 203:
                return ALL;
            default:
                return ALL;
        }
    }
}
