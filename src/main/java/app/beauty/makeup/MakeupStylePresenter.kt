/*
 * Keeps a style adapter in step with the user's beauty configuration. applyUserBeautyConfig loads
 * the style list and hands the panel's callback to the adapter as its listener.
 * onUserBeautyConfigChanged restores the saved selection in the adapter and reports it through the
 * callback.
 */
package app.beauty.makeup

import android.content.Context
import android.text.TextUtils
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity
import com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel.BaseBeautyPanel
import com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel.StyleAdapter

/**
 * 美妆整装样式面板。
 * 应用配置后，通过回调通知当前选中的整装样式。
 */
class MakeupStylePresenter(mContext: Context) : BaseBeautyPanel<StyleAdapter>(mContext, 2) {

    var makeupStyle: ByteDanceEntity.MakeupStyle? = null
        private set

    override fun onUserBeautyConfigChanged(userBeautyConfig: ByteDanceEntity) {
        super.onUserBeautyConfigChanged(userBeautyConfig)

        this.makeupStyle = userBeautyConfig.makeupStyle
        val data = userBeautyConfig.makeupStyle

        if (data != null) {
            adapter?.apply {
                // The saved style is matched on both id and key. With no match, selected becomes
                // null and no callback fires.
                selected = data.list?.firstOrNull {
                    TextUtils.equals(it.id, data.id) && TextUtils.equals(it.key, data.key)
                }
            }

            adapter?.notifyDataSetChanged()

            adapter?.selected?.let { style ->
                callback?.onMakeupStyleSelected(style, true)
            }
        }
    }

    override fun applyUserBeautyConfig(userBeautyConfig: ByteDanceEntity) {
        this.makeupStyle = userBeautyConfig.makeupStyle
        userBeautyConfig.makeupStyle?.let { style ->
            val list = style.list
            // A style with a null list leaves the adapter's current items in place.
            list?.let { adapter?.updateStyles(it) }
        }

        adapter?.listener = callback
    }


    /** 将选中样式设回“无”（MakeupStyle_None）。 */
    fun resetToNoneStyle() {
        // If the list has no entry with that id, or there is no list, selectStyle receives null.
        adapter?.selectStyle(makeupStyle?.list?.firstOrNull { TextUtils.equals(it.id, "MakeupStyle_None") })
    }

    fun getCurrentEntity(): ByteDanceEntity.MakeupStyle.MakeupStyleEntity? {
        return adapter?.previousStyle
    }

    fun getPendingEntity(): ByteDanceEntity.MakeupStyle.MakeupStyleEntity? {
        return adapter?.currentSelected
    }
}
