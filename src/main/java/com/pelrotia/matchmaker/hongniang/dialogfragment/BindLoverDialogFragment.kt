/*
 * Shows a dialog with a room's male and female seat occupants and lets the user bind them as a
 * couple. newInstance puts both seat beans and the room id into the arguments, and initData reads
 * them back. For each side, initData fills in the name, an age/height/region line, the avatar and
 * a level badge, and hides a side whose bean is absent. Pressing bind needs both beans and both
 * checkboxes, then a confirmation dialog leads to bindLover, which sends the request and dismisses
 * on code 0. A small id-to-view cache is kept and is cleared when the view is destroyed.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RoomResponse.RoomSeatInfosBean
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.LevelIcons

class BindLoverDialogFragment : BaseDialogFragment(), View.OnClickListener {
    /**
     * Filled only by findViewCached, keyed by view id, and emptied in onDestroyView.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Looked up in initViews with the same id as tvTitle, so a click on the title dismisses the
     * dialog.
     */
    private lateinit var backView: View

    private lateinit var tvTitle: TextView
    private lateinit var tvNanName: TextView
    private lateinit var tvNanAddress: TextView
    private lateinit var ivNanAvatar: ImageView
    private lateinit var ivMakerNan: ImageView
    private lateinit var checkBoxNan: CheckBox
    private lateinit var tvNvName: TextView
    private lateinit var tvNvAddress: TextView
    private lateinit var ivNvAvatar: ImageView
    private lateinit var ivMakerNv: ImageView
    private lateinit var checkBoxNv: CheckBox
    private lateinit var llViewNan: View
    private lateinit var llViewNv: View
    private lateinit var tvBind: View
    private lateinit var tvEmpty: View
    private lateinit var rootView: View
    private lateinit var tvNvNumber: TextView

    /**
     * These three are only set in initData from the arguments bundle, never from outside after
     * creation.
     */
    private var roomId: String? = null
    private var manInfo: RoomSeatInfosBean? = null
    private var femanInfo: RoomSeatInfosBean? = null

    companion object {
        /**
         * Either bean may be null, and initData then hides that side; the keys here must match the
         * ones read in initData.
         */
        fun newInstance(manInfo: RoomSeatInfosBean?, femanInfo: RoomSeatInfosBean?, roomId: String?): BindLoverDialogFragment {
            val fragment = BindLoverDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("manInfo", manInfo)
            bundle.putSerializable("femanInfo", femanInfo)
            bundle.putString("roomId", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createContentView(inflater: LayoutInflater?): View {
        // Throws if the inflater is null; the layout is inflated with no parent.
        return inflater!!.inflate(R.layout.fragment_bind_lover_dialog, null)
    }

    /**
     * All lateinit fields are set only here, so this must run before bindListeners and initData;
     * if view is null, later access throws UninitializedPropertyAccessException.
     */
    override fun initViews(view: View?) {
        if (view != null) {
            backView = view.findViewById(com.pelrotia.xintian.R.id.tv_title)
            tvTitle = view.findViewById(com.pelrotia.xintian.R.id.tv_title)
            tvNanName = view.findViewById(R.id.tv_nan_user_name)
            tvNanAddress = view.findViewById(R.id.tv_nan_user_age)
            ivNanAvatar = view.findViewById(R.id.iv_nan_avatar)
            ivMakerNan = view.findViewById(R.id.iv_maker_nan)
            checkBoxNan = view.findViewById(R.id.check_loving_value)
            tvNvName = view.findViewById(R.id.tv_nv_user_name)
            tvNvAddress = view.findViewById(R.id.tv_nv_user_age)
            ivNvAvatar = view.findViewById(R.id.iv_nv_avatar)
            ivMakerNv = view.findViewById(R.id.iv_maker_nv)
            checkBoxNv = view.findViewById(R.id.check_nv_loving_value)
            llViewNan = view.findViewById(R.id.ll_nan)
            llViewNv = view.findViewById(R.id.ll_nv)
            tvBind = view.findViewById(R.id.tv_bind)
            tvEmpty = view.findViewById(R.id.tv_page_empty)
            rootView = view.findViewById(R.id.rl_mic_parent)
            tvNvNumber = view.findViewById(R.id.tv_nv_bind_number)
        }
    }

    override fun bindListeners() {
        backView.setOnClickListener(this)
        tvBind.setOnClickListener(this)
        rootView.setOnClickListener(this)
    }

    override fun initData() {
        tvTitle.text = "绑定情侣关系"

        // The null check comes first because casting a missing value to the non-null bean type
        // would throw.
        if (arguments?.getSerializable("manInfo") != null) {
            manInfo = arguments?.getSerializable("manInfo") as RoomSeatInfosBean
        }

        if (arguments?.getSerializable("femanInfo") != null) {
            femanInfo = arguments?.getSerializable("femanInfo") as RoomSeatInfosBean
        }

        roomId = arguments?.getString("roomId")

        if (manInfo != null) {
            // The address is location followed by region with no separator, e.g. "A" and "B" give
            // "AB"; if both are null it stays empty.
            var address = ""
            if (manInfo!!.location != null) {
                address = manInfo!!.location
            }
            if (manInfo!!.region != null) {
                address += manInfo!!.region
            }

            // The address is appended only when isKnownRegion accepts it, e.g. age 25 and height
            // 170 with an unknown address give "25岁·170cm".
            val description = if (UserFormatUtils.isKnownRegion(address)) {
                String.format("%s岁·%scm·%s", manInfo!!.age, manInfo!!.height, address)
            } else {
                String.format("%s岁·%scm", manInfo!!.age, manInfo!!.height)
            }

            tvNanName.text = manInfo!!.name
            tvNanAddress.text = description

            ImageLoader.loadFragmentWithPlaceholder(this, manInfo!!.avatar, ivNanAvatar, R.drawable.avatar_default_all_nan)

            // The first argument is the sex as a string, "1" here for the man and "2" for the
            // woman below.
            LevelIcons.setLevelBadgeByStringSex("1", manInfo!!.makerLv, ivMakerNan)
        } else {
            // With no man seated, the woman's number label reads "1" and the man's panel is
            // hidden.
            tvNvNumber.text = "1"
            llViewNan.visibility = View.GONE
        }

        if (femanInfo != null) {
            var address = ""
            if (femanInfo!!.location != null) {
                address = femanInfo!!.location
            }
            if (femanInfo!!.region != null) {
                address += femanInfo!!.region
            }

            val description = if (UserFormatUtils.isKnownRegion(address)) {
                String.format("%s岁·%scm·%s", femanInfo!!.age, femanInfo!!.height, address)
            } else {
                String.format("%s岁·%scm", femanInfo!!.age, femanInfo!!.height)
            }
            tvNvName.text = femanInfo!!.name
            tvNvAddress.text = description

            ImageLoader.loadFragmentWithPlaceholder(this, femanInfo!!.avatar, ivNvAvatar, R.drawable.avatar_default_all_nv)

            LevelIcons.setLevelBadgeByStringSex("2", femanInfo!!.makerLv, ivMakerNv)
        } else {
            llViewNv.visibility = View.GONE
        }

        // Nobody on the seats: show the empty hint and disable binding
        if (femanInfo == null && manInfo == null) {
            tvEmpty.visibility = View.VISIBLE
            tvBind.setEnabled(false)
        } else {
            tvEmpty.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Both the title view and the outer root view close the dialog.
        if (v == backView) {
            dismiss()
        } else if (v == rootView) {
            dismiss()
        } else if (v == tvBind) {
            // Both seat beans must exist and both checkboxes must be ticked; otherwise only a
            // toast is shown.
            if (manInfo != null && femanInfo != null && checkBoxNan.isChecked() && checkBoxNv.isChecked()) {
                showConfirmDialog()
            } else {
                ToastUtil.show("必须两个人才能绑定情侣哦")
            }
        }
    }

    private fun showConfirmDialog() {
        CommonDialogs2.showCommonDialog(activity, "提示", "确认将麦上用户绑定成为平台认证情侣吗？",
                "确定", "取消", object : CommonDialogs2.DialogActionListener {
            override fun positiveClick() {
                bindLover()
            }

            // Cancelling takes no action here, so the bind dialog stays open.
            override fun negativeClick() {

            }
        })
    }

    /**
     * The Disposable from subscribe is not kept, which this suppression covers.
     */
    @SuppressLint("CheckResult")
    private fun bindLover() {
        // Returns without sending a request whenever ClickThrottle.tryPass() returns true.
        if (ClickThrottle.tryPass()) return

        // The uids use safe calls, but onClick only reaches this path when both beans are
        // non-null.
        ApiHelper.getApiService().bindLover("bindLover", manInfo?.uid, femanInfo?.uid, roomId)
                .compose(TheadHelper.applySchedulers())
                .subscribe({
                    // Code 0 counts as success and closes the dialog; any other code shows the
                    // server's message and leaves the dialog open.
                    if (it.code == 0) {
                        ToastUtil.show("绑定情侣成功")
                        dismiss()
                    } else {
                        ToastUtil.show(it.msg)
                    }
                }, {

                })
    }

    /**
     * Called from onDestroyView so cached views never outlive the view they came from.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a child of the fragment's view once and remembers it by id
    fun findViewCached(id: Int): View? {
        // Returns a cached view first; otherwise searches the current fragment view. It returns
        // null when the fragment has no view or the id is not found, and such misses are not
        // cached, so they are looked up again on each call.
        var view = viewCache[id]
        if (view == null && this.view != null) {
            view = this.view!!.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Clearing after super keeps the cache from handing out views of a destroyed hierarchy once
     * the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
