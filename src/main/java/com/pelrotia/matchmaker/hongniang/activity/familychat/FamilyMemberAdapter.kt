/*
 * Shows the family's top members as a horizontal avatar strip. updateMembers replaces the whole
 * list and rebinds. Each bound row shows or hides the avatar background by hasOther, loads the
 * avatar and sets the level icon from the member's room mode. An avatar tap hands the member to
 * the callback set through setItemCallBack.
 */
package com.pelrotia.matchmaker.hongniang.activity.familychat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.hongniang.bean.FamilyTopBean
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.RoomStyleBinder

class FamilyMemberAdapter(var context: Context) :
    RecyclerView.Adapter<FamilyMemberAdapter.FamilyMemberViewHolder>() {


    private var itemClickListener: ((FamilyTopBean.Member) -> Unit)? = null
    private val members: ArrayList<FamilyTopBean.Member> = ArrayList<FamilyTopBean.Member>()
    private var showOtherMember: Boolean = false


    /**
     * Looks up the avatar, its background and the level icon once, when the row is inflated.
     */
    class FamilyMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarBg: CircleImageView? = null
        var nameText: TextView? = null
        var levelIcon: ImageView? = null
        var avatar: CircleImageView? = null
        var view: View = itemView

        init {
            bindViews(itemView)
        }

        private fun bindViews(view : View){
            avatar = view.findViewById(R.id.family_chat_mem_avater)
            levelIcon = view.findViewById(R.id.family_detial_mem_level)
            avatarBg = view.findViewById(R.id.family_chat_mem_avater_bg)
        }

    }


    /**
     * Copies the given members into the adapter's own list, so later changes to the caller's list
     * do not show, and stores showOtherMember.
     */
    fun updateMembers(familyMember: ArrayList<FamilyTopBean.Member>, showOtherMember: Boolean) {
        this.showOtherMember = showOtherMember
        members?.run {
            clear();
            addAll(familyMember)
        };
        notifyDataSetChanged()
    }

    /**
     * The background circle shows only for members with hasOther, and levelIcon must exist in the
     * row layout. The click listener is set again on each bind, so it always refers to the member
     * now at this position.
     */
    override fun onBindViewHolder(holder: FamilyMemberViewHolder, position: Int) {
        val member = members!![position]
        if (!member.hasOther) {
            holder.avatarBg?.visibility = View.GONE

        } else {
            holder.avatarBg?.visibility = View.VISIBLE
        }
        ImageLoader.loadStringInto(context,member.avatar ,holder.avatar )
        RoomStyleBinder.setAvatarImage(holder.levelIcon!!, member.roomMode)
        holder.avatar?.setOnClickListener {
            itemClickListener?.invoke(member)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyMemberViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.family_chat_item, parent, false)
        return FamilyMemberViewHolder(view)
    }

    override fun getItemCount(): Int {
     return members!!.size
    }

    fun setItemCallBack(itemCallBack: (FamilyTopBean.Member) -> Unit) {
        itemClickListener = itemCallBack
    }
}
