/*
 * Backs the family create and edit form. The LiveData fields hold form input and button state, and
 * three server calls (permission check, create and profile update) each set loadingData to true
 * before the request and back to false when it finishes. After a successful create or update, it
 * builds a local group message to update the IM session for that family. It then posts
 * CreateFamilyEvent, which closes BeforCreateFamliyActivity. Request parameters come from a map
 * that the caller builds.
 */
package com.pelrotia.matchmaker.hongniang.activity.createrealfa

import androidx.lifecycle.MutableLiveData
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.FamilyCreate
import com.pelrotia.matchmaker.bean.FamilyPermisson
import com.pelrotia.matchmaker.bean.eventbean.CreateFamilyEvent
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean
import com.pelrotia.matchmaker.hongniang.utils.ImSessionUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.MapUtils
import com.pelrotia.matchmaker.util.StatUtil
import org.greenrobot.eventbus.EventBus

/**
 * 创建家族
 */
class CreateFamliyViewModel : BaseViewModel() {
    /**
     * Form fields; nothing in this class reads or writes them, so callers and the layout fill
     * them.
     */
    val familyName = MutableLiveData<String>()
    val famliyDes = MutableLiveData<String>()
    val avatarUrl = MutableLiveData<String>()
    val familyAddress = MutableLiveData<String>()
    //按钮描述
    val btContent = MutableLiveData<String>()
    //创建成功
    val createSuccess = MutableLiveData<FamilyCreate>()
    var btEnable: MutableLiveData<Boolean> = MutableLiveData()
    //权限信息
    var familyPermisson = MutableLiveData<FamilyPermisson>()

    /**
     * 申请前检测
     */
    fun isHavePermisson() {
        // Same flow as BeforCreateFamliyViewModel.isHavePermisson, but calls beforeCreateFamilyV2
        // with no argument; errors only clear loading.
        StatUtil.logSimpleClick("createfamily_create")
        loadingData.value = true
        addSubscription(
            ApiHelper.getApiService().beforeCreateFamilyV2()
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    loadingData.value = false
                    familyPermisson.value = it
                }, {
                    loadingData.value = false
                })
        )
    }

    /**
     * 更新家族信息
     */
    fun updateProfileFamily(map: HashMap<String, Any>) {
        // The map must hold "familyId" as a String, because the success path casts it; a missing
        // or non-String value makes that cast fail.
        loadingData.value = true
        addSubscription(
            ApiHelper.getApiService().updateProfileFamily(map)
                .compose(TheadHelper.applySchedulers())
                .compose<Any>(ResponseTransformer.handleResult())
                .subscribe({
                    ToastUtil.t("修改成功")
                    loadingData.value = false
                    // If matchSessions has entries, the cached family entry is nulled, but only
                    // when familyMap is non-empty. If matchSessions is empty, a group message with
                    // the same session values that createRoom uses is fed to ImSessionUtils
                    // instead.
                    if (MapUtils.isMapNotEmpty(AppSessionManager.getInstance().matchSessions)) {
                        if (MapUtils.isMapNotEmpty(AppSessionManager.getInstance().familyMap)) {
                            val familyMap: MutableMap<String, UsersBean?> =
                                AppSessionManager.getInstance().familyMap
                            familyMap[map["familyId"] as String] = null
                        }
                    } else {
                        val message = ChatMessage()
                        message.messageEvent = RoomMessageEvent()
                        message.action = "gmsg"
                        message.timestamp = System.currentTimeMillis()
                        message.sessionId = map["familyId"] as String
                        message.session.friend = 5
                        message.session.groupMode = "1"
                        ImSessionUtils.updateSessionFromMessage(message)
                    }
                    // Whenever execution reaches here, the entry under familyId is nulled again,
                    // and any exception is swallowed, so a failure here never blocks the event
                    // below.
                    try {
                        val familyMap: MutableMap<String, UsersBean?> =
                            AppSessionManager.getInstance().familyMap
                        familyMap[map["familyId"] as String] = null
                    } catch (e: Exception) {
                    }
                    // Both update and create post this event, so either one closes the guide
                    // screen.
                    EventBus.getDefault().post(CreateFamilyEvent(0))
                    hideLoading()
                }, {
                    loadingData.value = false
                })
        )
    }

    /**
     * 创建家族
     */
    fun createRoom(map: HashMap<String, Any>) {
        loadingData.value = true
        addSubscription(
            ApiHelper.getApiService().createFamily(map)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe({
                    // Active observers are notified synchronously here, before the toast, the
                    // session update and the event below.
                    createSuccess.value=it
                    StatUtil.logSimpleClick("createfamily_data_success")
                    ToastUtil.t("创建成功")
                    loadingData.value = false
                    // This message is only built locally; its sessionId is the familyId returned
                    // by the server, and updateSessionFromMessage updates that family's session
                    // from it.
                    val message = ChatMessage()
                    message.messageEvent = RoomMessageEvent()
                    message.action = "gmsg"
                    message.timestamp = System.currentTimeMillis()
                    message.sessionId = it.familyId
                    message.session.friend = 5
                    message.session.groupMode = "1"
                    ImSessionUtils.updateSessionFromMessage(message)
                    EventBus.getDefault().post(CreateFamilyEvent(0))
                }, {
                    // On failure there is no toast, createSuccess keeps its old value and no event
                    // is posted.
                    loadingData.value = false
                })
        )
    }


}
