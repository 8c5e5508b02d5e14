/*
 * Runs a dialog-style screen that renames a room whose id and current name arrive as intent extras
 * from start. Creating the screen loads candidate room titles from the server once and caches
 * them, and the random button picks from that cache without asking the server again. A keyboard
 * listener shifts the dialog root so the input stays visible. Submitting strips newlines, sends
 * the new title and closes the screen only when the request succeeds.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.talvetra.framework.utils.StatusBarUtil
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import kotlinx.android.synthetic.main.frament_modify_room_name.*
import java.util.Random

class ModifyNameActivity : GameBaseActivity(), View.OnClickListener {

    //加个本地缓存,防止每次随机都去刷
    private var friendRoomTitles: List<String> = ArrayList()
    /**
     * Holds only the name passed in. Edits in the text field do not change it, but it must be
     * non-empty for submit to work.
     */
    var roomName: String? = ""
    var roomId: String? = ""
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.frament_modify_room_name)
        StatusBarUtil.setTransparent(window)
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        // Full screen height in pixels, used to re-center the dialog while the keyboard is open.
        val st = outMetrics.heightPixels
        SoftKeyboardHelper.attachListener(this, object : SoftKeyboardHelper.KeyboardListener {
            override fun onKeyboardOpened(preHeight: Int, realHeight: Int) {
                // Lifts the dialog by the keyboard height, then lowers it by half the free space.
                // Screen 2000, dialog 600 and keyboard 800 give -800 + (1400 / 2) = -100. Duration
                // 0 makes it jump at once.
                findViewById<LinearLayout>(R.id.ll_dialog_root).animate()
                    .translationY((-realHeight).toFloat() + (st - ll_dialog_root.height) / 2)
                    .setDuration(0)
                    .start()
            }

            override fun onKeyboardClosed(preHeight: Int, realHeight: Int) {
                // Returns to the original position with the default animation duration.
                findViewById<LinearLayout>(R.id.ll_dialog_root).animate()
                    .translationY(0f)
                    .start()
            }
        })
        getRandomData()
        dialog_root_view.setOnClickListener(this)
        iv_dialog_close.setOnClickListener(this)
        tv_random.setOnClickListener(this)
        tv_enter_room.setOnClickListener(this)
        roomId = intent?.getStringExtra("roomId")
        roomName = intent?.getStringExtra("roomName")
        if (StringUtils.isNotEmpty(roomName)) {
            ed_room_name.setText(roomName)
        }
    }

    /**
     * 获取可随机的房间名
     */
    private fun getRandomData() {
        LoadingDialog.showLoading(thisActivity())
        ApiHelper.getApiService().checkMatchMaker("checkMatchMaker")
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                if (it != null) {
                    // The cache is replaced only by a non-empty list, so an empty response keeps
                    // the current list and the random button stays inert.
                    if (ListUtils.isNotEmpty(it.friendRoomTitles)) {
                        friendRoomTitles = it.friendRoomTitles
                    }
                }
                LoadingDialog.dismissLoading()
            }, {
                LoadingDialog.dismissLoading()
            })
    }

    /**
     * 填充下标随机房间名
     */
    private fun randomTitle() {
        if (ListUtils.isNotEmpty(friendRoomTitles)) {
            // nextInt(size) yields 0 to size-1, so any cached title can be chosen. Moving the
            // selection to the text length places the cursor after the inserted title.
            val random =  Random().nextInt(friendRoomTitles.size)
            ed_room_name.setText(friendRoomTitles[random])
            ed_room_name.setSelection(ed_room_name.text.length)
        }
    }

    override fun finish() {
        super.finish()
    }

    override fun onClick(v: View) {
        when {
            // Tapping outside the dialog or the close icon leaves without saving.
            v == dialog_root_view -> {
                finish()
            }
            v == iv_dialog_close -> {
                finish()
            }
            v == tv_random -> {
                randomTitle()
            }
            v == tv_enter_room -> {
                // Without both intent extras the submit silently does nothing.
                if (!StringUtils.isNotEmpty(roomId) || !StringUtils.isNotEmpty(roomName)){
                    return
                }
                // Newlines are removed, so "a\nb" becomes "ab". A value that is empty afterwards
                // shows the "room name cannot be empty" toast instead.
                val toString = ed_room_name.text.toString().replace("\n","")
                if (StringUtils.isNotEmpty(toString)) {
                    LoadingDialog.showLoading(thisActivity())
                    ApiHelper.getApiService().modifyRoomTitle("modifyRoomTitle", roomId,toString)
                        .compose(ResponseTransformer.handleResult())
                        .compose(TheadHelper.applySchedulers())
                        .subscribe({
                            LoadingDialog.dismissLoading()
                            // The screen closes only on success, and a failed request leaves it
                            // open for another try.
                            finish()
                        }, {
                            LoadingDialog.dismissLoading()
                        })

                } else {
                    ToastUtil.show("房间名字不能为空")
                }
            }
        }
    }

    companion object {
        fun start(activity:AppCompatActivity, roomId: String?,roomName :String?){
            val intent = Intent(activity, ModifyNameActivity::class.java)
            // These keys must match those read in onCreate. A null id or name leaves submit
            // disabled.
            intent.putExtra("roomId",roomId)
            intent.putExtra("roomName",roomName)
            activity.startActivity(intent)
        }
    }

}
