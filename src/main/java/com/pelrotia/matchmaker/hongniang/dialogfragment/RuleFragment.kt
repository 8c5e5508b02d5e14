/*
 * Shows the check-in rules dialog. The layout's own text is replaced by the rule string only when
 * the user's sex is "1". In onActivityCreated, both close controls are wired to dismiss, and they
 * are looked up through an id-to-view cache that onDestroyView empties.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.util.StringUtils
import kotlin.jvm.JvmStatic

/**
 * 签到规则
 */
class RuleFragment : BaseDialogFragment() {

    /**
     * Four numbered rules separated by newlines, used only by the branch in initViews.
     */
    private val rule = "1、每日签到一次，连续签到可以获得对应签到奖励；\n2、如果连续签到间断，则从第一天开始重新累计；\n3、签到奖励爱心直接发放到账户；\n4、最多连续7天签到，领取丰厚奖励；"

    companion object {
        @JvmStatic
        fun newInstance(): RuleFragment {
            return RuleFragment()
        }
    }

    override fun createContentView(inflater: LayoutInflater): View {
        val inflate = View.inflate(activity, R.layout.fragment_rule, null)

        return inflate
    }

    override fun initData() {

    }

    override fun initViews(view: View) {
        // For any other sex value, the text from the layout stays.
        if (StringUtils.equals(UserManager.getInstance().getSex(), "1")) {
            val tvRule: TextView = view.findViewById(R.id.tv_rule)
            tvRule.text = rule
        }
    }

    override fun bindListeners() {

    }

    /**
     * The content view exists by now, so both controls are found. Each cast throws if its id is
     * missing or the view is of another type.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (findCachedView(R.id.iv_close_know) as TextView).setOnClickListener {
            dismiss()
        }

        (findCachedView(R.id.iv_close) as ImageView).setOnClickListener {
            dismiss()
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * 移除view缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Searches the fragment's view and caches only a non-null result. It returns null before the
     * view exists.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) view?.apply {
            cachedView = findViewById<View>(id)
            cachedView?.also { viewCache[id] = it }
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache so that views from the old hierarchy are not reused.
        clearViewCache()
    }

}
