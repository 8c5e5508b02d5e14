package com.pelrotia.matchmaker.hongniang.activity.chatcamera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.Photo
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityChatCameraSendConfirmBinding

/**
 * 拍照后的确认页：显示照片，发送时把拍照页的结果原样交回，重拍时以取消返回
 */
class ChatCameraSendConfirmActivity : BaseMVVMActivity<ActivityChatCameraSendConfirmBinding, ChatCameraSendConfirmViewModel>() {

    interface ChatCameraSendConfirmCallback {
        fun onConfirm()
        fun onRetake()
    }

    companion object {
        /**
         * data 是拍照页的结果（selectedPhotos、isRaw），确认后作为本页结果返回
         */
        @JvmStatic
        fun start(activity: Activity, data: Intent, requestCode: Int) {
            val intent = Intent(activity, ChatCameraSendConfirmActivity::class.java)
            intent.putExtras(data)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initLayoutId(): Int = R.layout.activity_chat_camera_send_confirm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val photos = intent.getParcelableArrayListExtra<Photo>("selectedPhotos")
        viewModel.imageUrl.value = photos?.firstOrNull()?.tempPath
        binding.setViewModel(viewModel)
        binding.setListener(object : ChatCameraSendConfirmCallback {
            override fun onConfirm() {
                val data = Intent()
                intent.extras?.let { data.putExtras(it) }
                setResult(Activity.RESULT_OK, data)
                finish()
            }

            override fun onRetake() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })
    }
}
