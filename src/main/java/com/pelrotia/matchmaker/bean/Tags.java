package com.pelrotia.matchmaker.bean;

import com.pelrotia.matchmaker.hongniang.bean.SelfTagBean;

import java.util.ArrayList;

/**
 * User tag list with a status code.
 */
public class Tags {

    public int status;
    public ArrayList<SelfTagBean.LableItem> list;
}
