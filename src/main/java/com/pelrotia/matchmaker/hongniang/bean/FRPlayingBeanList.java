/*
 * Generic list paired with a separate total count; the constructor sets both, and nothing ties
 * totalCount to list.size().
 */
package com.pelrotia.matchmaker.hongniang.bean;

import java.util.List;

public class FRPlayingBeanList<T> {

    public int totalCount = 0;
    public List<T> list;

    public FRPlayingBeanList(List<T> list, int totalCount) {
        this.list = list;
        this.totalCount = totalCount;
    }

}
