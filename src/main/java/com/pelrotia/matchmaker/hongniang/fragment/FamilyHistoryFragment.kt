/*
 * Shows the families the user has browsed before, and reloads the list every time the fragment
 * resumes. onActivityCreated wraps the RecyclerView in a StateLayoutManager, attaches a
 * HistoryFamilyAdapter and adds a header that holds the empty message. getData shows the loading
 * state, fetches the history and passes the result to handleHistoryResult or handleHistoryError.
 * The error state's retry action calls getData again. Tapping an item's open button goes either to
 * the family detail page or into the family chat as a guest.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvetra.framework.base.BaseTabOptionFragment
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyHistoryBean
import com.pelrotia.matchmaker.bean.FamilyHistoryListBean
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.adapter.HistoryFamilyAdapter
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyDetailNewActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.statelayout.StateLayoutManager
import kotlinx.android.synthetic.main.fragment_famliy_day.*

class FamilyHistoryFragment : BaseTabOptionFragment() {

    // Set in onActivityCreated. Because it is lateinit, a getData call before that throws.
    lateinit var layoutManager: StateLayoutManager

    // Holds the history rows. The empty-state header is added to this adapter rather than shown as
    // a separate view.
    private var historyAdapter: BaseQuickAdapter<FamilyHistoryBean, BaseViewHolder>? = null
    // The layout_empty view inside the header. handleHistoryResult shows or hides it.
    private var emptyLayout: View? = null

    override fun getLayout(): Int {
        return R.layout.fragment_famliy_day
    }

    override fun initViews(view: View?) {
    }

    override fun onLoad() {
    }

    override fun onFragmentResume() {
        super.onFragmentResume()

        // Logs a page view and refetches each time the tab becomes visible, so families browsed
        // since the last visit appear without a manual refresh.
        EventLogger.logSimpleClick("familypage_historylist")

        getData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        recyclerView.setBackgroundColor(Color.WHITE)

        // Retry from the error state goes through retryLoad back into getData.
        layoutManager =
            StateLayoutManager(recyclerView) { retryLoad() }
        layoutManager.showLoading()
        historyAdapter = HistoryFamilyAdapter(
            activity
        )
        historyAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(
                adapter,
                view,
                position
            )
        }
        recyclerView.adapter = historyAdapter
        initHeaderView()

    }

    fun getData() {
        layoutManager.showLoading()
        ApiHelper.getApiService()
            .familyHistoryList
            .compose(
                TheadHelper.applySchedulers()
            )
            .compose(
                ResponseTransformer.handleResult()
            )
            .subscribe(
                { bean -> handleHistoryResult(bean) },
                { throwable -> handleHistoryError(throwable) }
            )
    }

    private fun initHeaderView() {
        val view =
            View.inflate(activity, R.layout.layout_family_friend_empty_header, null)
        // Kept so the empty message can be shown or hidden later without removing the header
        // itself.
        emptyLayout = view?.findViewById(R.id.layout_empty)
        val tvEmptyContent =
            view.findViewById<TextView>(com.pelrotia.xintian.R.id.tv_empty_content)
        tvEmptyContent.text = "你暂未浏览过其他家族"
        historyAdapter?.addHeaderView(view)
    }

    private fun retryLoad() {
        getData()
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val bean = adapter!!.data[position] as FamilyHistoryBean
        if (view.id == R.id.tv_go_open) {
            EventLogger.logSimpleClick("click_familypage_historylist")
            // Any guestOpen value other than 0 opens the family chat as a guest instead of the
            // detail page.
            if (bean.guestOpen == 0) {
                //未开放访客 跳转家族详情页
                FamilyDetailNewActivity.start(requireActivity(), bean.familyId)
            } else {
                // The guest flag is true when the user has no family id or belongs to another
                // family. For example, a user in family "A" opening family "B" gets true, and
                // opening "A" gets false.
                val userFamilyId = AppSessionManager.getInstance().user.userBaseInfo.familyInfo.familyId
                FamilyChatActivity.startAsGuest(
                    requireActivity(),
                    bean.familyId,
                    bean.name,
                    StringUtils.isEmpty(userFamilyId) || userFamilyId != bean.familyId
                )
            }
        }
    }

    private fun handleHistoryResult(bean: FamilyHistoryListBean) {
        layoutManager.showContent()
        // A null or empty list shows the empty message but leaves the adapter's current rows as
        // they are. Only a non-empty list replaces them.
        if (bean.infos == null || bean.infos!!.isEmpty()) {
            emptyLayout?.visibility = View.VISIBLE
        } else {
            historyAdapter?.setNewData(bean.infos)
            emptyLayout?.visibility = View.GONE
        }
    }

    private fun handleHistoryError(throwable: Throwable) {
        // Only switches to the error state. The adapter keeps whatever rows it showed before.
        layoutManager.showError()
    }
}
