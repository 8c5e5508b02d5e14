/*
 * Plain key, value and type strings for one effect; toString shows each value in quotes.
 */
package com.pelrotia.matchmaker.bean;

public class GuardGiftEffect {

    public String value;

    public String key;
    public String type;  // 0 无附加字段  1 带set

    @Override
    public String toString() {
        return "GuardGiftEffect{" +
                "value='" + value + '\'' +
                ", key='" + key + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
