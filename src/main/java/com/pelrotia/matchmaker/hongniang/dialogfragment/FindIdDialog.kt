/*
 * Shows a dialog with a text field. Tapping the iv_close_know view reads the entered text and
 * opens PersonProfilerActivity with it, plus fixed extra arguments. The click listener is attached
 * in onActivityCreated, once the fragment view exists, and views are found through findCachedView,
 * whose cache is cleared in onDestroyView.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity

class FindIdDialog : BaseDialogFragment() {
    private val rule = "1、每日签到一次，连续签到可以获得对应签到奖励；\n" +
            "2、如果连续签到间断，则从第一天开始重新累计；\n" +
            "3、签到奖励爱心直接发放到账户；\n" +
            "4、最多连续7天签到，领取丰厚奖励；"



    companion object {
        fun show(activity: FragmentActivity?) {
            with(FindIdDialog()) {
                showDialog(activity?.supportFragmentManager)
            }
        }
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    private fun onSubmitClick(view: View) {
       // The cast throws if no view with this id is found.
       val text= (findCachedView(R.id.edittext) as EditText).text.toString()
        PersonProfilerActivity.launchWithSource(activity, text, 1, "kkkkk")
    }

    override fun setContentView(inflater: LayoutInflater): View {
        return View.inflate(activity, R.layout.fragment_find_id, null)
    }

    override fun initView(view: View) {
    }

   override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (findCachedView(R.id.iv_close_know) as TextView).setOnClickListener {
            onSubmitClick(it)
        }
    }


    val viewCache: MutableMap<Int, View?> = LinkedHashMap()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Searches getView() only on a cache miss and caches non-null hits. It returns null before the
     * view exists.
     */
    fun findCachedView(viewId: Int): View? {
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = getView()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view ?: null
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached references so a recreated view is searched again.
        clearViewCache()
    }
}
