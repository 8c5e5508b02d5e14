/*
 * Shows a dialog with a family's avatar, name, member count and share of female members, and
 * passes taps on the join button to a callback set by the caller. The family travels as a
 * serializable fragment argument, and initData reads it back to fill the views. The lateinit view
 * fields must be bound by initView before initData or initListener uses them, or the access
 * throws.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelrotia.matchmaker.hongniang.bean.FamilyInfoBean
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.xintian.R
import java.text.NumberFormat

class FamilyGuestDialog : BaseDialogFragment() {

    private var familyInfo: FamilyInfoBean? = null

    private lateinit var mIvClose: ImageView
    private lateinit var mTvContent: TextView
    private lateinit var mIvFamilyAvator: ImageView
    private lateinit var mTvGoFamily: TextView
    private lateinit var mTvNearFamily: TextView
    private lateinit var mTvFamilyName: TextView
    private lateinit var mTvSexRate: TextView
    private lateinit var mTvMemberCount: TextView

    private var mItemClick: (() -> Unit)? = null

    companion object {
        /**
         * Stores the family in the arguments and shows the dialog right away, then returns it so
         * the caller can still attach a callback with setItemClick.
         */
        fun newInstance(activity: AppCompatActivity, familyInfo: FamilyInfoBean): FamilyGuestDialog {
            val bundle = Bundle()
            bundle.putSerializable("familyInfo", familyInfo)
            val dialog = FamilyGuestDialog()
            dialog.arguments = bundle
            dialog.showDialog(activity.supportFragmentManager)
            return dialog
        }
    }

    override fun initData() {
        // If the argument is missing, the method returns early and the views keep their layout
        // defaults.
        familyInfo = arguments?.getSerializable("familyInfo") as FamilyInfoBean?
        if (familyInfo == null) {
            return
        }
        ImageLoader.loadUrl(activity, familyInfo?.avatar, mIvFamilyAvator)
        mTvFamilyName.text = familyInfo?.name
        mTvMemberCount.text = "${familyInfo?.count}人"
        // Computes the female share with float division, so femaleCount 3 of count 4 gives 0.75.
        // With no fraction digits allowed, that becomes "75" and is shown as "75%女生".
        val numRate: Float = familyInfo!!.femaleCount.toFloat() / familyInfo!!.count
        val format: NumberFormat = NumberFormat.getInstance()
        format.maximumFractionDigits = 0
        val rate = format.format(numRate * 100)
        mTvSexRate.text = "${rate}%女生"
        mTvGoFamily.text = "申请加入"
        mTvContent.text = "欢迎你的加入"

    }

    override fun initListener() {
        // The callback is read at tap time, so setting it after the dialog is shown still works,
        // and a null callback makes the tap do nothing.
        mTvGoFamily.setOnClickListener { mItemClick?.invoke() }
        mIvClose.setOnClickListener { dismiss() }
    }

    override fun initView(view: View?) {
        mIvClose = view!!.findViewById(R.id.iv_dialog_close)
        mTvContent = view.findViewById(com.pelrotia.matchmaker.R.id.tv_look_send_redbag)
        mTvGoFamily = view.findViewById(com.pelrotia.matchmaker.R.id.tv_go_family)
        mTvNearFamily = view.findViewById(com.pelrotia.matchmaker.R.id.tv_nearby_familty)
        mTvFamilyName = view.findViewById(R.id.tv_family_name)
        mIvFamilyAvator = view.findViewById(R.id.iv_family_avatar)
        mTvSexRate = view.findViewById(com.pelrotia.matchmaker.R.id.tv_sex_rate)
        mTvMemberCount = view.findViewById(com.pelrotia.matchmaker.R.id.tv_member_count)
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        // The layout is inflated with no parent, so the root layout parameters in the XML are not
        // applied at this point.
        return inflater!!.inflate(com.pelrotia.matchmaker.R.layout.dialog_family_redbag_layout, null)
    }

    fun setItemClick(itemClick: () -> Unit) {
        mItemClick = itemClick
    }
}
