/*
 * Shows a dialog of three verification steps (avatar, real person, real name), each with a button
 * styled from a status fetched from the server. initView stores the buttons, initListener wires
 * their clicks, and initData requests the status, whose reply restyles the buttons. Each click
 * opens the matching activity and dismisses the dialog, but the real-person step stays blocked
 * while the avatar button is still clickable.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.ApproveInfo
import com.pelrotia.matchmaker.hongniang.activity.RealNameActivity
import com.pelrotia.matchmaker.hongniang.activity.RealPersonAuthActivity
import com.pelrotia.matchmaker.hongniang.activity.UserAvatarActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils

class PersonVideoAuthDialog : BaseDialogFragment() {
    /**
     * These stay null until initView fills them; every use goes through safe calls, so a missing
     * view just skips its update or listener.
     */
    private var mIvClose: ImageView? = null
    private var mTvAuthAvatar: TextView? = null
    private var mTvAuthRealPerson: TextView? = null
    private var mTvAuthRealName: TextView? = null

    override fun initData() {
        getApproveInfo()
    }

    private fun getApproveInfo() {
        ApiHelper.getApiService().approveGuide("")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(
                { data: ApproveInfo? -> if (isAdded) showApproveStatus(data) },
                { err -> showErrorMessage(err) }
            )
    }

    /**
     * A null reply shows a failure toast and leaves the buttons as they are. For each step, a
     * status equal to "1" gives the verified label, complete styling and a non-clickable button;
     * any other value gives the go-verify label and makes the button clickable.
     */
    private fun showApproveStatus(approveInfo: ApproveInfo?) {
        if (approveInfo == null) {
            ToastUtil.show("获取认证信息失败")
            return
        }
        if (StringUtils.isEqual(approveInfo.avatarStatus, "1")) {
            // onRealPersonAuthClick reads this flag. setOnClickListener makes a view clickable, so
            // this false would be undone if initListener ran after the reply.
            mTvAuthAvatar?.isClickable = false
            mTvAuthAvatar?.text = "已认证"
            mTvAuthAvatar?.setTextColor(resources.getColor(R.color.hn_color_cloudyBlue))
            mTvAuthAvatar?.background = resources.getDrawable(R.drawable.bg_ele_for_complete, null)
        } else {
            mTvAuthAvatar?.text = "去认证"
            mTvAuthAvatar?.isClickable = true
            mTvAuthAvatar?.setTextColor(resources.getColor(R.color.hn_new_home_table_selected_1))
            mTvAuthAvatar?.background = resources.getDrawable(R.drawable.bg_ele_for, null)
        }

        if (StringUtils.isEqual(approveInfo.realPersonStatus, "1")) {
            mTvAuthRealPerson?.text = "已认证"
            mTvAuthRealPerson?.isClickable = false
            mTvAuthRealPerson?.setTextColor(resources.getColor(R.color.hn_color_cloudyBlue))
            mTvAuthRealPerson?.background = resources.getDrawable(R.drawable.bg_ele_for_complete, null)
        } else {
            mTvAuthRealPerson?.text = "去认证"
            mTvAuthRealPerson?.isClickable = true
            mTvAuthRealPerson?.setTextColor(resources.getColor(R.color.hn_new_home_table_selected_1))
            mTvAuthRealPerson?.background = resources.getDrawable(R.drawable.bg_ele_for, null)
        }

        if (StringUtils.isEqual(approveInfo.realNameStatus, "1")) {
            mTvAuthRealName?.text = "已认证"
            mTvAuthRealName?.isClickable = false
            mTvAuthRealName?.setTextColor(resources.getColor(R.color.hn_color_cloudyBlue))
            mTvAuthRealName?.background = resources.getDrawable(R.drawable.bg_ele_for_complete, null)
        } else {
            mTvAuthRealName?.text = "去认证"
            mTvAuthRealName?.isClickable = true
            mTvAuthRealName?.setTextColor(resources.getColor(R.color.hn_new_home_table_selected_1))
            mTvAuthRealName?.background = resources.getDrawable(R.drawable.bg_ele_for, null)
        }
    }

    private fun showErrorMessage(throwable: Throwable?) {
        ToastUtil.show(throwable?.message)
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.dialog_person_video_auth_layout, null)
    }

    override fun initView(contentView: View?) {
        mIvClose = contentView?.findViewById<ImageView>(com.pelrotia.xintian.R.id.iv_dialog_close)
        mTvAuthAvatar = contentView?.findViewById(R.id.tv_go_auth_avatar)
        mTvAuthRealPerson = contentView?.findViewById(R.id.tv_go_auth_realperson)
        mTvAuthRealName = contentView?.findViewById(R.id.tv_go_auth_tv_auth_realname)
    }

    override fun initListener() {
        mIvClose?.setOnClickListener { view -> onCloseClick(view) }
        mTvAuthAvatar?.setOnClickListener { view -> onAvatarAuthClick(view) }
        mTvAuthRealPerson?.setOnClickListener { view -> onRealPersonAuthClick(view) }
        mTvAuthRealName?.setOnClickListener { view -> onRealNameAuthClick(view) }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onAvatarAuthClick(v: View) {
        // The avatar screen gets an empty source, unlike the other two steps, which pass a tag.
        UserAvatarActivity.launchFromSource(activity, "")
        dismiss()
    }

    private fun onRealPersonAuthClick(v: View) {
        // A still clickable avatar button means the avatar is not verified yet
        if (mTvAuthAvatar?.isClickable == true) {
            // Example: avatarStatus came back as "0", so the avatar button is still clickable;
            // this toast shows and the dialog stays open.
            ToastUtil.show("请完成上传头像")
            return
        }
        // requireActivity throws if the dialog is detached, while the other handlers pass the
        // nullable activity.
        RealPersonAuthActivity.start(requireActivity(), "realpersontag", 1)
        dismiss()
    }

    private fun onRealNameAuthClick(v: View) {
        val intent = Intent(activity, RealNameActivity::class.java)
        intent.putExtra("innerSource", "realnametag")
        startActivity(intent)
        // The dialog closes only after the next screen has been started.
        dismiss()
    }

    companion object {
        fun show(activity: FragmentActivity) {
            // Each call builds a new instance and hands it to the activity's support fragment
            // manager.
            PersonVideoAuthDialog().showDialog(activity.supportFragmentManager)
        }
    }

}
