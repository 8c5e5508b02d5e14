package com.pelrotia.matchmaker.bean.eventbean;

/**
 * A PAG effect of a gift: id and link.
 */
public class PagInfo {
    public String id;
    public String effectLink;
    public String pagUrl;
    public int type;

    public String getId() {
        return id;
    }

    public String getEffectLink() {
        return effectLink;
    }

}
