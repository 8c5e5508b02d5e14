/*
 * Holds the five privacy switches as LiveData and keeps them in sync with the server. getData
 * fetches the settings and sets each switch to true unless its flag is 1, then opens the isNetCall
 * gate after a short delay. setType is called by the activity's observers. When the gate is open
 * and the network is up, it sends one field change, and if that request fails it puts the switch
 * back. isNetCall is shared state that stops values set by this class itself from becoming
 * requests.
 */
package com.pelrotia.matchmaker.hongniang.activity.privateperson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.NetworkUtils2
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrivateViewModel : BaseViewModel() {

    /**
     * False until the first load has settled, and while it is false setType does nothing. It is
     * also cleared for a moment while a failed change is undone.
     */
    var isNetCall = false

    val money = MutableLiveData<Boolean>()
    val charm = MutableLiveData<Boolean>()
    val guard = MutableLiveData<Boolean>()
    val roomGift = MutableLiveData<Boolean>()
    val profileGift = MutableLiveData<Boolean>()

    // The layout binding reads the same switches under these names.
    fun getWealthStatus(): MutableLiveData<Boolean> = money
    fun getCharmStatus(): MutableLiveData<Boolean> = charm
    fun getGuardStatus(): MutableLiveData<Boolean> = guard
    fun getRoomGiftWallStatus(): MutableLiveData<Boolean> = roomGift
    fun getUserGiftWallStatus(): MutableLiveData<Boolean> = profileGift

    /**
     * type is the server field name and it is the new switch state. For example,
     * setType("charmStatus", true) logs the charm click event and sends charmStatus=0.
     */
    fun setType(type: String, it: Boolean) {
        if (isNetCall && NetworkUtils2.isNetworkAvailable()) {
            // Only three of the types have click events; the room and user gift wall types send a
            // request without logging a click.
            when (type) {
                "wealthStatus" -> StatUtil.logSimpleClick("b_privacy_set_wealthlevel")
                "charmStatus" -> StatUtil.logSimpleClick("b_privacy_set_charmlevel")
                "guardStatus" -> StatUtil.logSimpleClick("b_privacy_set_guard")
            }

            // The success toast shows only after the request succeeds.
            MDLog.e("PrivateViewModel", "$type $it")
            loadingData.value = true

            // the server stores 1 for hidden, 0 for shown
            addDisposable(
                ApiHelper.getApiService().setUserSecret(type, if (it) 0 else 1)
                    .compose(ResponseTransformer.handleNoToast())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({
                        loadingData.value = false
                        ToastUtil.show("修改成功")
                    }, { e ->
                        loadingData.value = false
                        MDLog.e("PrivateViewModel", e.toString())
                        ToastUtil.show("网络错误，请稍后再试")
                        isNetCall = false
                        // Sets the switch back to its earlier value. isNetCall is cleared around
                        // this step so the observer's setType call, caused by the change, sends
                        // nothing.
                        statusOf(type)?.value = !it
                        isNetCall = true
                    })
            )
        } else if (isNetCall) {
            ToastUtil.show("网络错误，请稍后再试")
        }
    }

    /**
     * Maps a field name back to its switch. An unknown name gives null, and then the rollback
     * above does nothing.
     */
    private fun statusOf(type: String): MutableLiveData<Boolean>? = when (type) {
        "wealthStatus" -> money
        "charmStatus" -> charm
        "guardStatus" -> guard
        "roomGiftWallStatus" -> roomGift
        "userGiftWallStatus" -> profileGift
        else -> null
    }

    fun getData() {
        addDisposable(
            ApiHelper.getApiService().queryUserSecret("xx")
                .compose(ResponseTransformer.handleNoToast())
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    // Any flag other than 1 shows the switch as on. For example, wealthStatus 1
                    // gives money false, and 0 gives true.
                    money.value = it.wealthStatus != 1
                    charm.value = it.charmStatus != 1
                    guard.value = it.guardStatus != 1
                    roomGift.value = it.roomGiftWallStatus != 1
                    profileGift.value = it.userGiftWallStatus != 1

                    MDLog.e("PrivateViewModel", "-------")
                    // wait before accepting changes so the initial values do not trigger updates
                    viewModelScope.launch {
                        withContext(Dispatchers.IO) {
                            // The 500 ms sleep runs on the IO dispatcher, so the main thread is
                            // never blocked.
                            Thread.sleep(500)
                            isNetCall = true
                        }
                    }
                }, {
                    // On failure the error is only logged. The switches stay unset and isNetCall
                    // stays false, so later toggles send nothing.
                    MDLog.e("sssssssss", it.toString())
                })
        )
    }
}
