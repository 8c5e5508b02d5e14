/*
 * Lets the user pick one of two room types and then opens the matching screen. select stores the
 * choice in mode and swaps the two icons between their selected and unselected drawables. initView
 * preselects superRoom, so confirming without tapping an icon takes the superRoom path. On
 * confirm, generalRoom launches CreateVoiceRoomActivity with "friend". superRoom enters an
 * existing room through RoomRouter when createRoomBean has a non-empty superRoomId, and otherwise
 * launches creation with "superVoice".
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.activity.CreateVoiceRoomActivity
import com.pelrotia.matchmaker.hongniang.bean.CreateRoomBean
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.util.StringUtils

class ChoiceSuperRoomDialog : BaseDialogFragment() {

    private var rlParent: LinearLayout? = null
    private var tvSure: TextView? = null
    private var ivClose: ImageView? = null
    private var ivAudio: ImageView? = null
    private var ivAudioSuper: ImageView? = null

    /**
     * These are the two values select and the confirm handler act on. Any other int is stored in
     * mode, but it changes no icon and triggers no navigation.
     */
    private val generalRoom = 0 // 自带的语音聊天室
    private val superRoom = 1 // 三方的相亲房

    /**
     * -1 means nothing is chosen, and confirm rejects any negative value with a toast.
     */
    private var mode = -1

    private var createRoomBean: CreateRoomBean? = null


    override fun initView(view: View?) {
        rlParent = view?.findViewById(R.id.root_layout)
        tvSure = view?.findViewById(R.id.tv_btn_positive)
        ivClose = view?.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close)
        ivAudio = view?.findViewById(R.id.iv_audio)
        ivAudioSuper = view?.findViewById(R.id.iv_video)
        select(superRoom)
    }

    override fun initData() {
        // requireArguments throws without arguments, and the non-null cast throws if the
        // "createRoomBean" key is absent.
        createRoomBean = requireArguments().getSerializable("createRoomBean") as CreateRoomBean
    }

    override fun initListener() {
        rlParent?.setOnClickListener {
            dismiss()
        }
        ivClose?.setOnClickListener {
            dismiss()
        }
        ivAudio?.setOnClickListener { select(generalRoom) }
        ivAudioSuper?.setOnClickListener { select(superRoom) }

        tvSure?.setOnClickListener {
            if (mode < 0) {
                ToastUtil.show("请选择类型")
                return@setOnClickListener
            }
            // Every branch wraps navigation in activity?.let, so nothing opens when the fragment
            // has no activity.
            dismiss()
            if (generalRoom == mode) {
                activity?.let { CreateVoiceRoomActivity.launch(it, "friend") }
            } else if (superRoom == mode) {
                // The !! below is only reached after this non-empty check on superRoomId.
                if (StringUtils.isNotEmpty(createRoomBean?.superRoomId)) {
                    activity?.let {
                        RoomRouter.gotoDatingRoom(it,
                            createRoomBean?.superRoomId!!,
                            "superVoice", "from_roomtype02","")
                    }
                } else {
                    activity?.let { CreateVoiceRoomActivity.launch(it, "superVoice") }
                }
            }
        }
    }

    /**
     * The parameter shadows the field, hence this.mode. The icon drawables are set in mirror pairs
     * so exactly one of them shows the selected state.
     */
    private fun select(mode: Int) {
        this.mode = mode
        if (generalRoom == mode) {
            ivAudio?.setImageResource(R.drawable.ic_choice_super_audio_ed)
            ivAudioSuper?.setImageResource(R.drawable.ic_choice_super_video)
        } else if (superRoom == mode) {
            ivAudio?.setImageResource(R.drawable.ic_choice_super_audio)
            ivAudioSuper?.setImageResource(R.drawable.ic_choice_super_video_ed)
        }
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater?.inflate(R.layout.dialog_choice_super_room, null)!!
    }

}
