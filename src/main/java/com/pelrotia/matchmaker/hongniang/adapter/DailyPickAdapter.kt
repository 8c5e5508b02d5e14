/*
 * Shows a RecyclerView list of daily picks where each row is either a full image or a member card
 * with avatar, name, age and province, label and an optional award badge. updateData replaces the
 * rows and the gold flag together, and every row is then rebound. The gold flag sets the button
 * background and decides what a button tap does. A tap is first filtered by ClickThrottle; without
 * gold it shows a toast and logs an event; with gold it calls itemButtonClickListener with that
 * row's member details.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.DailyItemBean
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.EventLogger

class DailyPickAdapter(context: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<DailyPickAdapter.DailyPickViewHolder>() {
    var context = context
    /**
     * Set only through updateData here; read at bind time for the button background and again at
     * tap time to choose between the lock toast and the listener.
     */
    var gold: Boolean = false
    /**
     * getItemCount treats null as an empty list; updateData refills this same list in place rather
     * than replacing it.
     */
    var dataList: ArrayList<DailyItemBean>? = ArrayList<DailyItemBean>()
    /**
     * Called with the row position, true when the member's chatNow is 1, the gold flag, and the
     * member's uid.
     */
    var itemButtonClickListener: ((Int, Boolean, Boolean, String) -> Unit)? = null

    override fun onBindViewHolder(holder: DailyPickViewHolder, position: Int) {
        val data: DailyItemBean? = dataList?.get(position)
        // A row with data whose isImage is true hides the member card and shows only imageUrl via
        // Glide; any other row, including a null entry, shows the card.
        if (data != null && data.isImage) {
            holder.rootLayout?.visibility = View.GONE
            holder.imageView?.visibility = View.VISIBLE
            Glide.with(context).load(data.imageUrl).into(holder.imageView!!)
        } else {
            holder.imageView?.visibility = View.GONE
            holder.rootLayout?.visibility = View.VISIBLE
            ImageLoader.loadWithPlaceholder(context, data?.member?.avatar, holder.avatarView!!, R.drawable.avatar_default_all_nan)
            holder.nameView?.text = data?.member?.userName
            // For example, age 25 and provinceName "X" give the text "25岁 | X".
            holder.locationView?.text = data?.member?.age.toString() + "岁 | " + data?.member?.provinceName
            holder.messageView?.text = data?.member?.labelMessage

            if (data?.member!!.isAward) {
                holder.awardView?.visibility = View.VISIBLE
            } else {
                holder.awardView?.visibility = View.GONE
            }
        }

        // Only chatNow values 1 and 2 set the button label; any other value leaves whatever text
        // the button already had.
        val chatState = data?.member?.chatNow

        if (chatState == 1) {
            holder.sayHiButton?.text = "打招呼"
        } else if (chatState == 2) {
            holder.sayHiButton?.text = "立即聊天"
        }

        if (gold) {
            holder.sayHiButton?.background = context.resources.getDrawable(R.drawable.bg_dialog_positive)
        } else {
            holder.sayHiButton?.background = context.resources.getDrawable(R.drawable.bg_dialog_unpositive)
        }

        // A new listener is set on every bind, so it captures the position and data of the row
        // currently bound to this holder.
        holder.sayHiButton?.setOnClickListener {
            if (ClickThrottle.isRepeatTap()) {
                return@setOnClickListener
            }
            if (!gold) {
                ToastUtil.showToast("红人等级达到黄金才能使用每日推荐")
                EventLogger.logSimpleClick("c_sayhellolock")
            } else {
                // The listener is reached only when the member has a uid, so its last argument is
                // always a non-null string.
                if (data!!.member!!.uid != null) {
                    itemButtonClickListener?.invoke(position,
                            data?.member?.chatNow == 1,
                            gold, data?.member?.uid!!)
                }
            }

        }
    }

    override fun getItemCount(): Int = if (dataList == null) 0 else dataList?.size!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyPickViewHolder {
        val inflater = LayoutInflater.from(context)
        var view = inflater.inflate(R.layout.evety_day_pick_item, parent, false)
        return DailyPickViewHolder(view)
    }

    /**
     * All subviews are looked up once in init, so onBindViewHolder only reads these fields.
     */
    class DailyPickViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView as View) {
        var holderView: View = itemView
        var avatarView: CircleImageView? = null
        var nameView: TextView? = null
        var locationView: TextView? = null
        var messageView: TextView? = null
        var sayHiButton: Button? = null
        var awardView: ImageView? = null
        var rootLayout: RelativeLayout? = null
        var imageView: ImageView? = null
        var onlineView: View? = null

        init {
            findViews()
        }

        private fun findViews() {
            avatarView = itemView.findViewById(R.id.daily_pick_item_avater)
            nameView = itemView.findViewById(R.id.daily_pick_item_name)
            locationView = itemView.findViewById(R.id.daily_pick_item_loca)
            messageView = itemView.findViewById(R.id.daily_pick_item_msg)
            awardView = itemView.findViewById(R.id.daily_pick_item_great)
            sayHiButton = itemView.findViewById(R.id.daily_pick_item_sayhi)
            rootLayout = itemView.findViewById(R.id.daily_pick_item_root)
            imageView = itemView.findViewById(R.id.daily_pick_item_image)
            onlineView = itemView.findViewById<View>(R.id.daily_pick_item_avater_online)
        }
    }

    /**
     * gold is set before notifyDataSetChanged so that rows rebound after the refresh use the new
     * value.
     */
    fun updateData(data: List<DailyItemBean>, gold: Boolean) {
        this.gold = gold
        dataList?.clear()
        dataList?.addAll(data)
        notifyDataSetChanged()

    }

    fun setNonNullItemButtonClickListener(itemButtonClick: (Int, Boolean, Boolean, String) -> Unit) {
        itemButtonClickListener = itemButtonClick
    }

}
