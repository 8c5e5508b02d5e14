/*
 * Receives the queue's head countdown bag and each bag ready to open.
 */
package com.pelrotia.matchmaker.hongniang.activity.familychat

import com.pelrotia.matchmaker.bean.FamilyDelayRedBagBean

interface FamilyDelayRedBagListener {
    fun onCountdownUpdate(info: FamilyDelayRedBagBean?)
    fun onBagReady(info: FamilyDelayRedBagBean?)
}
