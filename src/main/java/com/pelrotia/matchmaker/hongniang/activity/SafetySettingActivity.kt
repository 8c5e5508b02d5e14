/*
 * Lists the security-protocol entries from the user's cached data config and opens the one the
 * user taps. onCreate reads the list and closes the screen at once if any link of the config chain
 * is null. Otherwise it binds each entry to a row labelled with the entry's name. Tapping the
 * privacy-policy entry opens a fixed policy URL in the in-app web view, and every other entry
 * passes its own gotoUrl to the app's URI router.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.os.Bundle

import androidx.lifecycle.LifecycleObserver

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.DataConfigBean
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
import com.pelrotia.matchmaker.mk.MomoMKWebActivity

import kotlinx.android.synthetic.main.activity_safety_setting.*

class SafetySettingActivity : HnBaseActivity() {
    override fun reloadData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safety_setting)
        lifecycle.addObserver(object : LifecycleObserver {})

        title = "设置"
        setTitleBarEnabled(false)
        val list = UserManager.getInstance().dataConfig
                ?.setting
                ?.securityProtocol
        // An empty but non-null list is not caught here; it gives an empty screen rather than
        // closing it.
        if (list == null) {
            // 如果配置为空 直接finish
            finish()
        } else {
            val adapter = object : BaseQuickAdapter<DataConfigBean.SecurityProtocol, BaseViewHolder>(R.layout.item_setting_forset, list) {

                override fun convert(helper: BaseViewHolder?, item: DataConfigBean.SecurityProtocol?) {
                    val settingItemView = helper?.getView<CustomSettingItemView>(R.id.setting_user_logout)
                    settingItemView?.setLeftText(item?.name)
                    settingItemView?.setOnClickListener {
                        // Matching is on the display name. A null name compares unequal and falls
                        // through to the router, and the privacy entry's own gotoUrl is never
                        // used.
                        if (item?.name.equals("隐私协议")) {
                            // 打开隐私协议
                            MomoMKWebActivity.start(baseActivity, MatchmakerConstants.PRIVACY_POLICY_URL)
                        } else {
                            NotifyActionRouter.handleUri(baseActivity, item?.gotoUrl)
                        }
                    }
                }
            }
            // The adapter already holds the list when it is built, so this call only asks for a
            // redraw of the rows that are already bound.
            recyclerview.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }
}
