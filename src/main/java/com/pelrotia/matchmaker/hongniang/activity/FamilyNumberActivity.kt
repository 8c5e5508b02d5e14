/*
 * Shows a family's members in a scrolling tab screen, optionally with a second tab for guests, and
 * lets the list be filtered through a popup. The two companion starters pass either a family id
 * with guests turned off, or a whole FamilyReponse with guests left on by default. onLoadTabs
 * reads those extras, fills familyReponse and familyId, and gives each tab a FamilyNumFragment
 * whose bundle carries the response or the id. The filter root and header views sit outside the
 * tabs and are toggled by onLoadTabs and onTabChanged.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talvetra.framework.base.BaseScrollTabGroupActivity
import com.talvetra.framework.base.BaseTabOptionFragment
import com.talvetra.framework.base.tabinfo.FragmentTabInfo
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyReponse
import com.pelrotia.matchmaker.hongniang.familydetial.FamilyNumFragment
import com.pelrotia.matchmaker.hongniang.familydetial.FilterPopupWindow
import com.pelrotia.matchmaker.hongniang.view.TextUnNumTabInfo
import com.pelrotia.matchmaker.util.StatUtil

class FamilyNumberActivity : BaseScrollTabGroupActivity() {
   /**
    * Stays null unless the activity was started with a response; it decides whether tab bundles
    * carry the response or only the id, and whether the filter root is hidden in onCreate.
    */
   var familyReponse: FamilyReponse? = null
   /**
    * Overwritten in onLoadTabs, from the response when there is one, otherwise from the "familyId"
    * extra, which leaves it null if that extra is missing.
    */
   var familyId: String? = ""

    companion object{
        @JvmStatic
        fun startWithFamilyId(activity: Activity, requestCode: Int, familyId: String = "") {
            val intent = Intent(activity, FamilyNumberActivity::class.java)
            intent.putExtra("familyId", familyId)
            // showGuest false makes onLoadTabs build only the member tab and hide the two header
            // text views.
            intent.putExtra("showGuest",false)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startWithResponse(activity: Activity, requestCode: Int, familyReponse: FamilyReponse?) {
            val intent = Intent(activity, FamilyNumberActivity::class.java)
            // A null response adds no extra, and showGuest is never set here, so onLoadTabs falls
            // back to its default of true and builds both tabs.
            familyReponse?.let { intent.putExtra("familyResonse", it) }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_family_member
    }

    override fun onLoadTabs(): MutableList<out FragmentTabInfo> {
        // The key "familyResonse" must match the one written in startWithResponse, or the response
        // is never read.
        if (intent.getSerializableExtra("familyResonse") != null) {
            familyReponse = intent.getSerializableExtra("familyResonse") as FamilyReponse
        }
        if (familyReponse != null) {
            familyId = familyReponse?.familyId
        } else {
            familyId = intent.getStringExtra("familyId")
        }
        val showGuest = intent.getBooleanExtra("showGuest", true)
       val mTabInfos: MutableList<FragmentTabInfo>
        // activity里面的tab
        val memberBundle = Bundle()
        // A bundle holds either the response or the id under "familyid", never both.
        if (familyReponse == null) {
            memberBundle.putSerializable("familyid", familyId)
        } else {
            memberBundle.putSerializable("familyReponse", familyReponse)
        }
        // showActive copies showGuest, so a screen opened by id alone tells the member list false.
        memberBundle.putSerializable("showActive", showGuest)
        memberBundle.putSerializable("IS_GUEST", false)
        val guestBundle = Bundle()
        if (familyReponse == null) {
            guestBundle.putSerializable("familyid", familyId)
        } else {
            guestBundle.putSerializable("familyReponse", familyReponse)
        }
        // The guest bundle marks the guest list and carries no showActive flag.
        guestBundle.putSerializable("IS_GUEST", true)
        if (showGuest) {
            mTabInfos = arrayListOf<FragmentTabInfo>(
                TextUnNumTabInfo("家族成员", FamilyNumFragment::class.java, memberBundle),
                TextUnNumTabInfo("游客", FamilyNumFragment::class.java, guestBundle)
            )
        } else {
            findViewById<TextView>(R.id.tv_group_huoyue_week).visibility = View.GONE
            findViewById<TextView>(R.id.tv_group_huoyue_title).visibility = View.GONE
            mTabInfos = arrayListOf<FragmentTabInfo>(
                TextUnNumTabInfo("家族成员", FamilyNumFragment::class.java, memberBundle)
            )
        }
        return mTabInfos
    }

    override fun onTabChanged(index: Int, fragment: BaseTabOptionFragment?) {
        if (index == 0) {
            // Index 0 is the member tab in both tab lists, so the filter root and header views
            // show only there and hide on the guest tab.
            findViewById<LinearLayout>(R.id.iv_menber_tip_root).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_group_huoyue_week).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_group_huoyue_title).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.iv_menber_tip_root).visibility = View.GONE
            findViewById<TextView>(R.id.tv_group_huoyue_week).visibility = View.GONE
            findViewById<TextView>(R.id.tv_group_huoyue_title).visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.iv_group_member_back).setOnClickListener {
            finish()
            StatUtil.logSimpleClick("familymember_admin_return")
        }
        findViewById<LinearLayout>(R.id.iv_menber_tip_root).setOnClickListener {
            // A new popup is built on each tap; its item callback sets the filter label and passes
            // the chosen type only when the current tab is a FamilyNumFragment.
            val window = FilterPopupWindow(this)
            StatUtil.logSimpleClick("c_familynum_choice")
            window.showAsDropDown(findViewById<LinearLayout>(R.id.iv_menber_tip_root), 0, 0, Gravity.END);
            window.setItemClick { title: String, type: Int ->
                findViewById<TextView>(R.id.family_menber_sx_te).text = title
                val fragment = getCurrentFragment()
                if (fragment is FamilyNumFragment) {
                    fragment.setFilterType(type)
                }
            }
        }
        StatUtil.logSimpleClick("p_familynum")
        // When no response was passed, the filter root starts hidden.
        if (familyReponse==null){
            findViewById<LinearLayout>(R.id.iv_menber_tip_root).visibility = View.GONE
        }
    }

    /**
     * The cast holds because every tab from onLoadTabs is a TextUnNumTabInfo; valid indexes are 0,
     * plus 1 only when guests are shown.
     */
    fun updateTabTitle(index: Int, text: String) {
        (tabs.get(index) as TextUnNumTabInfo).title = text
    }
}
