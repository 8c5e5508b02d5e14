/*
 * An activity shown as a dialog lets the user edit a room's declaration, capped at 100 characters,
 * and saves it with a general API call. onCreate makes the status bar transparent and inflates the
 * layout, then runs initView, initListener and initData in that order. initData has to follow
 * initListener: setting the existing declaration then fires the text watcher, which updates the
 * counter and the save button style. A keyboard height observer moves the parent layout up by the
 * keyboard's height and keeps isKeyboardShown current, and onBackPressed reads that flag. A
 * successful save posts an OnCloseEvent and finishes the activity.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.eventbean.OnCloseEvent
import com.pelrotia.matchmaker.hongniang.activity.KeyboardHeightObserver
import com.pelrotia.matchmaker.hongniang.activity.SoftKeyboardHelper
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.view.LoadingDialog

import org.greenrobot.eventbus.EventBus

class EditRoomDeclarationDialogActivity : AppCompatActivity() {

    companion object {
        /**
         * The extras are read back by initData under the same keys; a null declaration leaves the
         * field empty.
         */
        fun start(activity: Activity, roomId: String, declaration: String?) {
            val intent = Intent(activity, EditRoomDeclarationDialogActivity::class.java).apply {
                putExtra("roomId", roomId)
                putExtra("declaration", declaration)
            }
            activity.startActivity(intent)
        }
    }

    private var rlParent: RelativeLayout? = null
    private var mEdDeclaration: EditText? = null
    private var tvNum: TextView? = null
    private var tvSave: TextView? = null
    private var isKeyboardShown = false
    /**
     * Set in initData during onCreate, before any save click can read it.
     */
    private lateinit var roomId: String
    private var declaration: String? = null

    fun initData() {
        roomId = intent.getStringExtra("roomId")
        declaration = intent.getStringExtra("declaration")
        declaration?.let {
            // The cursor goes to the end of the prefilled text.
            mEdDeclaration?.setText(it.subSequence(0, it.length))
            mEdDeclaration?.setSelection(it.length)
        }
    }

    fun initListener() {
        // Tapping the parent area goes through onBackPressed, so the first tap only hides a shown
        // keyboard.
        rlParent?.setOnClickListener {
            onBackPressed()
        }
        val maxCount = 100
        mEdDeclaration?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }


            @SuppressLint("SetTextI18n")
            override fun onTextChanged(content: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(content)) {
                    content.let {
                        tvSave?.setTextColor(Color.parseColor("#ffffff"))
                        tvSave?.setBackgroundResource(R.drawable.bg_chat_fe67a4_shape_16)
                        // Longer text, such as a paste giving 120 characters, is cut to the first
                        // 100 and the cursor moves to the end; that setText fires this watcher
                        // again with 100 characters.
                        if (it.length > maxCount) {
                            mEdDeclaration?.setText(it.subSequence(0, maxCount))
                            mEdDeclaration?.setSelection(maxCount)
                        }
                        // The counter shows the length in grey below the limit and 100 in pink at
                        // the limit, so 42 characters give a grey "42/100" and 100 give a pink
                        // "100/100".
                        tvNum?.text = Html.fromHtml("<font color='#${
                            if (it.length >= maxCount)
                                "fe67a4"
                            else
                                "cdcdcd"
                        }'>${
                            if (it.length < maxCount)
                                it.length
                            else
                                maxCount
                        }</font>/$maxCount")
                    }
                } else {
                    // Empty text greys the save button and resets the counter to "0/100".
                    tvSave?.setTextColor(Color.parseColor("#cdcdcd"))
                    tvSave?.setBackgroundResource(R.drawable.bg_chat_ebebeb_shape_16)
                    tvNum?.text = "0/$maxCount"
                }
            }
        })

        // A loading dialog is shown and the request carries action setRoomDeclaration, the room id
        // and the current text; both success and error dismiss the dialog.
        tvSave?.setOnClickListener {

            LoadingDialog.showLoading(this)

            val params = HashMap<String, String>()

            params["action"] = "setRoomDeclaration"
            params["roomId"] = roomId
            params["declaration"] = mEdDeclaration?.text.toString()
            ApiHelper.getApiService().generalApi(params)
                .compose(TheadHelper.applySchedulers())
                .compose(
                    ResponseTransformer.handleResult()
                ).subscribe({
                    // On success a toast is shown, the keyboard is hidden, an OnCloseEvent goes to
                    // the default EventBus and the activity finishes.
                    LoadingDialog.dismissLoading()
                    ToastUtil.show("房间公告设置成功")
                    KeyboardUtils.hideKeyboard(this)
                    EventBus.getDefault().post(OnCloseEvent())
                    finish()
                }, {
                    LoadingDialog.dismissLoading()
                })
        }
    }


    private fun initInput() {
        // The listener object implements both the observer and the helper listener interfaces
        // through the two overrides below.
        KeyboardHeightObserver.attach(this, object : KeyboardHeightObserver.KeyboardHeightListener,
            SoftKeyboardHelper.KeyboardListener {
            override fun onKeyboardClosed(x: Int, height: Int) {
                MDLog.i("slack", "高度: $height")
                isKeyboardShown = false
                // When the keyboard closes, the panel animates back to its original position with
                // the default duration.
                rlParent?.animate()
                    ?.translationY(0f)
                    ?.start()
            }

            override fun onKeyboardOpened(x: Int, height: Int) {
                MDLog.i("slack", "$height")
                isKeyboardShown = true
                // When the keyboard opens, the panel moves up by the keyboard height at once (zero
                // duration), which keeps the input above the keyboard.
                rlParent?.animate()
                    ?.translationY(-height.toFloat())
                    ?.setDuration(0)
                    ?.start()
            }
        })

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setStatusBarFullTransparent() {
        // API 21 and up lay the content under a transparent status bar, API 19 and 20 set the
        // translucent-status flag, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                val window = window
                val decorView = window.decorView
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                val window = window
                val attributes = window.attributes
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                attributes.flags = attributes.flags or flagTranslucentStatus
                window.attributes = attributes
            }
        }
    }

    /**
     * The edit text is made focusable and given focus before KeyboardUtils is asked to show the
     * keyboard.
     */
    private fun showInputManager() {
        mEdDeclaration?.let {
            it.isFocusable = true
        }
        mEdDeclaration?.let {
            it.isFocusableInTouchMode = true
        }
        mEdDeclaration?.requestFocus()
        KeyboardUtils.showKeyboard(this, mEdDeclaration)

    }


    fun initView() {
        rlParent = findViewById(R.id.rl_parent)
        mEdDeclaration = findViewById(R.id.et_declaration)
        tvNum = findViewById(R.id.tv_text_num)
        tvSave = findViewById(R.id.tv_save)
        initInput()
        // The keyboard is requested after 90 ms, and only if the activity is not finishing or
        // destroyed by then.
        Handler().postDelayed({
            if (!thisActivity().isFinishing && !thisActivity().isDestroyed) {
                showInputManager()
            }
        }, 90)

    }

    /**
     * While the keyboard is shown, back only hides it; the next back press closes the activity.
     */
    override fun onBackPressed() {
        if (isKeyboardShown) {
            KeyboardUtils.hideKeyboard(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarFullTransparent()
        setContentView(R.layout.dialog_edit_room_declaration)
        initView()
        initListener()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attach in initInput.
        KeyboardHeightObserver.detach(this)
    }

    /**
     * Returns the activity itself; the delayed lambda in initView uses it for the lifecycle
     * checks.
     */
    private fun thisActivity(): EditRoomDeclarationDialogActivity = this
}
