/*
 * Binds each FamilyItem to a recommendation row showing name, the item's bottom text as its
 * description, up to three tags, an avatar and the applying or add state. Nothing here depends on
 * the row's position, so each row renders from its item alone. Row and add-view taps are
 * registered as child clicks for the adapter's owner to handle.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyItem
import com.pelrotia.matchmaker.imageloader.ImageLoader

class FamliyRecAdapter(activity: FragmentActivity?) : BaseQuickAdapter<FamilyItem, BaseViewHolder>(R.layout.layout_famliy_rec_itme) {
    var activity: FragmentActivity? = null

    init {
        this.activity = activity
    }

    override fun convert(helper: BaseViewHolder, item: FamilyItem) {
        helper.setText(com.pelrotia.xintian.R.id.tv_famliy_name, item.name)
        helper.setText(com.pelrotia.xintian.R.id.tv_famliy_dec, item.bottom)
        val tagOne = helper.getView<TextView>(R.id.tv_famliy_tag_one)
        val tagTwo = helper.getView<TextView>(R.id.tv_famliy_tat_two)
        val tagThree = helper.getView<TextView>(R.id.tv_famliy_tat_three)
        val tags = item.tags
        // All three tag views are hidden first because a recycled row may still show tags from an
        // earlier item. The checks below then reveal one slot per available tag, in order.
        tagOne.visibility = View.GONE
        tagTwo.visibility = View.GONE
        tagThree.visibility = View.GONE
        if (tags != null) {
            // A null or empty tag list leaves all slots hidden, so no tags from an earlier item show.
            if (tags.size > 0) {
                tagOne.text = tags[0]
                tagOne.visibility = View.VISIBLE
                tagTwo.visibility = View.GONE
                tagThree.visibility = View.GONE
            }
            if (tags.size > 1) {
                tagTwo.text = tags[1]
                tagTwo.visibility = View.VISIBLE
                tagThree.visibility = View.GONE
            }
            // Only the first three tags are used. A two-tag list shows slots one and two and
            // leaves the third hidden, and anything past index 2 is ignored.
            if (tags.size > 2) {
                tagThree.text = tags[2]
                tagThree.visibility = View.VISIBLE
            }
        }
        ImageLoader.loadImageWithDefault(activity, item.avatar, helper.getView<ImageView>(com.pelrotia.xintian.R.id.iv_famliy_avatar), R.drawable.avatar_famliy_defalut)
        // Same exclusive toggle as the ranked list: an applying item shows the applying label, and
        // any other item shows the add view.
        if (item.isApplying) {
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_applying, true)
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_add, false)
        } else {
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_applying, false)
            helper.setGone(com.pelrotia.xintian.R.id.tv_famliy_add, true)
        }
        helper.addOnClickListener(com.pelrotia.xintian.R.id.root_famliy_item)
                .addOnClickListener(com.pelrotia.xintian.R.id.tv_famliy_add)
    }
}
