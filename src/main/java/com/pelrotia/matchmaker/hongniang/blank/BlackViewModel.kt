/*
 * Loads a blacklist page by page and removes members through RxJava requests, pushing each outcome
 * into LiveData that the screen observes. Intents sent with emitIntent go through a shared flow
 * collected in init, which dispatches to list loading, removal or a page-state change. loadData,
 * onRefresh and removeBlack reach the same work directly. The index field carries the cursor from
 * one successful response into the next request's loadedPage, and a refresh resets it to 0.
 */
package com.pelrotia.matchmaker.hongniang.blank

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.bean.BlackInfo
import com.pelrotia.matchmaker.bind.base.BaseViewModel
import com.pelrotia.matchmaker.hongniang.bean.BlackViewState
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Turns BlackViewState intents into list, removal and page-state updates, exposing list and state
 * results through a LiveData that skips repeated equal values.
 */
class BlackViewModel : BaseViewModel(){

    /**
     * Parsed from the last successful response; a missing or non-numeric value becomes 0, so the
     * next non-refresh load is recorded as page 0, the same as a refresh.
     */
    var index:Int = 0
    //本次请求的页，0为刷新
    private var loadedPage = 0
    //刷新
    val isRefresh: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    //接收的state
    private val stateValue = MutableSharedFlow<BlackViewState>()

    //页面状态显示
    private val loadState = MutableLiveData(3)
    /**
     * The initial 3 reaches the first observer; getPageState hands out the unfiltered source,
     * whose observers see every set, while observers of this view see only changes.
     */
    val _loadState: LiveData<Int> = loadState.distinctUntilChanged()

    //加载黑名单列表success 响应数据
    private val infoData: MutableLiveData<BlackInfo> = MutableLiveData<BlackInfo>()
    /**
     * getBlackInfo returns this filtered view, so a later response that equals the current
     * BlackInfo by equals is not delivered.
     */
    val _infoData: LiveData<BlackInfo> = infoData.distinctUntilChanged()

    //加载列表error 是否显示加载失败 true失败
    private val errorData = MutableLiveData<Boolean>()
    val _errorData: LiveData<Boolean> = errorData

    //移除黑名单成功后 记录要移除的position
    private val positionRemove = MutableLiveData<Int>()
    /**
     * Every removal reaches observers, even when the same position is removed twice in a row.
     */
    val _positionRemove: LiveData<Int> = positionRemove
    init {
        viewModelScope.launch {
            // A MutableSharedFlow with default arguments has no replay, so only intents emitted
            // while this collector is subscribed are handled, one at a time and in arrival order.
            stateValue.collect { state ->
                when(state){
                    is BlackViewState.GetBlankList -> getBlankList(state.isRefresh, state.lastUid)
                    is BlackViewState.RemoveBlackList -> removeBlack(state.uid, state.position)
                    is BlackViewState.PageState -> loadState.value = state.state
                }
            }
        }
    }
    /**
     * 加载黑名单列表success
     */
    private fun onInfoLoaded(blackInfo: BlackInfo) {
        isRefresh.value = false
        infoData.value = blackInfo
        // For example, an index of "40" becomes 40, while null or "abc" becomes 0.
        index = blackInfo.index?.toIntOrNull() ?: 0
    }
    /**
     * 加载黑名单列表error
     */
    private fun onInfoError(throwable: Throwable) {
        isRefresh.value = false
        // Not filtered for equal values, so every failure is delivered, also after a success.
        errorData.value = true
    }

    /**
     * 刷新加载黑名单列表
     */
    fun onRefresh() {
        // Uses the default lastUid, so the request carries no cursor from an earlier page.
        getBlankList(true)
    }

    /**
     * 加载黑名单列表
     */
    @SuppressLint("CheckResult")
    private fun getBlankList(isFresh : Boolean = false, lastUid: String? = "") {
        // loadedPage takes the cursor before the response overwrites index: after a response with
        // index "20", a non-refresh load records 20, while a refresh records 0.
        if (isFresh) index = 0
        loadedPage = index
        // Asks for 20 entries after lastUid; both callbacks set LiveData.value, which needs the
        // main thread, so this relies on applySchedulers delivering results there.
        d(ApiHelper.getApiService().getBlackListInfo("getBlackListInfo", lastUid, 20)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(
                        { blackInfo: BlackInfo -> onInfoLoaded(blackInfo) },
                        { throwable: Throwable -> onInfoError(throwable) }
                ))
    }

    /**
     * 移除黑名单
     * @param uid
     * @param position
     */
    @SuppressLint("CheckResult")
    fun removeBlack(uid : String?, position: Int){
        // The success lambda captures position and uid, so the reported position is the one given
        // at call time, even if the list changed while the request was running.
        ApiHelper.getApiService().removeBlackListMember("removeBlackListMember", uid)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe (
                        { onRemoveSuccess(position, uid, it) },
                        { onRemoveError(it)}
                )
    }

    /**
     * 黑名单移除success
     * @param position
     * @param uid
     * @param any
     */
    private fun onRemoveSuccess(position: Int, uid: String?, any: Any?){
        positionRemove.value = position
        ToastUtil.show("解除成功")
        // Reloads the chat session for the removed uid after the list observers have been told.
        ChatMessageSender.loadSessionAsync("msg", uid)
    }

    /**
     * 黑名单移除error
     * @param throwable
     */
    private fun onRemoveError(throwable: Throwable){
        // A failed removal changes no LiveData, so observers get no signal.
        throwable.printStackTrace()
    }

    /**
     * 新的state传过来 在init的协程中接收
     * @param state
     */
    fun emitIntent(state: BlackViewState) {
        // The launch lets non-suspending callers emit; emit suspends until the collector in init
        // takes the state.
        viewModelScope.launch {
            stateValue.emit(state)
        }
    }


    /**
     * 加载黑名单列表，isRefresh为true时从第一页开始
     */
    fun loadData(isRefresh: Boolean, lastUid: String? = "") {
        getBlankList(isRefresh, lastUid)
    }

    /** 页面状态：0加载中 1空 2失败 3内容 */
    fun getPageState(): MutableLiveData<Int> = loadState

    /**
     * Returns the mutable flag, which is set to false after every list response, whether it
     * succeeded or failed.
     */
    fun getLoading(): MutableLiveData<Boolean> = isRefresh

    fun getBlackInfo(): LiveData<BlackInfo> = _infoData

    fun getLoadFailed(): LiveData<Boolean> = _errorData

    fun getRemovedPosition(): LiveData<Int> = _positionRemove

    /** 最近一次请求的页，0表示刷新 */
    fun getPage(): Int = loadedPage
}
