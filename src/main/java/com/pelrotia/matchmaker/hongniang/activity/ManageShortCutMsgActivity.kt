/*
 * Screen for managing quick messages: a fragment shows the list, and an input panel adds new
 * entries. initView looks up the fragment and wires the back button and the input panel. Soft
 * keyboard events move the panel above the keyboard and show it, and hide it again when the
 * keyboard closes. A text watcher keeps the "n/50" counter and the commit button in step with the
 * text. Commit calls addMsg, which posts the text with type 0; a success clears the field and
 * refreshes the fragment. showInputManager is public so other code can focus the field and open
 * the keyboard. A RESULT_OK return for request 10019 also refreshes the list.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.fragment.ManageShortCutFragment
import com.pelrotia.matchmaker.mk.webshare.KeyboardUtils
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.support.permission.PermissionChecker
import com.pelrotia.matchmaker.util.EventLogger
import kotlinx.android.synthetic.main.activity_manage_short_cut_msg.*
import java.util.HashMap

class ManageShortCutMsgActivity : HnBaseActivity() {
    /**
     * Set in initView from R.id.fg_manage; the non-null cast fails there if no such fragment is in
     * the layout.
     */
    private var manageShortCutFragment: ManageShortCutFragment? = null
    /**
     * Becomes true only in showInputManager and false in onKeyboardClosed; it decides whether a
     * touch on the input panel hides the keyboard.
     */
    private var isKeyboardShown = false

    @SuppressLint("CheckResult")
    private fun addMsg() {
        cancelLoading()
        val map = HashMap<String, Any>()
        map["content"] = ed_text.getText().toString()
        // The request body has the field text as "content" and a fixed type of 0.
        map["type"] = 0
        ApiHelper.getApiService().addShortCutMsg(map)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({ cmsMMVideoBean ->
                onAddSuccess(cmsMMVideoBean)
            }, { throwable ->
                onAddError(throwable)
            })
    }

    private fun onAddSuccess(cmsMMVideoBean: Any?) {
        dismissLoading()
        // Clearing the text fires the text watcher, which resets the counter to "0/50" and
        // disables commit.
        ed_text.setText("")
        ToastUtil.show("添加完成，请等待审核")
        // Reloads the list; the toast says new entries still await review.
        manageShortCutFragment?.onRefresh()
    }

    /**
     * The typed text is kept on failure, so the user can press commit again.
     */
    private fun onAddError(throwable: Throwable?) {
        dismissLoading()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        tv_title.setText("快捷消息管理")
        manageShortCutFragment =
            supportFragmentManager.findFragmentById(R.id.fg_manage) as ManageShortCutFragment
        iv_back.setOnClickListener({ v: View? ->
            onBackPressed()
        })
        ed_relative_layout.setOnTouchListener { v, event ->
            if (isKeyboardShown) {
                KeyboardUtils.hideKeyboard(this)
            }
            // Returning false leaves the touch unconsumed, so the views beneath still get it.
            false
        }
        SoftKeyboardHelper.attachListener(this, object : SoftKeyboardHelper.KeyboardListener {
            override fun onKeyboardOpened(distanceFromBottom: Int, contentTop: Int) {
                // A duration of 0 moves the panel at once; for example, contentTop 600 shifts it
                // up by 600 px.
                ed_relative_layout.animate().translationY(-contentTop.toFloat())
                    .setDuration(0).start()
                ed_relative_layout.visibility = View.VISIBLE
            }

            override fun onKeyboardClosed(distanceFromBottom: Int, contentTop: Int) {
                isKeyboardShown = false
                ed_relative_layout.animate().translationY(0f).start()
                ed_relative_layout.visibility = View.GONE
            }
        })
        ed_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    // For 12 characters this shows "12/50" with the count in #353B5F; an empty
                    // field shows "0/50" and disables commit.
                    tv_num.setText(Html.fromHtml("<font color='#353B5F'>" + s.length + "</font>" + "/50"))
                    tv_commit.setEnabled(true)
                } else {
                    tv_commit.setEnabled(false)
                    tv_num.setText(0.toString() + "/50")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        tv_commit.setOnClickListener {
            addMsg()
            // The click is logged right after the request starts, whatever its outcome.
            EventLogger.logSimpleClick("c_quickmsg_manage_addtext_save")
        }
        EventLogger.logSimpleClick("p_quickmsg_manage")
    }

    override fun initStatusBar() {
        // Only runs on API 21 and up, so the inner check reduces to API 21–22 without dark status
        // bar icon support, which gets color_statusbar1; every other case gets a transparent bar.
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23 && !PermissionChecker.supportsDarkStatusBarIcons()) {
                window.statusBarColor = getResources().getColor(R.color.color_statusbar1)
            } else {
                window.statusBarColor = Color.TRANSPARENT
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Android applies statusBarColor only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setSystemUiDark(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10019 && resultCode == RESULT_OK) {
            manageShortCutFragment?.onRefresh()
        }
    }

    override fun reloadData() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_short_cut_msg)
        initView()
    }

    /**
     * Focusable flags are set before requestFocus so the field can take focus and the keyboard can
     * attach to it.
     */
    fun showInputManager() {
        ed_text.setFocusable(true)
        ed_text.setFocusableInTouchMode(true)
        ed_text.requestFocus()
        KeyboardUtils.showKeyboard(this, ed_text)
        isKeyboardShown = true
    }

    companion object {
        /**
         * Opens the screen with no extras.
         */
        fun start6(activity: Activity) {
            val intentMineStatus = Intent(activity, ManageShortCutMsgActivity::class.java)
            activity.startActivity(intentMineStatus)
        }
    }
}
