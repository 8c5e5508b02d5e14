/*
 * Loads a native library, then fetches the device OAID on a background coroutine and, when a
 * non-empty value arrives, keeps it in oaid and hands it to ApiHelper.
 */
package com.pelrotia.matchmaker.util

import android.os.Build
import com.talvetra.mmutil.DeviceInfo
import com.talvetra.mmutil.StringUtil
import com.talvetra.mmutil.app.AppContextHolder
import com.pelrotia.matchmaker.net.ApiHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object OaidSupplier {

    private val started = AtomicBoolean()
    /**
     * Stays empty until a fetch delivers a value; readable anywhere, written only through
     * storeOaid.
     */
    var oaid = ""
        private set

    private fun storeOaid(value: String) {
        oaid = value
        ApiHelper.getInstance().setOaid(value)
    }

    private fun handleOaid(result: String?) {
        if (StringUtil.isNotEmpty(result)) {
            val msg = "$result:${Thread.currentThread().name}"
            storeOaid(result!!)
        }
    }

    fun startOaidFetch() {
        System.loadLibrary("msaoaidsec")
        // OAID lookup is skipped on Samsung devices running API level 29
        if (DeviceInfo.getManufacturer().equals("samsung", true) &&
            Build.VERSION.SDK_INT == 29) {
            return
        }
        // GlobalScope ties the fetch to no lifecycle; any Throwable from it is printed and oaid
        // keeps its prior value.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                OaidFetcher { handleOaid(it) }.fetch(AppContextHolder.getContext())
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
