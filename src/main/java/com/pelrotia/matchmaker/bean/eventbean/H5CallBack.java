package com.pelrotia.matchmaker.bean.eventbean;

/**
 * H5回调
 */
public class H5CallBack {

}
