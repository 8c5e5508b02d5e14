/*
 * A RecyclerView adapter for makeup items, each with a tinted icon loaded through Glide. A tap on
 * an item with children marks it current and passes its children to the group listener. A tap on
 * an item without children marks it current and reports onMakeupChanged(baseMakeup, item). The
 * current item is matched by key and id, tinted red while enabled, and every other icon black.
 * When disabled, all icons are black at 30% alpha.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.BeautyCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.drawable.DrawableHelper
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity

class MakeupListController : RecyclerView.Adapter<MakeupListController.ViewHolder>() {

    private var items: List<ByteDanceEntity.Makeup>? = null
    /**
     * Passed as the first argument to onMakeupChanged. While it is null, leaf selections update
     * the highlight but send no callback.
     */
    private var baseMakeup: ByteDanceEntity.Makeup? = null
    /**
     * Set both by leaf selection and by opening a group, and drives the red highlight.
     */
    private var currentMakeup: ByteDanceEntity.Makeup? = null
    private var enabled = true
    private var callback: BeautyCallback? = null
    private var groupListener: ((ByteDanceEntity.Makeup, List<ByteDanceEntity.Makeup>) -> Unit)? =
        null

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.settings_iv)
        var name: TextView = itemView.findViewById(R.id.settings_nick_tv)
        /**
         * The last Glide target for this holder. Clearing it on rebind keeps a slow load for an
         * earlier item from painting over the recycled row.
         */
        var iconTarget: CustomTarget<Drawable>? = null

        init {
            val contentLayout: ViewGroup = itemView.findViewById(R.id.iv_content)
            val background =
                DrawableHelper.createSolidDrawable(Color.parseColor("#f9f9f9"), 60f)
            ViewCompat.setBackground(contentLayout, background)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int =
        if (items == null) 0 else items!!.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (items == null) return
        val m = items!![position] ?: return
        // Captured at bind time. The tint applied when the icon arrives reflects the selection as
        // of this bind.
        val isSelected = isSameMakeup(m, this.currentMakeup)
        val requestListener = object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                applyIconState(isSelected, holder, resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                holder.icon.setImageDrawable(placeholder)
            }
        }
        holder.iconTarget?.let { Glide.with(holder.icon).clear(it) }
        holder.iconTarget = requestListener
        Glide.with(holder.icon).load(m.getIcon()).into(requestListener)
        // Only the view's enabled flag changes here. Clicks still run the listener below, and the
        // dimmed look comes from applyIconState.
        holder.itemView.setEnabled(enabled)
        holder.name.text = m.getName()
        holder.itemView.setOnClickListener {
            // An item with a non-empty child list acts as a group and opens it instead of becoming
            // the applied makeup.
            if (m.getList() != null && !m.getList().isEmpty()) {
                openGroup(m)
            } else {
                updateSelection(m)
            }
        }
    }

    /**
     * Does not call onMakeupChanged. The group only becomes current, and its children go to the
     * listener.
     */
    private fun openGroup(m: ByteDanceEntity.Makeup) {
        if (items == null) return
        currentMakeup = m
        notifyDataSetChanged()
        if (groupListener != null) {
            groupListener!!.invoke(m, m.getList() as List<ByteDanceEntity.Makeup>)
        }
    }

    private fun applyIconState(
        isSelected: Boolean,
        holder: ViewHolder,
        drawable: Drawable?
    ) {
        // Selection only affects the tint while enabled. When disabled, selected and unselected
        // icons look the same.
        if (enabled) {
            if (isSelected) {
                holder.icon.setImageDrawable(
                    DrawableHelper.tintDrawable(
                        drawable, ColorStateList.valueOf(
                            Color.RED
                        )
                    )
                )
            } else {
                holder.icon.setImageDrawable(
                    DrawableHelper.tintDrawable(
                        drawable,
                        ColorStateList.valueOf(Color.BLACK)
                    )
                )
            }
            holder.name.setTextColor(Color.parseColor("#575757"))
            holder.icon.setAlpha(1.0f)
        } else {
            holder.icon.setImageDrawable(
                DrawableHelper.tintDrawable(
                    drawable,
                    ColorStateList.valueOf(Color.BLACK)
                )
            )
            holder.icon.setAlpha(0.3f)
            // The same gray as the enabled name color with 0x66 alpha, about 40% opacity.
            holder.name.setTextColor(Color.parseColor("#66575757"))
        }
    }

    private fun updateSelection(m: ByteDanceEntity.Makeup) {
        currentMakeup = m
        val b = baseMakeup
        if (b != null) {
            callback?.onMakeupChanged(b, m)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.hani_listitem_anchor_toolbeauty_settings_new, parent, false)
        return ViewHolder(view)
    }

    fun getItems(): List<ByteDanceEntity.Makeup>? {
        return items
    }

    /**
     * Does not refresh the list, unlike setMakeupData.
     */
    fun setItems(items: List<ByteDanceEntity.Makeup>?) {
        this.items = items
    }

    fun setMakeupData(beautyMakeup: ByteDanceEntity.Makeup?, makeupList: List<ByteDanceEntity.Makeup>) {
        this.baseMakeup = beautyMakeup
        this.items = makeupList
        notifyDataSetChanged()
    }

    fun getCurrentMakeup(): ByteDanceEntity.Makeup? {
        return currentMakeup
    }

    fun setCallback(callback: BeautyCallback?) {
        this.callback = callback
    }

    fun getGroupListener(): ((ByteDanceEntity.Makeup, List<ByteDanceEntity.Makeup>) -> Unit)? {
        return groupListener
    }

    fun setGroupListener(listener: ((ByteDanceEntity.Makeup, List<ByteDanceEntity.Makeup>) -> Unit)?) {
        this.groupListener = listener
    }

    /**
     * Goes through the same path as a leaf tap, so the callback fires if baseMakeup is set, even
     * for group items.
     */
    fun selectMakeup(m: ByteDanceEntity.Makeup) {
        updateSelection(m)
    }

    /**
     * TextUtils.equals treats null as equal to null. With no current makeup, an item whose key and
     * id are both null counts as selected.
     */
    private fun isSameMakeup(a: ByteDanceEntity.Makeup, b: ByteDanceEntity.Makeup?): Boolean {
        return TextUtils.equals(a.getKey(), b?.getKey()) &&
               TextUtils.equals(a.getId(), b?.getId())
    }
}
