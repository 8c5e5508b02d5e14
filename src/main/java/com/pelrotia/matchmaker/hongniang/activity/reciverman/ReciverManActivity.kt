package com.pelrotia.matchmaker.hongniang.activity.reciverman

import android.app.Activity
import android.os.Bundle
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityReciverManBinding

/**
 * 来电接听页：拒绝或接听后关闭，结果交给打开它的页面
 */
class ReciverManActivity : BaseMVVMActivity<ActivityReciverManBinding, ReciverManModel>() {

    interface PermissionCallback {
        fun onReject()

        fun onAccept()
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_reciver_man
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBinding().model = getViewModel()
        getBinding().listener = object : PermissionCallback {
            override fun onReject() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            override fun onAccept() {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
