/*
 * RecyclerView holder that binds its item view to the gift tab item layout once, when constructed,
 * so later binds reuse it.
 */
package com.pelrotia.matchmaker.gift

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.matchmaker.databinding.ViewGiftPanelTabItemBinding

class GiftItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding = ViewGiftPanelTabItemBinding.bind(itemView)
}
