/*
 * Shows a paged friend list that the user can refresh, extend and prune. getData sends a request
 * keyed by a lastUid cursor. Depending on its status code (first load, refresh or load more), it
 * replaces or appends to mListDatas, the list the adapter draws from. A header button switches the
 * adapter into select mode, where taps toggle radio buttons instead of opening a profile. The
 * delete icon confirms, sends the selected uids to the server, and then reloadMemberList drops the
 * same rows locally by position.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FriendListBean
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.adapter.FriendListAdapter
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.MapUtils
import com.pelrotia.matchmaker.view.RecyclerViewNoBugLinearLayoutManager
import com.pelrotia.matchmaker.view.LoadingDialog
import kotlinx.android.synthetic.main.activity_friend_list.*

class FriendListActivity : HnBaseActivity() {
    private var mLayoutManager: RecyclerViewNoBugLinearLayoutManager = RecyclerViewNoBugLinearLayoutManager(
        this
    )

    // Backing list handed to the adapter in onCreate and again to setNewData; updates mutate it in
    // place, so the adapter and this field share one instance.
    private var mListDatas: ArrayList<FriendListBean.InfosBean> = ArrayList()
    // Paging cursor: empty for a fresh load, otherwise the uid of the last loaded friend, sent as
    // lastUid.
    private var lastUid = ""
    // Sent unchanged as the offset parameter with every request.
    private var offset = 100
    private var mAdapter: FriendListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_list)
        recycler_list.layoutManager = mLayoutManager
        mAdapter = FriendListAdapter(R.layout.item_friend_list, mListDatas)
        recycler_list.adapter = mAdapter

        tv_group_member_title.text = "好友列表"
        tv_group_number_cancel.visibility = View.GONE
        iv_remove_group.visibility = View.GONE
        // Enters select mode: hides the back arrow and the remove text, shows the cancel text and
        // the delete icon, and turns the adapter's select mode on.
        tv_group_number_remove.setOnClickListener {
            mAdapter?.let {
                it.isSelectMode = it.itemCount > 0 && !it.isSelectMode!!
            }
            iv_group_member_back.visibility = View.GONE
            tv_group_number_cancel.visibility = View.VISIBLE
            iv_remove_group.visibility = View.VISIBLE
            tv_group_number_remove.visibility = View.GONE
            mAdapter?.isSelectMode = true
        }
        iv_remove_group.setOnClickListener {
            delUserFriend2()
        }
        // Leaves select mode, clears selectedUids, then redraws every row so no checked radio
        // stays visible.
        tv_group_number_cancel.setOnClickListener {
            tv_group_number_cancel.visibility = View.GONE
            iv_remove_group.visibility = View.GONE
            iv_group_member_back.visibility = View.VISIBLE
            tv_group_number_remove.visibility = View.VISIBLE
            mAdapter?.isSelectMode = false
            mAdapter?.selectedUids?.clear()
            mAdapter?.notifyDataSetChanged()
        }
        iv_group_member_back.setOnClickListener {
            onBackPressed()
        }
        // First load; the load-more listener is attached only later, once a response reports
        // remaining items.
        getData(0)
        refresh_layout.setColorSchemeResources(R.color.higame_colorAccent)
        refresh_layout.setOnRefreshListener {
            // Cancels any selection before refetching, because selectedUids is keyed by row
            // position and the refreshed list may put other friends at those positions.
            tv_group_number_cancel.performClick()
            getData(1)
        }
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mAdapter?.isSelectMode!!) {
                val radioSelect: RadioButton = view.findViewById(R.id.radio_select)
                radioSelect.isChecked = !radioSelect.isChecked
            } else {
                PersonProfilerActivity.launchWithSource(this, (adapter.data[position] as FriendListBean.InfosBean).uid, 5, "from_firendlist")
            }
        }

        // Logs the page with the caller's innerSource extra, which is null if the launching intent
        // did not set it.
        intent?.let {
            EventLogger.logClickWithSource( "p_friend_list", intent.getStringExtra("innerSource"))
        }


    }

    // status: 0 = first load, 1 = pull-to-refresh, 2 = load more
    @SuppressLint("CheckResult")
    fun getData(status: Int) {
        when (status) {
            0 -> {
                cancelLoading()
            }
        }
        // Only load more keeps a cursor; first load and refresh clear it so results start from the
        // top. For load more with uids a, b, c loaded, lastUid becomes c.
        if (status != 2) {
            lastUid = ""
        }
        if (status == 2 && ListUtils.isNotEmpty(mListDatas)) {
            lastUid = mListDatas[mListDatas.size - 1].uid
        }
        val map = HashMap<String, Any>()
        map["action"] = "getFriendList"
        map["lastUid"] = lastUid
        map["offset"] = offset

        ApiHelper.getApiService()
            .getFriendList(map)
            .compose(
                ResponseTransformer
                    .handleResult()
            )
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { bean ->
                    refresh_layout.isRefreshing = false
                    // A remain of 0 closes the footer for good; otherwise the load-more listener
                    // is installed again and the footer is reset to accept another trigger.
                    if (bean.remain == 0) {
                        mAdapter?.loadMoreEnd()
                    } else {
                        mAdapter?.setOnLoadMoreListener {
                            // Load more is ignored while rows are being selected; the user must
                            // cancel or delete first.
                            if (mAdapter?.isSelectMode!!) {
                                return@setOnLoadMoreListener
                            }
                            getData(2)
                        }
                        mAdapter?.loadMoreComplete()
                    }
                    when (status) {
                        0 -> {
                            dismissLoading()
                            // A non-empty first page replaces the list and records the last uid as
                            // the cursor; an empty one shows the no-friends message over the
                            // refresh layout.
                            if (bean.infos.size > 0) {
                                mListDatas.clear()
                                mListDatas.addAll(bean.infos)
                                mAdapter?.setNewData(mListDatas)
                                lastUid = mListDatas[mListDatas.size - 1].uid
                            } else {
                                showLayoutWithMessage(
                                    this@FriendListActivity.refresh_layout,
                                    "暂无好友"
                                )
                            }
                        }
                        1 -> {
                            // Refresh works like the first load, but an empty result shows the
                            // message without clearing rows already in mListDatas.
                            if (bean.infos.size > 0) {
                                mListDatas.clear()
                                mListDatas.addAll(bean.infos)
                                mAdapter?.setNewData(mListDatas)
                                lastUid = mListDatas[mListDatas.size - 1].uid
                            } else {
                                showLayoutWithMessage(
                                    this@FriendListActivity.refresh_layout,
                                    "暂无好友"
                                )
                            }
                        }
                        2 -> {
                            // An empty page ends paging even if remain was non-zero.
                            if (bean.infos.size > 0) {
                                mAdapter?.loadMoreComplete()
                                // lastUid is not set here; the next load more derives it from the
                                // new last row.
                                mListDatas.addAll(bean.infos)
                                mAdapter?.notifyDataSetChanged()
                            } else {
                                mAdapter?.loadMoreEnd()
                            }
                        }
                    }
                }
            ) { e ->
                refresh_layout.isRefreshing = false
                // Only a first-load failure shows the empty layout, and a failed load more marks
                // the footer as failed. A toast appears only for ApiException, using its
                // displayMessage.
                if (status == 0) {
                    dismissLoading()
                    showEmptyLayout(recycler_list)
                }
                if (status == 2) {
                    mAdapter?.loadMoreFail()
                }
                if (e is ApiException) {
                    ToastUtil.t(e.displayMessage)
                }
            }
    }

    override fun onRetry() {

    }

    @SuppressLint("CheckResult")
    private fun delUserFriend2() {
        // With nothing selected, the user is prompted to pick someone and no dialog opens.
        if (MapUtils.isMapEmpty(mAdapter?.selectedUids)) {
            ToastUtil.t("请选择要移除的人")
            return
        }
        CommonDialogs2.showCommonDialog(this, "确认移除", "确认要将选中的好友\n从列表中移除么？", "确认", "取消", object :
            CommonDialogs2.DialogActionListener {
            override fun positiveClick() {
                // The map's values are sent to the server as a JSON array, while its keys, row
                // positions, are what reloadMemberList removes locally.
                val values = ArrayList(mAdapter?.selectedUids!!.values)
                LoadingDialog.showLoading(this@FriendListActivity)
                var uidsJson = Gson().toJson(values)
                ApiHelper.getApiService()
                    .delUserFriend("delUserFriend",uidsJson)
                    .compose(
                        ResponseTransformer
                            .handleResult()
                    )
                    .compose(TheadHelper.applySchedulers())
                    .subscribe(
                        {
                            // The loading dialog closes on both success and failure; a failure
                            // leaves the list and selection unchanged.
                            LoadingDialog.dismissLoading()
                            // The list is trimmed locally rather than refetched, so lastUid and
                            // paging state stay as they were.
                            reloadMemberList()
                            ToastUtil.t("移除成功")
                        },
                        { e ->
                            LoadingDialog.dismissLoading()
                        }
                    )

            }

            override fun negativeClick() {

            }
        })

    }
    private fun reloadMemberList(){
        // Indices are removed from a deep copy, whose result is then copied back into mListDatas.
        val data = ListUtils.deepCopy(mListDatas)
        val map = mAdapter?.selectedUids!!
        // remove from the highest position down so earlier removals don't shift later indices
        for (key in map.keys.toList().sortedDescending()) {
            // With keys 1 and 3 on rows a, b, c, d, e, removing 3 then 1 leaves a, c, e.
            data.removeAt(key)
        }
        iv_group_member_back.visibility = View.VISIBLE
        tv_group_number_cancel.visibility = View.GONE
        iv_remove_group.visibility = View.GONE
        tv_group_number_remove.visibility = View.VISIBLE
        // Clears and refills mListDatas in place instead of reassigning it, since the adapter
        // holds this same list instance.
        mListDatas.clear()
        mListDatas.addAll(data)
        // Exits select mode and clears the selection, as the cancel button does, before redrawing.
        mAdapter?.isSelectMode = false
        mAdapter?.selectedUids?.clear()
        mAdapter?.notifyDataSetChanged()
    }
}
