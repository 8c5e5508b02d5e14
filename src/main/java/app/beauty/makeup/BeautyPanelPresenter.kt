/*
 * Drives a beauty-list adapter inside a base panel. Applying a user config wires the panel
 * callback into the adapter and passes it the config's beauty list. A config change re-sends the
 * current selection to that callback. The remaining methods read from the adapter or forward to
 * it.
 */
package app.beauty.makeup

import android.content.Context
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity
import com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel.BaseBeautyPanel

class BeautyPanelPresenter(mContext: Context) : BaseBeautyPanel<BeautyAdapter>(mContext, 0) {
    override fun applyUserBeautyConfig(userBeautyConfig: ByteDanceEntity) {
        // The listener is set before updateBeauties so that the automatic first-item selection
        // reaches the callback. A null beauty list leaves the adapter unchanged.
        getAdapter()?.setListener(callback)
        userBeautyConfig.beauty?.let {
            getAdapter()?.updateBeauties(it)
        }
    }

    override fun onUserBeautyConfigChanged(userBeautyConfig: ByteDanceEntity) {
        super.onUserBeautyConfigChanged(userBeautyConfig)
        getSelectedBeauty()?.let {
            callback?.onBeautySelected(it)
        }
    }

    fun getBeauties(): List<ByteDanceEntity.Beauty>? {
        return getAdapter()?.getBeauties()
    }

    fun getSelectedBeauty(): ByteDanceEntity.Beauty? {
        return getAdapter()?.getSelectedBeauty()
    }

    fun setWhitenEnabled(enable: Boolean) {
        getAdapter()?.setWhitenEnabled(enable)
    }
}
