/*
 * Shows one family leaderboard (general, daily, weekly or recommended), chosen by the "TYPE"
 * argument, and lets the user ask to join a family from a row. onActivityCreated reads the type,
 * wraps the RecyclerView in a StateLayoutManager, starts getData, and attaches an adapter whose
 * row layout depends on the type. The result of getData goes to onRankLoaded or onRankLoadFailed,
 * which switch the state layout between loading, empty, content and error. The error view's retry
 * calls getData again. Tapping a row's join button logs an event for that board, then either sends
 * an apply request or shows why joining is refused, depending on the row's status.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvetra.framework.base.BaseTabOptionFragment
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyItem
import com.pelrotia.matchmaker.bean.FamliyRankRes
import com.pelrotia.matchmaker.hongniang.activity.FamilyDetailActivity
import com.pelrotia.matchmaker.hongniang.adapter.FamliyAdapter
import com.pelrotia.matchmaker.hongniang.adapter.FamliyRecAdapter
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialog
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.Analytics
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager

class FamilyRankDayFragment : BaseTabOptionFragment() {
    /**
     * Which board to load. onActivityCreated replaces it from the arguments, so the 1 here only
     * holds until then.
     */
    private var type = 1

    /**
     * FamliyRecAdapter for the recommend board, FamliyAdapter otherwise. It stays null until
     * onActivityCreated sets it, which is why onRankLoaded uses safe calls.
     */
    private var adapter: BaseQuickAdapter<FamilyItem, BaseViewHolder>? = null

    /**
     * These values come in as the "TYPE" argument from the parent tab group, and getData also
     * sends them to the server as the board type.
     */
    companion object {
        //总榜
        const val TYPE_GENERAL = 0
        //日榜
        const val TYPE_DAILY = 1
        //周榜
        const val TYPE_WEEKLY = 2
        //推荐
        const val TYPE_RECOMMEND = 3
    }

    override fun getLayout(): Int {
        return R.layout.fragment_famliy_day
    }

    override fun initViews(contentView: View?) {

    }

    override fun onLoad() {
    }

    /**
     * Switches the RecyclerView between loading, empty, content and error views. It is assigned in
     * onActivityCreated, and getData touches it first, so getData must not run before that
     * assignment or the lateinit access throws.
     */
    lateinit var layoutManager: StateLayoutManager


    /**
     * Shows the loading view, then requests the board. The recommend board uses the "familyRec"
     * action and every other board uses "getFamilyRank", with type passed in both cases; the
     * result passes through the scheduler and result transformers before reaching the callbacks.
     */
    fun getData() {
        layoutManager.showLoading()
        val action = if (type == TYPE_RECOMMEND) "familyRec" else "getFamilyRank"
        ApiHelper.getApiService().getFamilyRank(action, type)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                onRankLoaded(it)
            }, {
                onRankLoadFailed(it)
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing "TYPE" falls back to 0, which is TYPE_GENERAL; if there are no arguments at
        // all, the !! throws.
        type = arguments?.getInt("TYPE", 0)!!
        layoutManager =
            StateLayoutManager(view?.findViewById(R.id.recyclerView)) {
                // Runs when the error view asks to reload.
                retryLoad()
            }
        getData()
        adapter = when (type) {
            TYPE_RECOMMEND -> FamliyRecAdapter(activity)
            else -> FamliyAdapter(activity)
        }
        // Each child click carries the row position i, and the FamilyItem at that position decides
        // what happens.
        adapter?.setOnItemChildClickListener { adapter, view, i ->
            val o = adapter!!.data[i] as FamilyItem
            when (view.id) {
                // Tapping the row body opens that family's detail screen with its familyId.
                com.pelrotia.xintian.R.id.root_famliy_item -> {
                    FamilyDetailActivity.start(activity, o.familyId)
                }
                com.pelrotia.xintian.R.id.tv_famliy_add -> {
                    // The event name follows the board type, e.g. type 2 logs
                    // "familypage_weeklylist_join"; any other type logs an empty name.
                    val eventId = when (type) {
                        TYPE_GENERAL -> "familypage_generallist_join"
                        TYPE_DAILY -> "familypage_dailylist_join"
                        TYPE_WEEKLY -> "familypage_weeklylist_join"
                        TYPE_RECOMMEND -> "familypage_recommendlist_join"
                        else -> ""
                    }
                    Analytics.track(eventId)
                    // Status 0 sends an apply request to the server. Statuses 1 and 2 only show a
                    // refusal dialog without a request, and any other status does nothing.
                    when (o.status) {
                        0 -> {
                            ApiHelper.getApiService().addFamily("applyEnterFamily", o.familyId)
                                .compose(TheadHelper.applySchedulers())
                                .compose(ResponseTransformer.handleResult())
                                .subscribe({
                                    Analytics.track("familypage_applysuccess")
                                    CommonDialog.show(
                                        activity,
                                        "申请成功",
                                        "已申请加入家族，请耐心等待族长审批",
                                        "我知道了",
                                        "",
                                        object : CommonDialog.DialogListener {
                                            override fun onConfirm() {

                                            }

                                            override fun onCancel() {

                                            }
                                        })
                                    // Marks the row as applying and rebinds only that row; passing
                                    // a non-null payload asks the adapter for a partial update of
                                    // position i.
                                    o.isApplying = true
                                    adapter.notifyItemChanged(i, "")
                                }, {
                                    // Only an ApiException with code 11030 gets a dialog, carrying
                                    // the same one-family-per-person text as status 1. Any other
                                    // error shows nothing.
                                    if (it is ApiException && it.code == 11030) {
                                        CommonDialog.show(
                                            activity,
                                            "申请失败",
                                            "每人只可加入一个家族\n请退出当前家族后重试",
                                            "我知道了",
                                            "",
                                            object : CommonDialog.DialogListener {
                                                override fun onConfirm() {

                                                }

                                                override fun onCancel() {

                                                }
                                            })

                                    }


                                })
                        }
                        1 -> {
                            // Status 1: refused with the one-family-per-person message.
                            Analytics.track("familypage_applyfail_one")
                            CommonDialog.show(
                                activity,
                                "申请失败",
                                "每人只可加入一个家族\n请退出当前家族后重试",
                                "我知道了",
                                "",
                                OneFamilyLimitListener()
                            )
                        }
                        2 -> {
                            // Status 2: refused because the user has already joined this family.
                            Analytics.track("familypage_applyfail_already")
                            CommonDialog.show(
                                activity,
                                "申请失败",
                                "已加入该家族",
                                "我知道了",
                                "",
                                AlreadyJoinedListener()
                            )
                        }
                    }

                }
            }
        }
        (view?.findViewById<View>(R.id.recyclerView) as RecyclerView).adapter = adapter
    }

    /**
     * If infos is null or empty, the empty view shows its message instead of the list. Otherwise
     * the whole list is replaced and load-more is ended at once, because the board arrives in a
     * single response.
     */
    private fun onRankLoaded(res: FamliyRankRes) {
        if (res.infos.isNullOrEmpty()) {
            layoutManager.showEmpty("暂无上榜家族")
        } else {
            layoutManager.showContent()
            adapter?.setNewData(res.infos)
            adapter?.loadMoreEnd()
        }
    }

    /**
     * Any failure shows the error view; its retry goes back through retryLoad to getData.
     */
    private fun onRankLoadFailed(it: Throwable) {
        layoutManager.showError()
    }

    private fun retryLoad() {
        getData()
    }

    /**
     * Listener for the one-family refusal dialog; both handlers do nothing.
     */
    class OneFamilyLimitListener : CommonDialog.DialogListener {
        override fun onConfirm() {
        }

        override fun onCancel() {
        }
    }

    /**
     * Listener for the already-joined dialog; both handlers do nothing.
     */
    class AlreadyJoinedListener : CommonDialog.DialogListener {
        override fun onConfirm() {
        }

        override fun onCancel() {
        }
    }
}
