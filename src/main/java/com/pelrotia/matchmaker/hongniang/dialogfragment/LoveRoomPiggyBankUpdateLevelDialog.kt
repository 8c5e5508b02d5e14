/*
 * Shows a dialog telling the user how many more withdrawals unlock a free piggy-bank level
 * upgrade, with the numbers picked out in color. create packs the display values into the fragment
 * arguments. setContentView inflates the binding before initView reads those arguments back,
 * checks them and fills the text views. Female users get one colored sentence that also states the
 * per-second gain. Other users get a shorter sentence plus optional lines about the extra share
 * rate and the higher withdrawal cap.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.databinding.FragmentLoveRoomPiggybankUpdateLevelBinding
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils
import kotlin.jvm.JvmStatic

class LoveRoomPiggyBankUpdateLevelDialog : BaseDialogFragment() {

    /**
     * 扩展信息
     */
    private var extraRateUp: String? = ""

    /**
     * 存币罐上限提升额度
     */
    private var cashUp: String? = ""

    /**
     * Only shown code writes these three: initView fills them from the arguments, and they are the
     * values highlighted inside the sentence.
     */
    private var needSuccessDraw: String? = ""
    private var userName: String? = ""
    private var upLevelId: String? = ""

    private var scene: Int = 1



    /**
     * Assigned in setContentView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLoveRoomPiggybankUpdateLevelBinding
    private var conditions: Array<String>? = null

    companion object {
        /**
         * Each value is stored under a key equal to its parameter name, and initView reads the
         * values back under those same keys.
         */
        @JvmStatic
        fun create(userName: String?, needSuccessDraw: String?, upLevelId: String?,
                          scene: String?, extraRateUp: String?, cashUp: String?
                   ): LoveRoomPiggyBankUpdateLevelDialog {
            val fragment = LoveRoomPiggyBankUpdateLevelDialog()
            val bundle = Bundle()
            bundle.putString("extraRateUp", extraRateUp)
            bundle.putString("cashUp", cashUp)
            bundle.putString("upLevelId", upLevelId)
            bundle.putString("userName",userName)
            bundle.putString("needSuccessDraw",needSuccessDraw)
            bundle.putString("scene",scene)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }


    /**
     * Returns early with a toast and leaves the views unfilled if any of cashUp, upLevelId,
     * needSuccessDraw or userName is null or empty.
     */
    override fun initView(view: View) {

        EventLogger.logSimpleClick("truelovehome_freeupgrade_not_show")

        extraRateUp = arguments?.getString("extraRateUp")
        upLevelId = arguments?.getString("upLevelId")
        needSuccessDraw = arguments?.getString("needSuccessDraw")
        userName = arguments?.getString("userName")
        cashUp = arguments?.getString("cashUp")
        scene = arguments?.getInt("scene", 1)!!
        conditions = arguments?.getStringArray("conditions")

        // Passing this check is what lets the later !! uses in the span math go through without a
        // null.
        if (StringUtils.isEmpty(cashUp) || StringUtils.isEmpty(upLevelId)||StringUtils.isEmpty(needSuccessDraw)||StringUtils.isEmpty(userName)) {
            ToastUtil.show("数据异常")
            return
        }
        var itemCategory : SpannableString
        if (AppSessionManager.isFemale()) {
           // Span offsets come from the template pieces. With needSuccessDraw "2", upLevelId "5"
           // and cashUp "10", the first span covers [3,4) because the three-character prefix comes
           // first. The second starts at 3+1+7=11 and ends at 12. The third starts at 12+9=21 and
           // ends at 23.
           itemCategory  = SpannableString("再取钱${needSuccessDraw}次可免费升级为${upLevelId}级存钱罐，每秒获得${cashUp}爱心")
            try {
                var foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FE377F"))
                // INCLUSIVE_EXCLUSIVE lets the color grow over text inserted at a span's start,
                // but not over text inserted at its end.
                itemCategory.setSpan(foregroundColorSpan, 3, 3 + needSuccessDraw!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                var foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#FE377F"))
                itemCategory.setSpan(foregroundColorSpan1, 3 + needSuccessDraw!!.length + "次可免费升级为".length, 3 + needSuccessDraw!!.length + "次可免费升级为".length + upLevelId!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                var foregroundColorSpan2 = ForegroundColorSpan(Color.parseColor("#FE377F"))
                itemCategory.setSpan(foregroundColorSpan2, 3 + needSuccessDraw!!.length + "次可免费升级为".length + upLevelId!!.length + "级存钱罐，每秒获得".length, 3 + needSuccessDraw!!.length + "次可免费升级为".length + upLevelId!!.length + "级存钱罐，每秒获得"
                .length + cashUp!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            catch (e:Exception){
                // If a span range falls outside the text, setSpan throws, and spans not yet set
                // stay uncolored. The sentence is still shown.
                e.printStackTrace()
            }
        }
        else{
            // Same offsets as the female branch, but only the withdrawal count and the level
            // number are colored.
            itemCategory  = SpannableString("再取钱${needSuccessDraw}次可免费升级为${upLevelId}级存钱罐")
            try {
                var foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FE377F"))
                itemCategory.setSpan(foregroundColorSpan, 3, 3 + needSuccessDraw!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                var foregroundColorSpan1 = ForegroundColorSpan(Color.parseColor("#FE377F"))
                itemCategory.setSpan(foregroundColorSpan1, 3 + needSuccessDraw!!.length + "次可免费升级为".length, 3 + needSuccessDraw!!.length + "次可免费升级为".length + upLevelId!!.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            catch (e:Exception){
                e.printStackTrace()
            }
        }


        binding.amountText.text = itemCategory
        // Each extra line stays in its default visibility unless this user is not female and the
        // value is non-empty.
        if (!AppSessionManager.isFemale() && StringUtils.isNotEmpty(extraRateUp)) {
            binding.titleText.text = "升级后，与${userName}聊天、语音、视频、私聊收礼获得额外收益比例提升：${extraRateUp}"
            binding.titleText.visibility = View.VISIBLE
        }
        if (!AppSessionManager.isFemale() && StringUtils.isNotEmpty(cashUp)) {
            binding.subtitleText.text = "升级后，每次从当前存钱罐取款上限提升：${cashUp}"
            binding.subtitleText.visibility = View.VISIBLE
        }
        // The bold text acts as the only close control wired here.
        binding.boldText.setOnClickListener { view -> onCloseClicked(view) }
    }

    override fun setContentView(inflater: LayoutInflater): View {

        binding = FragmentLoveRoomPiggybankUpdateLevelBinding.inflateView(inflater)
        return binding.root
    }

    override fun initListener() {

    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
    }
}
