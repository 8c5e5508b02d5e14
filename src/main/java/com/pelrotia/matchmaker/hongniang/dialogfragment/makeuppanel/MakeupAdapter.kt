/*
 * Shows a list of makeup entries as round icons with names and marks the one whose key and id
 * match the current selection. A tap on an entry with a non-empty sub list makes it the selection
 * and passes it and its sub list to childClickListener. A tap on a leaf makes it the selection
 * and, only when a parent was set through setParentAndDatas, reports the parent and leaf to
 * listener. Each selection change rebinds the whole list. select lets callers set the selection
 * from outside and goes through the same reporting path as a leaf tap.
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
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity.Makeup
import com.pelrotia.matchmaker.util.ViewOutlineUtils

class MakeupAdapter:RecyclerView.Adapter<MakeupAdapter.MakeupViewHolder>() {
    var listener:BeautyCallback? = null
    var datas:List<Makeup>? = null

    /**
     * Matched against items by key and id rather than by identity, so an equal copy of an entry
     * still shows as checked.
     */
    private var selectedItem:Makeup? = null
    /**
     * While this is null, selection changes are stored and drawn but never reported to listener.
     */
    private var selectedParent:Makeup? = null

    var childClickListener:((Makeup,List<Makeup>)->Unit)? = null


    val selectedMakeup:Makeup?
    get() = selectedItem

    override fun getItemCount(): Int = datas?.size ?: 0



    /**
     * The current selection is kept, so an entry in the new list that has the same key and id as
     * the old selection appears checked at once.
     */
    fun setParentAndDatas(parent:Makeup?,datas: List<Makeup>) {
        selectedParent = parent
        this.datas = datas
        notifyDataSetChanged()
    }


    /**
     * Shared by leaf taps and select; showChildren sets the selection by itself and never calls
     * this, so opening a group is not reported to listener.
     */
    private fun updateSelection(makeup: Makeup) {
        this.selectedItem = makeup
        selectedParent?.run {
            listener?.onMakeupChanged(this,makeup)
        }
        notifyDataSetChanged()
    }

    fun select(select:Makeup) {
        updateSelection(select)
    }


    /**
     * TextUtils.equals counts two nulls as equal, so when nothing is selected an entry whose key
     * and id are both null still counts as the selection.
     */
    private fun isSameMakeup(m1:Makeup,m2:Makeup?) : Boolean {
        return TextUtils.equals(m1.key,m2?.key) && TextUtils.equals(m1.id,m2?.id)
    }


    /**
     * Returns without doing anything while no list has been set. Otherwise the group entry itself
     * becomes the checked item before its children are handed on.
     */
    private fun showChildren(item:Makeup) {
        datas?:return
        selectedItem = item
        notifyDataSetChanged()
        childClickListener?.invoke(item,item.list)
    }

    // Items with children open their sub list; leaf items are selected directly.
    private fun handleItemClick(item:Makeup,v:View) {
        if (item.list != null && !item.list.isEmpty()) {
            showChildren(item)
            return
        }
        updateSelection(item)
    }


    override fun onBindViewHolder(holder: MakeupViewHolder, position: Int) {
        // Skips binding when datas is null.
        val item = datas?.get(position)?:return
        val isSelected = isSameMakeup(item,selectedItem)
        holder.checkView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        Glide.with(holder.iconView)
                .load(item.icon)
                .transform(CircleCrop())
                .into(holder.iconView)
        holder.nameView.text = item.name
        // Set again on every bind so that a recycled holder always acts on the entry it currently
        // shows.
        holder.itemView.setOnClickListener { handleItemClick(item,it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MakeupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.hani_listitem_anchor_tool_effect_settings_new,parent,false)
        return MakeupViewHolder(view)
    }


    class MakeupViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var iconView: ImageView = itemView.findViewById(R.id.settings_iv)
        /**
         * The check ring is created once per holder, and onBindViewHolder only toggles its
         * visibility.
         */
        var checkView: ImageView = itemView.findViewById<ImageView>(R.id.settings_check_img).apply {
            setImageDrawable(DrawableHelper.createStrokeDrawable(ViewOutlineUtils.dpToPx(2f),Color.RED, Color.TRANSPARENT))
        }
        var nameView: TextView = itemView.findViewById(R.id.settings_nick_tv)
    }
}
