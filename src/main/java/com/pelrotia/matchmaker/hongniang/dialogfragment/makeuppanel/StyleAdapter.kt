/*
 * Shows makeup styles as round icons with names, checks the style whose name equals the current
 * selection, and keeps the previous selection next to it. Each change goes through applySelection.
 * It moves selected into previousSelected, stores the new style, tells listener whether the change
 * came from a tap (true) or from selectStyle (false), and then rebinds the whole list. A tap on
 * the name that is already selected is ignored, but selectStyle applies even when the style has
 * not changed.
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
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity.MakeupStyle.MakeupStyleEntity
import com.pelrotia.matchmaker.util.ViewOutlineUtils

class StyleAdapter : RecyclerView.Adapter<StyleAdapter.StyleViewHolder>()  {
    var styles : List<MakeupStyleEntity>? = null

    var listener:BeautyCallback? = null

    /**
     * Holds whatever selected was just before the last applySelection, and is null before the
     * second selection.
     */
    var previousSelected:MakeupStyleEntity? = null

    val previousStyle get() = previousSelected
    val currentSelected: MakeupStyleEntity?
        get() = selected

    /**
     * Compared by name only, so two styles that share a name are both drawn as checked.
     */
    var selected:MakeupStyleEntity? = null

    private fun applySelection(item:MakeupStyleEntity,isSelectEvent:Boolean) {
        // Example: selecting A and then B gives previous A and selected B; calling selectStyle(B)
        // afterwards gives previous B and selected B.
        previousSelected = selected
        selected = item
        listener?.onMakeupStyleSelected(item,isSelectEvent)
        notifyDataSetChanged()
    }

    fun selectStyle(style:MakeupStyleEntity?) {
        style?.run {
            // A null style is ignored and leaves both selections unchanged.
            applySelection(this!!,false)
        }
    }

    /**
     * The selection is kept, so the check goes to whichever new style has the same name.
     */
    fun updateStyles(filterInfos:List<MakeupStyleEntity>) {
        styles = filterInfos
        notifyDataSetChanged()
    }



    private fun handleItemClick(item:MakeupStyleEntity,v:View) {
        // When nothing is selected and the tapped style's name is null, TextUtils.equals returns
        // true and the tap is ignored.
        if(!TextUtils.equals(selected?.name,item.name)) {
            applySelection(item,true)
        }
    }

    override fun onBindViewHolder(holder: StyleViewHolder, position: Int) {
        // Skips binding when styles is null.
        val item = styles?.get(position) ?: return
        val isSelected = TextUtils.equals(item.name,selected?.name)
        holder.checkView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        Glide.with(holder.iconView)
                .load(item.icon)
                .transform(CircleCrop())
                .into(holder.iconView)
        holder.nameView.text = item.name
        holder.itemView.setOnClickListener { handleItemClick(item,it) }
    }

    override fun getItemCount(): Int {
        return styles?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StyleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.hani_listitem_anchor_tool_effect_settings_new,parent,false)
        return StyleViewHolder(view)
    }


    class StyleViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var iconView: ImageView = itemView.findViewById(R.id.settings_iv)
        /**
         * Created once per holder; binding only switches its visibility.
         */
        var checkView: ImageView = itemView.findViewById<ImageView>(R.id.settings_check_img).apply {
            setImageDrawable(DrawableHelper.createStrokeDrawable(ViewOutlineUtils.dpToPx(2f),Color.RED, Color.TRANSPARENT))
        }
        var nameView: TextView = itemView.findViewById(R.id.settings_nick_tv)
    }
}
