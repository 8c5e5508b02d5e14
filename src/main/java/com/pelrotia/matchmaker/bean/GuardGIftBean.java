/*
 * Groups a gift effect with lists of avatar strings, name strings and effect elements; toString
 * prints the effect and the two string lists.
 */
package com.pelrotia.matchmaker.bean;

import com.pelrotia.matchmaker.bean.eventbean.AngleEffectBean;
import com.pelrotia.matchmaker.bean.eventbean.GiftEffect;

import java.util.List;

public class GuardGIftBean {

    public GiftEffect giftEffect ;
    public List<String> avatarList;
    public List<String> nameList;
    public List<AngleEffectBean.EffectElement> elements;


    @Override
    public String toString() {
        return "GuardGIftBean{" +
                "giftEffect=" + giftEffect +
                ", avatarList=" + avatarList +
                ", nameList=" + nameList +
                '}';
    }
}
