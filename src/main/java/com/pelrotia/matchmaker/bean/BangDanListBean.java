/*
 * Serializable data holder for one public list of MicListBean entries, kept in infos.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BangDanListBean implements Serializable{
    public ArrayList<MicListBean> infos;
}
