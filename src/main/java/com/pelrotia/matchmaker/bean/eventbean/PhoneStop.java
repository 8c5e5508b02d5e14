/*
 * Carries a background flag; it starts false until a caller sets it.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 后台回调
 */
public class PhoneStop {

    public boolean isBackground;

}
