/*
 * Shows a family's member list in a RecyclerView. setData replaces the rows and, when its flag is
 * true, drops every member whose type is not 1, 2 or 3. onBindViewHolder fills each row's avatar,
 * name, role badge and room-mode icon. A tap on an avatar goes to the callback set with
 * setItemCallBack, together with a flag that is true when the member has a roomMode. If no
 * callback has been set, taps do nothing.
 */
package com.pelrotia.matchmaker.hongniang.familydetial

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.FamilyReponse
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.RoomStyleBinder

class FamilyMemberAdapter(var context: Context) :
    androidx.recyclerview.widget.RecyclerView.Adapter<FamilyMemberAdapter.MemberViewHolder>() {
    /**
     * Takes the tapped member and whether its roomMode is non-null; while this is null,
     * onItemClick does nothing.
     */
    private var itemCallBack: ((FamilyReponse.GroupMember, Boolean) -> Unit)? = null

    /**
     * The adapter's own list: setData copies references into it, so later changes to the caller's
     * list do not reach the rows until setData is called again.
     */
    private var members: ArrayList<FamilyReponse.GroupMember> = ArrayList()
    private var filterEnabled: Boolean = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MemberViewHolder {
        val itemView =
            LayoutInflater.from(context)
                .inflate(R.layout.family_detial_item, parent, false)
        return MemberViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: MemberViewHolder,
        position: Int
    ) {
        val item = members[position]
        // The default avatar drawable is passed as the placeholder for this member's avatar URL.
        ImageLoader.loadWithPlaceholder(
            context,
            item.avatar,
            holder.avatarView,
            R.drawable.avatar_default_all_nv
        )
        holder.nameView?.text = item.userName
        // Reset on every bind because holders are recycled: a holder last bound to a member with
        // another type would otherwise keep its badge GONE.
        holder.levelView?.visibility = View.VISIBLE
        when (item.type) {
            1 -> holder.levelView?.setImageResource(R.drawable.mem_zuzhang)

            2 -> holder.levelView?.setImageResource(R.drawable.mem_fuzhuzhang)

            3 -> holder.levelView?.setImageResource(R.drawable.family_cy_level)

            else -> {
                holder.levelView?.visibility = View.GONE
            }
        }
        // Both branches set visibility so a recycled holder never keeps the icon from its previous
        // member.
        if (item.roomMode == null) {
            holder.roomModeIcon?.visibility = View.GONE
        } else {
            holder.roomModeIcon?.visibility = View.VISIBLE
            // RoomStyleBinder picks the image shown for this roomMode value.
            RoomStyleBinder.setAvatarImage(holder.roomModeIcon!!, item.roomMode)
        }
        // The listener is set again on each bind so it captures the current item, not the member
        // the holder showed before.
        holder.avatarView?.setOnClickListener {
            onItemClick(item, it)
        }
    }

    private fun onItemClick(
        item: FamilyReponse.GroupMember,
        view: View
    ) {
        // For example, a member with a non-null roomMode reaches the callback as (member, true),
        // and one without it as (member, false).
        itemCallBack?.invoke(item, item.roomMode != null)
    }

    override fun getItemCount(): Int {
        return members.size
    }

    fun setItemCallBack(itemCallBack: (FamilyReponse.GroupMember, Boolean) -> Unit) {
        this.itemCallBack = itemCallBack
    }

    /**
     * When b is true, the caller's own list is changed in place. For example, types [1, 3, 4, 2]
     * keep [1, 3, 2], and the type-4 member is gone from the passed list too.
     */
    fun setData(
        familyMember: ArrayList<FamilyReponse.GroupMember>,
        b: Boolean
    ) {
        filterEnabled = b
        if (b) {
            val iterator = familyMember.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // 过滤掉 成员
                if (next.type != 1 && next.type != 2 && next.type != 3) {
                    iterator.remove()
                }
            }
        }
        // Clearing first and then adding replaces the old rows rather than appending.
        // notifyDataSetChanged then rebinds every visible row.
        members.clear()
        members.addAll(familyMember)
        notifyDataSetChanged()
    }

    /**
     * Looks up the four child views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var view: View = itemView
        var avatarView: CircleImageView? = null
        var levelView: ImageView? = null
        var nameView: TextView? = null
        var roomModeIcon: ImageView? = null

        init {
            bindViews(itemView)
        }

        private fun bindViews(itemView: View) {
            avatarView = itemView.findViewById(R.id.family_detial_mem_avater)
            levelView = itemView.findViewById(R.id.family_detial_mem_level)
            nameView = itemView.findViewById(R.id.family_detial_mem_name)
            roomModeIcon = itemView.findViewById(R.id.family_detial_mem_bo)
        }
    }
}
