/*
 * Gathers repeat counts and descriptions for one ContinuityGiftPlayBean and hands them back one at
 * a time, smallest first. Both collections are TreeSets, so values come out sorted and duplicates
 * are dropped. pollGiftBean writes the next pair onto the bean passed to the constructor and
 * returns that same instance every time.
 */
package com.talvetra.baseroom.gift.bean;

import android.text.TextUtils;

import java.util.TreeSet;

public class ContinuityGiftBeanSet {
    private ContinuityGiftPlayBean giftBean;
    private TreeSet<Integer> giftBeanSet;
    private TreeSet<CharSequence> giftDescSet;

    public ContinuityGiftBeanSet(ContinuityGiftPlayBean giftBean) {
        this.giftBean = giftBean;
        giftBeanSet = new TreeSet<>();
        giftDescSet = new TreeSet<>();
    }

    public void addGiftBean(int counts) {
        if (giftBeanSet != null) {
            giftBeanSet.add(counts);
        }
    }

    public void addGiftBean(ContinuityGiftPlayBean bean) {
        if (giftBeanSet != null) {
            giftBeanSet.add(bean.getRepeatTimes());
        }
        CharSequence desc = bean.getDesc();
        if (giftDescSet != null && !TextUtils.isEmpty(desc)) {
            giftDescSet.add(desc);
        }
    }

    public void updateDesc(CharSequence desc) {
        if (giftDescSet != null && !TextUtils.isEmpty(desc)) {
            giftDescSet.add(desc);
        }
    }

    public int getGiftSetSize() {
        if (giftBeanSet != null) {
            return giftBeanSet.size();
        }
        return 0;
    }

    /**
     * Empties both sets but keeps giftBean with the values it last received.
     */
    public void clear(){
        giftBeanSet.clear();
        giftDescSet.clear();
    }

    /**
     * Takes the smallest count and, if any remain, the first description in sort order. For
     * example, after adds of 5, 3 and 5 the set is {3, 5}, so the first poll sets 3 and the second
     * sets 5.
     */
    public ContinuityGiftPlayBean pollGiftBean() {
        if (giftBeanSet != null) {
            giftBean.setRepeatTimes(giftBeanSet.pollFirst());
        }
        if (giftDescSet != null ){
            if (giftDescSet.size() > 0){
                CharSequence desc = giftDescSet.pollFirst();
                giftBean.setDesc(desc);
            }
        }
        return giftBean;
    }

    public ContinuityGiftPlayBean getGiftBean() {
        return giftBean;
    }
}
