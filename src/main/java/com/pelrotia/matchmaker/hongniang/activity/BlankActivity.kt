/*
 * Shows a paged list of blocked users and lets the user unblock one or open a profile. onCreate
 * binds the view model and adapter and starts the first load. After that the screen reacts only
 * through three LiveData observers: one for page data, one for load failure and one for a removed
 * position. Paging uses a cursor: each further page is requested with the uid of the last loaded
 * row.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.BlackDataInfo
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityBlankBinding
import com.pelrotia.matchmaker.hongniang.adapter.BlankAdapter
import com.pelrotia.matchmaker.hongniang.blank.BlackViewModel
import com.pelrotia.matchmaker.hongniang.view.ToolBarView

/**
 * 黑名单
 */
class BlankActivity : BaseMVVMActivity<ActivityBlankBinding, BlackViewModel>() {

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, BlankActivity::class.java)
            activity.startActivity(intent)
        }
    }

    val adapter by lazy {
        BlankAdapter()
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_blank
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<ToolBarView>(R.id.toolbar_blank).setOnBackClickListener { finish() }
        getBinding().setViewModel(getViewModel())
        getBinding().setCount(R.color.higame_colorAccent)
        getBinding().setAdapter(adapter)
        // The first load and the retry click both reset page state to 0 and call loadData(true),
        // so a retry behaves like a fresh start.
        getViewModel().getPageState().setValue(0)
        getViewModel().loadData(true)
        getBinding().setClickListener(View.OnClickListener {
            getViewModel().getPageState().setValue(0)
            getViewModel().loadData(true)
        })

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_apply_content -> {
                    val blankDataInfo = adapter?.data?.get(position) as BlackDataInfo
                    // This only asks the view model to unblock the user. The row leaves the list
                    // once the view model posts its position to getRemovedPosition.
                    getViewModel().removeBlack(blankDataInfo.uid, position)
                }
            }
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val blankDataInfo = adapter?.data?.get(position) as BlackDataInfo
            var kType = 22
            var type = "black"
            PersonProfilerActivity.launchWithSource(thisActivity(), blankDataInfo.uid, kType, type)
        }

        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // Passes false and the last row's uid as the cursor for the next page.
            getViewModel().loadData(false, (adapter.data[adapter.data.size - 1] as BlackDataInfo?)?.uid)
        })

        getViewModel().getBlackInfo().observe(this, Observer {
            // Page 0 replaces the list and any later page is appended. An empty list then sets
            // page state 1, otherwise 3. A remain of 0 ends load more; any other value lets the
            // next scroll request another page.
            if (getViewModel().getPage() == 0) {
                adapter.setNewData(it.infos)
            } else {
                adapter.addData(it.infos)
            }
            if (adapter.data.size == 0) {
                getViewModel().getPageState().setValue(1)
            } else {
                getViewModel().getPageState().setValue(3)
            }
            if (it.remain == 0) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        })

        getViewModel().getLoadFailed().observe(this, Observer {
            // With no rows shown, the whole page goes to state 2. With rows already loaded, only
            // the load-more footer fails and the rows stay.
            if (adapter.data.size == 0) {
                getViewModel().getPageState().setValue(2)
            } else {
                adapter.loadMoreFail()
            }
        })

        getViewModel().getRemovedPosition().observe(this, Observer {
            adapter.remove(it)
            // Removing the last row gives the same state 1 as an empty first page.
            if (adapter.data.size==0){
                getViewModel().getPageState().setValue(1)
            }
        })
    }
}
