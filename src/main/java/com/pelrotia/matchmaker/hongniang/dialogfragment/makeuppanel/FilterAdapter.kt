/*
 * Shows the filter entities as circular Glide icons with names, plus a red ring on the selected
 * one. A tap on an unselected entry goes through selectFilter, which stores the choice, reports it
 * to the BeautyCallback with fromUser true, and redraws every row. Selection is matched by filter
 * name only. setSelected and setItemsQuietly change state without a redraw or callback, so callers
 * must refresh the list themselves.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.BeautyCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.drawable.DrawableHelper
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity
import com.pelrotia.matchmaker.util.ViewOutlineUtils

class FilterAdapter : RecyclerView.Adapter<FilterAdapter.ViewHolder>() {

    /**
     * Compared to rows by name only, so every entry sharing this name shows the check.
     */
    private var selected: ByteDanceEntity.Filter.FilterEntity? = null
    private var items: List<ByteDanceEntity.Filter.FilterEntity>? = null
    private var callback: BeautyCallback? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * A 2dp red ring with a transparent fill. It is drawn over the icon and only toggled
         * between VISIBLE and INVISIBLE.
         */
        var checkImage: ImageView = itemView.findViewById<ImageView>(R.id.settings_check_img)
            .apply {
                setImageDrawable(
                    DrawableHelper.createStrokeDrawable(ViewOutlineUtils.dpToPx(2F), Color.RED, Color.TRANSPARENT)
                )
            }

        var icon: ImageView = itemView.findViewById<ImageView>(R.id.settings_iv)

        var nick: TextView = itemView.findViewById<TextView>(R.id.settings_nick_tv)

    }

    /**
     * The callback fires before the redraw, so any listener sees the new selection already stored.
     */
    private fun selectFilter(filter: ByteDanceEntity.Filter.FilterEntity, fromUser: Boolean) {
        selected = filter
        callback?.onFilterSelected(filter, fromUser)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (items == null) {
            return
        }

        val f = items!![position] ?: return

        val name = f.getName()
        val selectedName = getSelected()?.getName()
        // TextUtils.equals treats two nulls as equal. With no selection, an entry whose name is
        // null shows as selected.
        val select = TextUtils.equals(name, selectedName)
        holder.checkImage.visibility = if (select) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        Glide.with(holder.icon)
            .load(f.getIcon())
            .transform(CircleCrop())
            .into(holder.icon)

        holder.nick.text = f.getName()

        // Tapping the entry that is already selected (by name) does nothing, so the callback does
        // not fire twice for it.
        holder.itemView.setOnClickListener {
            if (!TextUtils.equals(selected?.getName(), f.getName())) {
                selectFilter(f, true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.hani_listitem_anchor_tool_effect_settings_new, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Does not redraw or notify the callback. FilterPage follows it with notifyDataSetChanged.
     */
    fun setSelected(selected: ByteDanceEntity.Filter.FilterEntity?) {
        this.selected = selected
    }

    fun getItems(): List<ByteDanceEntity.Filter.FilterEntity>? {
        return this.items
    }

    fun setItems(items: MutableList<ByteDanceEntity.Filter.FilterEntity>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Swaps the list without notifying the RecyclerView. Rows stay stale until a later refresh.
     */
    fun setItemsQuietly(items: List<ByteDanceEntity.Filter.FilterEntity>?) {
        this.items = items
    }

    fun setCallback(callback: BeautyCallback?) {
        this.callback = callback
    }

    /** Returns the selected filter. */
    fun getSelected(): ByteDanceEntity.Filter.FilterEntity? = selected

    /** Returns the selected filter without triggering a callback. */
    fun currentSelection(): ByteDanceEntity.Filter.FilterEntity? = selected

    /** Selects the given filter as a non-user change; null is ignored. */
    fun restoreSelection(f: ByteDanceEntity.Filter.FilterEntity?) {
        f?.let { selectFilter(it, fromUser = false) }
    }

}
