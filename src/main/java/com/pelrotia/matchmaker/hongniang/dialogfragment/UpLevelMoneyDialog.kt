package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.R

/**
 * 财富等级提升通知：显示升到的等级，点关闭或按钮即消失
 */
class UpLevelMoneyDialog : BaseDialogFragment() {

    companion object {
        fun show(activity: FragmentActivity, wealthLv: String?) {
            val args = Bundle()
            UpLevelMoneyDialog().apply {
                args.putString("wealthLv", wealthLv)
                arguments = args
                showDialog(activity.supportFragmentManager)
            }
        }
    }

    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvLevel: TextView? = null
    private var tvGo: TextView? = null

    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.layout_dialog_money_level, null)
    }

    override fun initView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_dialog_close)
        tvTitle = view?.findViewById(R.id.tv_notice_title)
        tvLevel = view?.findViewById(R.id.tv_last)
        tvGo = view?.findViewById(R.id.tv_go)
    }

    override fun initListener() {
        ivClose?.setOnClickListener { dismiss() }
        tvGo?.setOnClickListener { dismiss() }
    }

    override fun initData() {
        val wealthLv = arguments?.getString("wealthLv") ?: ""
        tvTitle?.text = "财富等级提升"
        tvLevel?.text = "恭喜升至 Lv.$wealthLv"
    }
}
