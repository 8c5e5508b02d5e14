/*
 * Shows a two-tab invite screen in which both tabs use ChoiceListInviteFragment and differ only by
 * the bundle's "type", 0 for "最近" and 1 for "好友". The family id, avatar and description are read
 * from the launching intent and copied into each tab's bundle. start() puts those extras, and the
 * toolbar back button closes the screen.
 */
package com.pelrotia.matchmaker.hongniang

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talvetra.framework.base.tabinfo.FragmentTabInfo
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.GameBaseScrollTabGroupActivity
import com.pelrotia.matchmaker.hongniang.fragment.ChoiceListInviteFragment
import com.pelrotia.matchmaker.hongniang.view.TextHintTab
import com.pelrotia.matchmaker.hongniang.view.ToolBarView

/**
 * 家族号邀请页面
 */
class FamilyNumberChoiceActivity : GameBaseScrollTabGroupActivity() {
    override fun onLoadTabs(): MutableList<out FragmentTabInfo> {
        // Every slot must be filled before requireNoNulls, which throws IllegalArgumentException
        // if any entry is still null.
        val tabInfos = arrayOfNulls<FragmentTabInfo>(2)
        val recentBundle = Bundle().apply {
            putInt("type", 0)
            putString("familyId",intent.getStringExtra("familyId"))
            putString("familyAvatar",intent.getStringExtra("familyAvatar"))
            putString("familyDes",intent.getStringExtra("familyDes"))
        }
        tabInfos[0] = TextHintTab("最近", ChoiceListInviteFragment::class.java, recentBundle)
        val friendsBundle = Bundle().apply {
            putInt("type", 1)
            putString("familyId",intent.getStringExtra("familyId"))
            putString("familyAvatar",intent.getStringExtra("familyAvatar"))
            putString("familyDes",intent.getStringExtra("familyDes"))
        }
        tabInfos[1] = TextHintTab("好友", ChoiceListInviteFragment::class.java, friendsBundle)
        return tabInfos.requireNoNulls().toMutableList()
    }

    override fun getLayout(): Int {
        return R.layout.activity_family_number_choice2
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // findViewById returns a platform type here, so a missing view would throw a
        // NullPointerException at the listener call.
        val toolbar_famliy = findViewById<ToolBarView>(R.id.toolbar_famliy)
        toolbar_famliy.setOnBackClickListener{
            onBackClick()
        }

    }
    private fun onBackClick() {
        finish()
    }

    companion object{
        fun start(context: Activity, familyId: String?,familyAvatar: String?,familyDes:String?) {
            val intent = Intent()
            intent.putExtra("familyId",familyId)
            intent.putExtra("familyAvatar", familyAvatar)
            intent.putExtra("familyDes", familyDes)
            intent.setClass(context, FamilyNumberChoiceActivity::class.java)
            // A negative request code means no result is delivered back to the caller, so this
            // behaves like a plain startActivity.
            context.startActivityForResult(intent,-1)
        }
    }
}
