/*
 * Shows album photos with a caller-chosen layout, loading each imgUrl into iv_photo_item and
 * forwarding taps on that image to the adapter's item-click listener.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.PersonPhotoBean
import com.pelrotia.matchmaker.image.ImageLoader

class PersonAlbumAdapter(layoutRes: Int, dataList: List<PersonPhotoBean>) : BaseQuickAdapter<PersonPhotoBean, BaseViewHolder>(layoutRes, dataList) {

    override fun convert(helper: BaseViewHolder?, item: PersonPhotoBean?) {
        ImageLoader.loadStringInto(mContext, item?.imgUrl, helper?.getView(R.id.iv_photo_item))
        helper?.getView<View>(R.id.iv_photo_item)?.setOnClickListener { view ->
            dispatchItemClick(helper, view)
        }
    }

    private fun dispatchItemClick(holder: BaseViewHolder, view: View) {
        // adapterPosition is read at tap time, so it reflects the row's current position rather
        // than its position when bound.
        onItemClickListener.onItemClick(this, view, holder.adapterPosition)

    }
}
