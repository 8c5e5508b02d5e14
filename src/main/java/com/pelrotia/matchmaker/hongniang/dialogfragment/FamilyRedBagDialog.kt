/*
 * Shows a dialog that recommends a family group, displaying its avatar, name, text, member count,
 * an optional label and the share of members matching the current user's sex, and lets the user
 * open that family's chat as a guest. The show() factory packs the scene and family bean into the
 * fragment arguments, and initData reads them back under the same keys. initData fills views that
 * initView must already have bound. The scene value chooses which event names are logged on
 * display and on the go-to-family click. findCachedView caches lookups by id, and onDestroyView
 * clears that cache.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelrotia.matchmaker.bean.EntrancePopWindowBean
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.xintian.R

class FamilyRedBagDialog : BaseDialogFragment() {
    private lateinit var familyInfo: EntrancePopWindowBean
    /**
     * Defaults to 1. Scene 1 logs the "family_recommend" events, and any other value logs the
     * "familypage_recommend" variants.
     */
    private var showScene = 1

    companion object {
        /**
         * The bundle keys here must match the ones read in initData.
         */
        fun show(activity: AppCompatActivity, scene: Int, familyInfo: EntrancePopWindowBean) {
            val dialogFragment = FamilyRedBagDialog()
            val bundle = Bundle()
            bundle.putInt("show_scene", scene)
            bundle.putSerializable("familyInfo", familyInfo)
            dialogFragment.arguments = bundle
            dialogFragment.showDialog(activity.supportFragmentManager)
        }
    }


    override fun initData() {
        // Requires the arguments set by show(). If they are missing, this cast throws.
        familyInfo = arguments?.getSerializable("familyInfo") as EntrancePopWindowBean
        showScene = arguments?.getInt("show_scene", 1)!!
        ImageLoader.loadUrl(activity, familyInfo.icon, mIvFamilyAvatar)
        mTvFamilyName.text = familyInfo.name
        mTvContent.text = familyInfo.upWindowText
        // An empty result hides the ratio view instead of showing a blank label.
        val rateText = getSexRate()
        if (StringUtils.isEmpty(rateText)) {
            mTvSexRate.visibility = View.GONE
        } else {
            mTvSexRate.visibility = View.VISIBLE
            mTvSexRate.text = rateText
        }
        mTvMemberCount.text = "${familyInfo.count}人"
        if (StringUtils.isNotEmpty(familyInfo.bigLabel)) {
            mTvNearFamily.visibility = View.VISIBLE
            mTvNearFamily.text = familyInfo.bigLabel
        } else {
            mTvNearFamily.visibility = View.GONE
        }
        EventLogger.logSimpleClick(if (showScene == 1) "family_recommend" else "familypage_recommend")
    }

    /**
     * Returns the percentage of members who share the user's sex, using integer division that
     * truncates. For example, with count 8 and femaleCount 3 for a female user, 300 / 8 gives
     * "37%". It returns "" when count is 0, which avoids dividing by zero, or when the matching
     * count is 0.
     */
    private fun getSexRate(): String {
        if (familyInfo.count == 0) {
            return ""
        }
        return if (UserManager.isFemale()) {
            if (familyInfo.femaleCount == 0) {
                ""
            } else {
                "${familyInfo.femaleCount * 100 / familyInfo.count}%"
            }
        } else {
            if (familyInfo.maleCount == 0) {
                ""
            } else {
                "${familyInfo.maleCount * 100 / familyInfo.count}%"
            }
        }
    }

    override fun initListener() {
        mTvGoFamily.setOnClickListener {
            // The click does nothing if the fragment is no longer attached to an activity.
            activity?.also {
                EventLogger.logSimpleClick(if (showScene == 1) "click_family_recommend" else "click_familypage_recommend")
                FamilyChatActivity.startAsGuest(it, familyInfo.familyId, familyInfo.name, true)
                dismiss()
            }
        }
        mIvClose.setOnClickListener {
            dismiss()
        }
    }

    override fun initView(view: View?) {
        // Throws if the view is null, so the later calls can use view without a null check.
        mIvClose = view?.findViewById<ImageView>(R.id.iv_dialog_close)!!
        mTvContent = view.findViewById(R.id.tv_look_send_redbag)
        mTvGoFamily = view.findViewById(R.id.tv_go_family)
        mTvNearFamily = view.findViewById(R.id.tv_nearby_familty)
        mTvFamilyName = view.findViewById(R.id.tv_family_name)
        mIvFamilyAvatar = view.findViewById(R.id.iv_family_avatar)
        mTvSexRate = view.findViewById(R.id.tv_sex_rate)
        mTvMemberCount = view.findViewById(R.id.tv_member_count)
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.dialog_family_redbag_layout, null)
    }

    private lateinit var mIvClose: ImageView
    private lateinit var mTvContent: TextView
    private lateinit var mIvFamilyAvatar: RoundedImageView
    private lateinit var mTvGoFamily: TextView
    private lateinit var mTvNearFamily: TextView
    private lateinit var mTvFamilyName: TextView
    private lateinit var mTvSexRate: TextView
    private lateinit var mTvMemberCount: TextView


    val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Checks the cache first. On a miss it searches the fragment's root view and stores only
     * non-null results. It returns null if the view has not been created yet or the id is absent.
     */
    fun findCachedView(viewId: Int): View? {
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = this.view?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view ?: null
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops the cache from handing back views from a destroyed hierarchy after
        // the view is recreated.
        clearViewCache()
    }
}
