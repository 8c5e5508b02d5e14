package com.pelrotia.matchmaker.hongniang.familydetial

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyReponse
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.FamilyDetailBinding
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.familychat.FamilyChatActivity
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.view.LoadingDialog

/**
 * 家族资料页（goto://FamilyDetial_Page_Protocol，extra "familyId"）：家族信息与成员，可申请加入。
 */
class FamilyDetailNewActivity : BaseMVVMActivity<FamilyDetailBinding, FamilyDetailNewViewModel>() {

    private var familyId: String = ""
    private var familyName: String? = null
    private lateinit var memberAdapter: FamilyMemberAdapter

    companion object {
        @JvmStatic
        fun start(activity: Activity?, familyId: String?) {
            if (activity == null || familyId.isNullOrEmpty()) return
            val intent = Intent(activity, FamilyDetailNewActivity::class.java)
            intent.putExtra("familyId", familyId)
            activity.startActivity(intent)
        }
    }

    override fun initLayoutId(): Int = R.layout.activity_family_detial_new

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        familyId = intent.getStringExtra("familyId") ?: ""

        memberAdapter = FamilyMemberAdapter(this)
        memberAdapter.setItemCallBack { member, _ ->
            PersonProfilerActivity.launch(this, member.uid)
        }
        binding.rvOnline.layoutManager = GridLayoutManager(this, 5)
        binding.rvOnline.adapter = memberAdapter
        binding.tvClose.setOnClickListener { finish() }
        binding.llBottom.setOnClickListener { viewModel.addFamily(familyId) }

        viewModel.familyReponse.observe(this, Observer { showFamily(it) })
        viewModel.showLoading.observe(this, Observer { showing ->
            if (showing) LoadingDialog.showLoading(this) else LoadingDialog.dismissLoading()
        })
        viewModel.error.observe(this, Observer { message -> if (!message.isNullOrEmpty()) ToastUtil.show(message) })
        viewModel.finish.observe(this, Observer { if (it) finish() })
        viewModel.addFamily.observe(this, Observer { applied ->
            if (!applied) ToastUtil.show("申请失败")
        })
        viewModel.autoAddFamily.observe(this, Observer { joined ->
            if (joined) {
                FamilyChatActivity.start(this, familyId, familyName)
                finish()
            } else {
                ToastUtil.show("申请已发送，等待族长审核")
            }
        })
        viewModel.getData(familyId)
    }

    private fun showFamily(family: FamilyReponse?) {
        if (family == null) {
            binding.rlEmpty.visibility = View.VISIBLE
            return
        }
        binding.rlEmpty.visibility = View.GONE
        familyName = family.name
        binding.tvHnName.text = family.name
        binding.tvRoomText.text = family.declaration
        binding.tvNumPerson.text = "${family.count}"
        ImageLoader.loadUrlWithPlaceholder(this, family.avatar, binding.ivAvatar, R.drawable.avatar_default_all_nv)
        family.familyMember?.let { memberAdapter.setData(ArrayList(it), false) }
    }
}
