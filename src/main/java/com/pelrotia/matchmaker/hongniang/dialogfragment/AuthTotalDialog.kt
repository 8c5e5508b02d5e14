/*
 * Shows a guide dialog for three verification steps: avatar upload, real-person check and
 * real-name check. Each time the dialog resumes, getApproveInfo asks the server for the three
 * statuses and sets each step's text, clickability and background, and it closes the dialog once
 * all three report "1". The real-person button reads the avatar button's clickability as its
 * "avatar done" flag, so it depends on getApproveInfo having run. Closing or giving up shows a
 * toast, logs source "1" and clears UserManager.isVipUser.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.RealNameActivity
import com.pelrotia.matchmaker.hongniang.activity.RealPersonAuthActivity
import com.pelrotia.matchmaker.hongniang.activity.UserAvatarActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import java.util.LinkedHashMap

class AuthTotalDialog : BaseDialogFragment() {

    /**
     * The views are nullable and assigned in initViews. Listeners use safe calls, so a view whose
     * id is not found simply gets no listener.
     */
    private var ivClose: ImageView? = null
    private var giveUpText: TextView? = null
    private var authAvatarText: TextView? = null
    private var authRealPersonText: TextView? = null
    private var authRealNameText: TextView? = null

    /**
     * Maps a view id to the view found by findCachedViewById. onDestroyView empties it so views
     * from a destroyed layout are not handed out.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()



    override fun initData() {

    }

    /**
     * Each button logs its own source code on "guided_popup_click": "1" for either close path,
     * then "2", "3" and "4" for avatar, real person and real name.
     */
    override fun bindListeners() {
        ivClose?.setOnClickListener {
            ToastUtil.show("若想重新认证，可前往“我的-我的认证”中进行认证")
            StatUtil.logClickWithSource("guided_popup_click", "1")
            UserManager.isVipUser = false
            dismiss()
        }
        giveUpText?.setOnClickListener {
            ToastUtil.show("若想重新认证，可前往“我的-我的认证”中进行认证")
            StatUtil.logClickWithSource("guided_popup_click", "1")
            UserManager.isVipUser = false
            dismiss()
        }
        authAvatarText?.setOnClickListener {
            StatUtil.logClickWithSource("guided_popup_click", "2")
            // Opens the avatar screen with an empty source string. The new state shows up through
            // onResume when the user comes back.
            UserAvatarActivity.launchFromSource(activity, "")
        }
        authRealPersonText?.setOnClickListener {
            StatUtil.logClickWithSource("guided_popup_click", "3")
            // The avatar button stays clickable until the avatar has been uploaded
            if (authAvatarText?.isClickable == true) {
                ToastUtil.show("请完成上传头像")
                return@setOnClickListener
            }
            RealPersonAuthActivity.start(requireActivity(), "realpersontag", 1)
        }
        authRealNameText?.setOnClickListener {
            StatUtil.logClickWithSource("guided_popup_click", "4")
            val intent = Intent(activity, RealNameActivity::class.java)
            intent.putExtra("innerSource", "realnametag")
            // Uses request code 300. The visible status refresh comes from onResume when the
            // dialog becomes visible again.
            startActivityForResult(intent, 300)
        }
    }

    override fun initViews(view: View?) {

        StatUtil.logSimpleClick("guided_popup_show")
        // The close icon id comes from com.pelrotia.xintian.R, not from this module's R class.
        ivClose = view?.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close)
        giveUpText = view?.findViewById(R.id.tv_give_up)
        authAvatarText = view?.findViewById(R.id.tv_go_auth_avatar)
        authRealPersonText = view?.findViewById(R.id.tv_go_auth_realperson)
        authRealNameText = view?.findViewById(R.id.tv_go_auth_tv_auth_realname)

        // If there are no arguments, or "isChatShow" is missing or false, nothing is reported.
        arguments?.apply {
            if (getBoolean("isChatShow")) {
                // This is a fire-and-forget report. Both subscribe callbacks are empty, so results
                // and errors are dropped, and the subscription is not kept.
                ApiHelper.getApiService().updateSystemPop("updateSystemPop", "8" )
                    .compose(ResponseTransformer.handleResult())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({}, {})
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater?): View {
        // The view is inflated without a parent, so the layout_* attributes of the XML root are
        // ignored.
        return inflater!!.inflate(R.layout.dialog_auth_total_layout, null)
    }

    /**
     * Refreshes on every resume, including the first one and the return from any of the three
     * verification activities.
     */
    override fun onResume() {
        super.onResume()

        getApproveInfo()
    }

    /**
     * A status counts as complete only when its string equals "1". Any other value, including
     * null, leaves that step's button active.
     */
    private fun getApproveInfo() {
        ApiHelper.getApiService().approveGuide("").compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(
                {
                    // A dialog closed before the answer has no views or resources left to update.
                    if (!isAdded) return@subscribe

                    if(it == null) {
                        ToastUtil.show("获取认证信息失败")
                        return@subscribe
                    }


                    // Dismissed only when avatar, real person and real name are all verified
                    var allComplete = true

                    if (StringUtils.isSame(it.avatarStatus, "1")) {
                        authAvatarText?.isClickable = false
                        authAvatarText?.text = "已完成"
                        // The drawable is loaded with a null theme.
                        authAvatarText?.background = resources.getDrawable(R.drawable.bg_button_disable1, null)
                    } else {
                        allComplete = false
                        authAvatarText?.text = "去上传"
                        authAvatarText?.isClickable = true
                        authAvatarText?.background = resources.getDrawable(R.drawable.bg_goupload_button, null)
                    }

                    if (StringUtils.isSame(it.realPersonStatus, "1")) {
                        authRealPersonText?.text = "已完成"
                        authRealPersonText?.isClickable = false
                        authRealPersonText?.background = resources.getDrawable(R.drawable.bg_button_disable1, null)

                    } else {
                        allComplete = false
                        authRealPersonText?.text = "去认证"
                        authRealPersonText?.isClickable = true
                        authRealPersonText?.background = resources.getDrawable(R.drawable.bg_goupload_button, null)
                    }

                    if (StringUtils.isSame(it.realNameStatus, "1")) {
                        authRealNameText?.text = "已完成"
                        authRealNameText?.isClickable = false
                        authRealNameText?.background = resources.getDrawable(R.drawable.bg_button_disable1, null)
                    } else {
                        allComplete = false
                        authRealNameText?.text = "去认证"
                        authRealNameText?.isClickable = true
                        authRealNameText?.background = resources.getDrawable(R.drawable.bg_goupload_button, null)
                    }

                    // The dialog is dismissed first, and the congratulation toast is shown after
                    // that.
                    if (allComplete) {
                        dismiss()

                        ToastUtil.show("恭喜完成认证，开始聊天挣收益吧")
                    }
                },
                {
                    // On a request error, the toast shows the throwable's message, which may be
                    // null.
                    ToastUtil.show(it?.message)
                }
            )
    }

    fun clearViewCache() {
        viewCache.clear()
    }


    // Looks a view up in the fragment's root once and caches it by id
    fun findCachedViewById(viewId:Int):View? {
        // Only ids that were found are cached, so a lookup that failed is tried again next time.
        // If the fragment has no view yet, it returns null.
        var viewCached = viewCache[viewId]
        if (viewCached == null) {
            if (view != null) {
                viewCached = view?.findViewById(viewId)
                if (viewCached != null) {
                    viewCache[viewId] = viewCached
                }
            }

        }
        return viewCached
    }



    /**
     * After the view is torn down, the cache is cleared so the next view starts with an empty
     * cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
