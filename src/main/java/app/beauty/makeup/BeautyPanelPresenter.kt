package app.beauty.makeup

import android.content.Context
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity
import com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel.BaseBeautyPanel

class BeautyPanelPresenter(mContext: Context) : BaseBeautyPanel<BeautyAdapter>(mContext, 0) {
    override fun bindConfig(userBeautyConfig: ByteDanceEntity) {
        // The listener is set before the update so that a first selection made in updateBeauties
        // reaches it.
        getBeautyAdapter()?.setListener(getListener())
        // With no beauty list in the config, the adapter keeps its current items.
        userBeautyConfig.beauty?.let {
            getBeautyAdapter()?.updateBeauties(it)
        }
    }

    override fun applyConfig(userBeautyConfig: ByteDanceEntity) {
        super.applyConfig(userBeautyConfig)
        // Re-sends the current selection after the base config is applied. Nothing is sent when
        // the adapter or a selection is absent.
        getSelectedBeauty()?.let {
            getListener()?.onBeautySelected(it)
        }
    }

    fun getBeauties(): List<ByteDanceEntity.Beauty>? {
        return getBeautyAdapter()?.getBeauties()
    }

    fun getSelectedBeauty(): ByteDanceEntity.Beauty? {
        return getBeautyAdapter()?.getSelectedBeauty()
    }

    fun setWhitenEnabled(enable: Boolean) {
        getBeautyAdapter()?.setWhitenEnabled(enable)
    }
}
