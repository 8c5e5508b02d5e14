/*
 * Wraps the list of rating options held under buttonList.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class RatingListBean {
    public List<RatingBean> buttonList;
}
