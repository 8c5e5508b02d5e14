/*
 * Shows a permission explanation banner across the top of the current activity, with its text
 * picked by the view model's permission type. The banner appears 200 ms after isShowDesc turns
 * true and hides at once when it turns false, which also cancels any pending appearance. The view
 * model is released when the widget is destroyed.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.widget

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import com.talvetra.framework.utils.StatusBarUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.hongniang.activity.BindPhoneOrLoginActivity
import com.pelrotia.matchmaker.hongniang.activity.MainTabActivity
import com.pelrotia.matchmaker.hongniang.activity.RealNameActivity
import com.pelrotia.matchmaker.hongniang.activity.RoomActivity
import com.pelrotia.matchmaker.hongniang.activity.UserAvatarActivity
import com.pelrotia.matchmaker.hongniang.activity.WelcomeActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.view.ShadowDrawable
import com.pelrotia.matchmaker.util.DensityUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils
import com.pelrotia.matchmaker.widget.base.params.BaseWidgetParams
import com.pelrotia.matchmaker.widget.base.params.RelativeParams
import com.pelrotia.matchmaker.widget.base.widget.BaseWidget
import com.pelrotia.matchmaker.widget.widgetimpl.viewmodel.PermissionViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PermissionWidget(activity: FragmentActivity?) : BaseWidget<PermissionViewModel>(activity) {

    private var tvPermissionDesc: TextView? = null
    private var dispose: Disposable? = null

    override fun getLayoutParams(): BaseWidgetParams? {
        // Activities in the excluded group keep a zero top margin. Others sit 5 dp below the
        // status bar, and WelcomeActivity, which is not in that group, is then set to 10 dp below
        // it. A 24 dp status bar gives 29 dp, or 34 dp on WelcomeActivity.
        var topMargin = 0
        //根据状态栏设置顶部边距
        if (widgetContext !is RoomActivity &&  widgetContext !is BindPhoneOrLoginActivity &&
            widgetContext !is UserAvatarActivity && widgetContext !is ChatActivity &&
            widgetContext !is RealNameActivity && widgetContext !is MainTabActivity) {
            topMargin = DensityUtils.ScreenUtil.px2dp(
                widgetContext,
                StatusBarUtil.getStatusBarHeight(widgetContext).toFloat()
            ) + 5
        }
        if (widgetContext is WelcomeActivity) {
            topMargin = DensityUtils.ScreenUtil.px2dp(
                widgetContext,
                StatusBarUtil.getStatusBarHeight(widgetContext).toFloat()
            ) + 10
        }
        return RelativeParams.Builder()
            .heightDp(LinearLayout.LayoutParams.WRAP_CONTENT)
            .widthDp(LinearLayout.LayoutParams.MATCH_PARENT)
            .marginTop(topMargin)
            .build()
    }

    override fun initData() {
        observe(mViewModel?.permissionDesc) {
            // Each known permission type maps to its own string. Any other value falls back to the
            // combined audio-and-camera text.
            tvPermissionDesc?.text = when (it) {
                PermissionType.PERMISSION_DESC_PHONE.type -> {
                    widgetContext.getString(R.string.permission_desc_phone)
                }
                PermissionType.PERMISSION_DESC_CAMERA.type -> {
                    widgetContext.getString(R.string.permission_desc_camera)
                }
                PermissionType.PERMISSION_DESC_RECORD_AUDIO.type -> {
                    widgetContext.getString(R.string.permission_desc_audio)
                }
                PermissionType.PERMISSION_DESC_STORAGE.type -> {
                    widgetContext.getString(R.string.permission_desc_storage)
                }
                PermissionType.PERMISSION_DESC_LOCATION.type -> {
                    widgetContext.getString(R.string.permission_desc_location)
                }
                else -> {
                    widgetContext.getString(R.string.permission_desc_audio_camera)
                }
            }
        }
        observe(mViewModel?.isShowDesc) {
            if (it) {
                // The delay runs on the io scheduler and the show is applied on the main thread.
                // The disposable is kept so that a later false value can cancel the show before it
                // happens.
                dispose = Observable.just("").delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe {
                        widgetLayout?.visibility = View.VISIBLE
                    }
            } else {
                // Cancels a show still waiting on its delay, so true quickly followed by false
                // never makes the banner appear.
                dispose?.dispose()
                widgetLayout?.visibility = View.GONE
            }
        }
    }

    override fun initView() {
        tvPermissionDesc = findView(R.id.tv_permission_desc)
        // Sets 15 dp of padding, converted to pixels, on all four sides of the banner so its
        // content sits inside the shadowed background.
        widgetLayout?.setPadding(ViewOutlineUtils.dpToPx(15f),
            ViewOutlineUtils.dpToPx(15f), ViewOutlineUtils.dpToPx(15f), ViewOutlineUtils.dpToPx(15f))
        // 设置阴影
        widgetLayout?.let {
            // Corner radius, shadow radius and offsets are converted from dp to pixels before
            // being passed to ShadowDrawable.
            val backgroundRadius: Float = ViewOutlineUtils.dpToPx(10f).toFloat()
            val shadowRadius: Float = ViewOutlineUtils.dpToPx(20f).toFloat()
            val dx: Float = ViewOutlineUtils.dpToPx(4f).toFloat()
            val dy: Float = ViewOutlineUtils.dpToPx(4f).toFloat()
            val shadowColor = Color.parseColor("#33000000")
            val shadowDrawable = ShadowDrawable(backgroundRadius, shadowRadius, dx, dy, shadowColor)
            it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            ViewCompat.setBackground(it, shadowDrawable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first, and then the view model is released.
        mViewModel?.let {
            it.release()
        }
    }

    override fun getViewLayout(): Int {
        return R.layout.layout_permission_widget
    }

    override fun initListener() {

    }

}
