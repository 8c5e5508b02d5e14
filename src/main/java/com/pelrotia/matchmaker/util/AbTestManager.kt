/*
 * Caches the server's AB-test configuration as a nested map and answers lookups against it.
 * fetchAbConfigs fills the cache once from the network, or setAbConfigs replaces it, and each
 * fetch posts a RefreshAbTestEvent so listeners can re-read switches. getAbValue and
 * isSwitchEnabled walk the same colon-separated key chain from a SwitchEnum down through nested
 * maps. Until the cache is filled they return null or the switch's isPositive default.
 */
package com.pelrotia.matchmaker.util

import android.text.TextUtils
import com.pelrotia.matchmaker.bean.eventbean.RefreshAbTestEvent
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import org.greenrobot.eventbus.EventBus

object AbTestManager {

    /**
     * Null or empty until a fetch succeeds or setAbConfigs runs; holds only the response's
     * "configs" entry.
     */
    private var abConfigs: Map<String, Any?>? = null

    /**
     * 拉取所有 AB 配置
     */
    fun fetchAbConfigs() {
        // A cached non-empty map skips the network call and re-posts the same data; a failed
        // request leaves the cache empty, so the next call requests again.
        if (MapUtils.isMapNotEmpty(abConfigs)) {
            EventBus.getDefault().post(RefreshAbTestEvent(abConfigs))
        } else {
            ApiHelper
                .getApiService()
                .clientGetABTestConfig("clientGetABTestConfig")
                .compose(ResponseTransformer.handleNoToast<Map<String, Any?>>())
                .compose(TheadHelper.applySchedulers<Map<String, Any?>>())
                .subscribe({
                    if (it is Map<*, *>) {
                        it as Map<String, Any?>
                        // A response without "configs" sets the cache to null, and the event is
                        // still posted with null.
                        abConfigs = it["configs"] as Map<String, Any?>?
                        EventBus.getDefault().post(RefreshAbTestEvent(abConfigs))
                    }
                }, {

                })
        }
    }

    fun setAbConfigs(abConfigs: Map<String, Any?>) {
        AbTestManager.abConfigs = abConfigs
    }

    /**
     * 根据 SwitchEnum 指定的 abKeyChain，逐级向下取值，返回 Object
     * 例：
     *  abKeyChain = "abc:abe:abf"
     *  则相当于从 configs 取
     *  configValue = configs["abc"]["abe"]["abf"]
     */
    fun getAbValue(switchEnum: SwitchEnum): String? {
        val keyChain = switchEnum.abKeyChain.split(":")
        if (keyChain.isEmpty()) {
            return null
        }
        var value: Any? = null
        var result: Map<String, Any?>? = abConfigs
        for (k in keyChain) {
            if (result == null) return null
            // A missing key at any level yields null; otherwise the last value reached is returned
            // as a string, e.g. configs {abc:{abe:{abf:1}}} with chain "abc:abe:abf" gives "1".
            value = result[k] ?: return null
            if (value is Map<*, *>) {
                result = value as Map<String, Any?>
            }
        }
        return value?.toString()
    }

    /**
     * 根据 SwitchEnum 指定的 abKeyChain，逐级向下取值，最终找到 targetKey 对应的 Object
     * 判断：是否 targetKey 对应的 value 与 compareValue 一致。若是，返回为 true，否则 false；isPositive 为 false 时结果取反
     * 当 abConfigs 为空或取不到值时，返回 isPositive
     */
    fun isSwitchEnabled(switch: SwitchEnum): Boolean {
        val defaultResult = switch.isPositive
        val keyChain = switch.abKeyChain.split(":")
        if (keyChain.isEmpty()) {
            return defaultResult
        }
        var value: Any? = null
        var result: Map<String, Any?>? = abConfigs
        for (k in keyChain) {
            if (result == null) {
                return defaultResult
            }
            value = result[k]
            if (value == null) {
                return defaultResult
            } else if (value is Map<*, *>) {
                result = value as Map<String, Any?>
            }
        }
        val value2 = value?.toString()
        // Example: compareValue "1" and a value of 1 give true, or false when isPositive is false;
        // a missing key returns isPositive unchanged.
        var realResult = TextUtils.equals(value2, switch.compareValue)
        if (!defaultResult) {
            realResult = !realResult
        }
        return realResult
    }

    fun isSwitchEnabledSafe(switch: SwitchEnum): Boolean {
        // Locks on the enum constant, so only calls for the same switch are serialized.
        return synchronized(switch) {
            isSwitchEnabled(switch)
        }
    }
}
