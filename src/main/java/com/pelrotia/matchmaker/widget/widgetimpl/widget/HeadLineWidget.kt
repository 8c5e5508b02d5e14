/*
 * Shows a scrolling headline bar whose behaviour depends on the host activity. initListener picks
 * the data source and the guide and history settings for each host. initData then observes the
 * view model's headline LiveData and pushes its TV and news lists into the HeadLineView queues. A
 * default tab index of 0 hides the view and skips loading. Destroying the host, or a tab index of
 * 0 seen on an emission, destroys the view model's work.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.dialogfragment.HeadLineGuideDialog
import com.pelrotia.matchmaker.innergoto.constant.ListUtils
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.view.HeadLineView
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.params.RelativeParams
import com.pelrotia.matchmaker.widget.base.widget.BaseWidget
import com.pelrotia.matchmaker.widget.widgetimpl.viewmodel.HeadLineViewModel

/**
 * 跑马灯
 */
class HeadLineWidget(activity: FragmentActivity?) : BaseWidget<HeadLineViewModel>(activity) {

    var mHeadLineView: HeadLineView? = null

    /**
     * Full width, with a height that wraps the headline content.
     */
    override fun getLayoutParams(): BaseWidgetParams? {
        return RelativeParams.Builder()
            .heightDp(ViewGroup.LayoutParams.WRAP_CONTENT)
            .widthDp(ViewGroup.LayoutParams.MATCH_PARENT)
            .build()
    }

    override fun getViewLayout(): Int {
        return R.layout.widget_headline_layout
    }

    override fun initView() {
        mHeadLineView = this.findView(R.id.head_line_view)
    }

    /**
     * Hosts other than the main tab and family chat get no guide entry and no saved history. Only
     * that branch passes true to configDataSource.
     */
    override fun initListener() {
        mHeadLineView?.setGuideClickListener {
            EventLogger.logSimpleClick("b_headlines")
            HeadLineGuideDialog.create().showDialog(widgetContext.supportFragmentManager)
        }
        if (widgetContext is MainTabActivity) {
            mViewModel?.configDataSource(0,false)//普通
        } else if (widgetContext is FamilyChatActivity) {
            mViewModel?.configDataSource(2,false)
            mHeadLineView?.guideViewGone()
            mHeadLineView?.setSaveHistory(false)
        } else{
            mHeadLineView?.guideViewGone()
            mViewModel?.configDataSource(-1,true)
            mHeadLineView?.setSaveHistory(false)
        }
    }

    override fun initData() {
        // Returns before observing, so this widget makes no headline request.
        if (UserManager.defaultTabIndex == 0) {
            mHeadLineView?.visibility = View.GONE
            return
        }
        // On the main tab the TV layout is shown before any data arrives.
        if (widgetContext is MainTabActivity) {
            mHeadLineView?.setTVLayoutParentVisible()
        }
        observe(mViewModel?.getHeadLineInfo()) {
            // A null result keeps the bar visible on the main tab but hides it on every other
            // host.
            if (null == it) {
                if (widgetContext is MainTabActivity) {
                    mHeadLineView?.visibility = View.VISIBLE
                    mHeadLineView?.setTVLayoutParentVisible()
                } else{
                    mHeadLineView?.visibility = View.GONE
                }
                return@observe
            }
            // Rechecked on every emission. When the index is 0, the bar is hidden and the view
            // model is destroyed.
            if (UserManager.defaultTabIndex == 0) {
                mHeadLineView?.visibility = View.GONE
                mViewModel?.onDestroy()
                return@observe
            }
            if (widgetContext is FamilyChatActivity) {
                EventLogger.logSimpleClick("familygroup_tv")
            }
            mHeadLineView?.visibility = View.VISIBLE
            // Empty lists are skipped, so each queue keeps its current content.
            if (!ListUtils.isEmpty(it.tvList)) {
                mHeadLineView?.pushTVLineQueue(it.tvList)
            }
            if (!ListUtils.isEmpty(it.newsList)) {
                mHeadLineView?.pushHeadLineQueue(it.newsList)
            }
        }
        // Only these two hosts request data here. Other hosts issue no request from this widget.
        if (widgetContext is MainTabActivity) {
            mViewModel?.getHeadLineData(1)
        } else if (widgetContext is FamilyChatActivity) {
            mViewModel?.getHeadLineData(2)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() {
        // Ends the view model's headline work when the host lifecycle is destroyed.
        mViewModel?.onDestroy()
    }

    override fun resetStatus() {
        mHeadLineView?.resetLayout()
    }


}
