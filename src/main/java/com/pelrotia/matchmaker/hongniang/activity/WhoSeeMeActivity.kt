/*
 * Shows a paged list of the users who viewed the current user, fetched from the getSeeMeList API.
 * getData sends the cursor mIndex and the page size offset, then replaces or appends rows
 * depending on whether the call is a first load, a pull-to-refresh or a load-more; every success
 * stores the server's next index. The same mListDatas object is handed to the adapter and to the
 * exposure tracker. onCreate sets the layout before initView, which wires the adapter, the click
 * handlers and the refresh listener and then starts the first load.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.WhoSeeMeListBean
import com.pelrotia.matchmaker.bean.WhoSeeMeListBean.InfosBean
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.adapter.WhoSeeMeAdapter
import com.pelrotia.matchmaker.hongniang.chat.SessionHelper
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealNameFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonDialogFragment
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog
import com.pelrotia.matchmaker.hongniang.socket.room.EventLocal
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ItemExposureTracker
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtil
import kotlinx.android.synthetic.main.activity_who_see_me.*

class WhoSeeMeActivity : HnBaseActivity() {

    // Paging cursor sent as "index": reset to 0 on a first load or refresh, then replaced by
    // bean.index after every successful response.
    private var mIndex = 0
    private var mDisplayLikeOrSeeMeUtil: ItemExposureTracker? = null
    private var mAdapter: WhoSeeMeAdapter? = null
    // Page size sent as "offset", so each request asks for 20 rows.
    private var offset: Int = 20
    // This same list object is passed to the adapter and to ItemExposureTracker in initView.
    private var mListDatas: ArrayList<InfosBean> = ArrayList()

    // Base-class reload hook; it runs a full first load with the loading indicator.
    override fun reloadData() {
        getData(LoadType.LOAD_INIT)
    }

    @SuppressLint("CheckResult")
    fun getData(loadType: Int) {
        when (loadType) {
            LoadType.LOAD_INIT -> {
                mIndex = 0
                showLoading()
            }
            LoadType.LOAD_REFRESH -> {
                mIndex = 0
            }
        }
        val params = HashMap<String, Any>()
        params["action"] = "getSeeMeList"
        // index goes out as a string, while offset is sent as an Int.
        params["index"] = mIndex.toString()
        params["offset"] = offset
        ApiHelper.getApiService().getSeeMeList(params)
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(
                        { bean: WhoSeeMeListBean ->
                            if (bean.remain == 0) {
                                // A remain of 0 closes the load-more footer; any other value
                                // re-registers the load-more listener and ends the current footer
                                // spinner.
                                mAdapter?.loadMoreEnd()
                            } else {
                                mAdapter?.setOnLoadMoreListener { getData(LoadType.LOAD_MORE) }
                                mAdapter?.loadMoreComplete()
                            }
                            // Keep the server's cursor so the next LOAD_MORE carries on from where
                            // this page ended.
                            mIndex = bean.index
                            when (loadType) {
                                LoadType.LOAD_INIT -> {
                                    dismissLoading()
                                    // The first load appends to the list without clearing it and
                                    // then hands it to the adapter; an empty page shows the layout
                                    // view on the refresh container instead.
                                    if (bean.infos.size > 0) {
                                        mListDatas!!.addAll(bean.infos)
                                        mAdapter?.setNewData(mListDatas)
                                    } else {
                                        showLayoutView(scroll_view)
                                    }
                                }
                                LoadType.LOAD_REFRESH -> {
                                    // The refresh spinner is stopped for both empty and non-empty
                                    // pages.
                                    scroll_view.isRefreshing = false
                                    if (bean.infos.size > 0) {
                                        // keep the list shared with the adapter in step with what is shown
                                        mListDatas.clear()
                                        mListDatas.addAll(bean.infos)
                                        mAdapter?.setNewData(mListDatas)
                                    } else {
                                        showLayoutView(scroll_view)
                                    }
                                }
                                LoadType.LOAD_MORE -> {
                                    // Extra rows go straight to the adapter; an empty page ends
                                    // paging even if remain said more were left.
                                    if (bean.infos.size > 0) {
                                        mAdapter?.loadMoreComplete()
                                        mAdapter?.addData(bean.infos)
                                    } else {
                                        mAdapter?.loadMoreEnd()
                                    }
                                }
                            }
                            // When the server reports more (remain 1) but nothing is held yet, the
                            // next page is fetched at once; for example, an empty first page with
                            // remain 1 triggers a LOAD_MORE that uses the new index.
                            if (bean.remain == 1 && mListDatas!!.size == 0) {
                                getData(LoadType.LOAD_MORE)
                            }
                        }
                ) { throwable: Throwable ->
                    scroll_view.isRefreshing = false
                    // Only a failed first load swaps in the empty layout; later failures keep the
                    // rows already shown, mark a failed load-more and toast API errors.
                    if (loadType == LoadType.LOAD_INIT) {
                        dismissLoading()
                        showEmptyLayout(scroll_view)
                    } else {
                        if (loadType == LoadType.LOAD_MORE) {
                            mAdapter?.loadMoreFail()
                        }
                        if (throwable is ApiException) {
                            ToastUtil.show(throwable.displayMessage)
                        }
                    }
                }
    }

    fun initView() {
        toolbar_view.setOnBackClickListener({ onBackPressed() })
        val layoutmanager = LinearLayoutManager(this)
        recycler_view_who_see_me.layoutManager = layoutmanager
        mAdapter = WhoSeeMeAdapter(R.layout.hongniang_session_who_see_me_item_layout, mListDatas!!)
        // A row with a room id opens that dating room with spm id p_seenme; otherwise the user's
        // profile opens with source 9 and p_seen_me.
        mAdapter?.setOnItemClickListener({ adapter, view, position ->
            val dataBean: InfosBean = adapter.data[position] as InfosBean
            if (StringUtil.hasText(dataBean.roomid)) {
                var spmId = ""
                if (StringUtil.hasText(dataBean.roomid)) {
                    spmId = "p_seenme"
                }
                RoomRouter.gotoDatingRoom(this@WhoSeeMeActivity, dataBean.roomid, dataBean.roomMode, spmId, "")
            } else {
                PersonProfilerActivity.launchWithSource(this@WhoSeeMeActivity, dataBean.uid, 9, "p_seen_me")
            }
        })
        mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_real_person -> {
                        // Positions past the end of the list are ignored before indexing; the
                        // dialog receives the sex as a string.
                        if (position >= mListDatas.size) return
                        val dataBean: InfosBean = mListDatas[position]
                        RealPersonDialogFragment.newInstance(dataBean.userName, dataBean.userSex.toString() + "", dataBean.uid, dataBean.iconUrl)
                                .showDialog(this@WhoSeeMeActivity.supportFragmentManager)
                    }
                    R.id.iv_real_name -> {
                        if (position >= mListDatas.size) return
                        val dataBean: InfosBean = mListDatas[position]
                        RealNameFragment.newInstance(dataBean.userName, dataBean.userSex.toString() + "", dataBean.uid, dataBean.iconUrl)
                                .showDialog(this@WhoSeeMeActivity.supportFragmentManager)
                    }
                }
            }
        })
        recycler_view_who_see_me.adapter = mAdapter
        // The first load starts before the refresh listener and the exposure tracker are attached.
        getData(LoadType.LOAD_INIT)
        scroll_view.setColorSchemeResources(R.color.higame_colorAccent)
        // Pulling down reloads from index 0 through LOAD_REFRESH.
        scroll_view.setOnRefreshListener { getData(LoadType.LOAD_REFRESH) }

        // The tracker watches the recycler's scrolling against the shared list.
        mDisplayLikeOrSeeMeUtil = ItemExposureTracker(recycler_view_who_see_me, mListDatas, 2)
        mDisplayLikeOrSeeMeUtil?.bindScrollListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView reaches its views.
        setContentView(R.layout.activity_who_see_me)
        initView()
        if (intent != null) {
            // Logs the visit together with the caller's innerSource extra, which can be null when
            // the extra is absent.
            StatUtil.logClickWithSource("p_seen_me", intent.getStringExtra("innerSource"))
        }
        // Marks the who-viewed-me session as read, keyed by msg_ plus the event id.
        SessionHelper.markSessionRead(0, "msg_" + EventLocal.WhoSeeMeMessage.eventId)
        UpAvatarDialog.show(this, UpAvatarDialog.getTypeSeeMe(), null)
    }
}
