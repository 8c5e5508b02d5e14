/*
 * Declares string constants used as broadcast action names; as interface fields they are
 * implicitly public, static and final.
 */
package com.pelrotia.matchmaker.hongniang.callback.common;

public interface BroadcastActions {

    String ACTION_TIPS = "com.pelrotia.matchmaker.shanpei.tips";
    /**
     * 支付成功
     */
    String ACTION_PAY_SUCCESS = "com.pelrotia.matchmaker.shanpei.pay.succ";
    String ACTION_FIRST_LOGIN_BY_INVITED = "com.pelrotia.matchmaker.shanpei.FIRST_LOGIN_BY_INVITED";
}
