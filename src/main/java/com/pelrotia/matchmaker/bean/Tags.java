/*
 * Serializable wrapper that pairs an int status with a list of SelfTagBean.LableItem entries.
 */
package com.pelrotia.matchmaker.bean;

import com.pelrotia.matchmaker.hongniang.bean.SelfTagBean;

import java.io.Serializable;
import java.util.ArrayList;

public class Tags implements Serializable {

    public int status;
    public ArrayList<SelfTagBean.LableItem> list;
}
