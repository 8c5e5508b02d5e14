package com.pelrotia.matchmaker.hongniang.activity.reciverman

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityReceiveVideoBinding
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.StringUtils

/**
 * 收到对方的视频邀请：显示头像、名字、年龄和城市，同意即向对方发起视频通话，取消则关闭
 */
class ReceiveVideoActivity : BaseMVVMActivity<ActivityReceiveVideoBinding, ReceiveVideoModel>() {
    private var remoteUid: String? = null

    interface ReceiveVideoCallback {
        fun cancel()

        fun onAgree()
    }

    object Launcher {
        fun start(
            activity: Activity?, uid: String?, location: String?, photo: String?, name: String?,
            age: Int, isFree: Boolean
        ) {
            if (activity == null || StringUtils.isEmpty(uid)) {
                return
            }
            val intent = Intent(activity, ReceiveVideoActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("location", location)
            intent.putExtra("photo", photo)
            intent.putExtra("name", name)
            intent.putExtra("age", age)
            intent.putExtra("isFree", isFree)
            activity.startActivity(intent)
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_receive_video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteUid = intent.getStringExtra("uid")
        val name = intent.getStringExtra("name")
        val age = intent.getIntExtra("age", 0)
        val location = intent.getStringExtra("location")
        val photo = intent.getStringExtra("photo")
        val isFree = intent.getBooleanExtra("isFree", false)

        getViewModel().title.value = if (age > 0) "$name ${age}岁" else name
        getViewModel().subtitle.value = if (isFree) "${location ?: ""} 本次免费" else location
        getViewModel().isLoading.value = StringUtils.isNotEmpty(photo)
        getBinding().receiveVideoModel = getViewModel()
        getBinding().listener = object : ReceiveVideoCallback {
            override fun cancel() {
                finish()
            }

            override fun onAgree() {
                VideoCallActivity.startCall(this@ReceiveVideoActivity, remoteUid)
                finish()
            }
        }
        if (StringUtils.isNotEmpty(photo)) {
            ImageLoader.loadImage(photo, 0, getBinding().coverImage)
        }
    }
}
