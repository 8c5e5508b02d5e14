/*
 * No-op SuccessCallback, so subclasses override only the hooks they need.
 */
package com.pelrotia.matchmaker.hongniang.callback2

open class DefaultSuccessCallback : SuccessCallback {
    override fun onStart() {

    }


    override fun onSuccess() {

    }
}
