/*
 * Asks the user to upload a voice signature, with wording chosen by a scene code, and offers a
 * button to go do it. show stores the scene in the arguments and shows the dialog on the
 * activity's support fragment manager; initData reads it back.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pelrotia.matchmaker.hongniang.activity.VoiceIntroduceActivity
import com.pelrotia.xintian.R

class AudioAuthDialog : BaseDialogFragment() {
    private var mIvClose: ImageView? = null
    private var mTvGoAuth: TextView? = null
    private var mTvDesc: TextView? = null
    private var scene: Int = 0

    companion object {
        fun show(activity: AppCompatActivity, scene: Int) {
            var dialog = AudioAuthDialog()
            val bundle = Bundle()
            bundle.putInt("scene", scene)
            dialog.arguments = bundle
            dialog.showDialog(activity.supportFragmentManager)
        }
    }

    override fun initData() {
        // requireArguments throws if the dialog was built without show; a missing key reads as 0.
        scene = requireArguments().getInt("scene")
        // Scenes 1 and 4 get the greeting wording, 2 and 3 the messaging wording; any other value,
        // including 0, leaves the layout's text.
        when (scene) {
            1, 4 -> {
                mTvDesc?.text = "上传语音签名后才可打招呼"
            }
            2, 3 -> {
                mTvDesc?.text = "上传语音签名后才可发消息"
            }
        }
    }

    override fun initListener() {
        mTvGoAuth?.setOnClickListener {
            // Opens the voice introduction screen from the hosting activity, then closes this
            // prompt.
            VoiceIntroduceActivity.launch(requireActivity())
            dismiss()
        }
        mIvClose?.setOnClickListener {
            dismiss()
        }
    }

    override fun initView(view: View?) {
        // The close icon resolves from com.pelrotia.xintian.R; the other views use
        // com.pelrotia.matchmaker.R.
        mIvClose = view?.findViewById(R.id.iv_dialog_close)
        mTvGoAuth = view?.findViewById(com.pelrotia.matchmaker.R.id.tv_go_auth)
        mTvDesc = view?.findViewById(com.pelrotia.matchmaker.R.id.tv_upload_audio_desc)
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(com.pelrotia.matchmaker.R.layout.dialog_audio_auth_layout, null)
    }
}
