/*
 * Shows beauty options as RecyclerView rows of tinted icons with names, and tracks one selected
 * option by name. The owner sets a BeautyCallback and then feeds options through updateBeauties,
 * which selects the first option when nothing is selected yet. A tap goes through onItemClick and
 * then selectBeauty, which reports the choice to the callback and rebinds every row. The entry
 * whose key is "whiten" is greyed out and cannot be tapped while whitenEnabled is false. Icons
 * load asynchronously through Glide, so tint and alpha are applied only when the drawable arrives.
 */
package app.beauty.makeup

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
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.BeautyCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.drawable.DrawableHelper
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity
import com.pelrotia.xintian.R

class BeautyAdapter : RecyclerView.Adapter<BeautyAdapter.BeautyViewHolder>() {

    /**
     * Null until set, which gives zero rows.
     */
    private var beauties: List<ByteDanceEntity.Beauty>? = null

    /**
     * Kept across updateBeauties calls and matched to rows by name only, so an entry with the same
     * name in a new list stays highlighted.
     */
    private var selectedBeauty: ByteDanceEntity.Beauty? = null

    private var listener: BeautyCallback? = null

    /**
     * Affects only the entry whose key is "whiten"; an entry with any other key is always enabled.
     */
    private var whitenEnabled = true

    class BeautyViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.settings_iv)
        var nameText: TextView = itemView.findViewById(R.id.settings_nick_tv)

        init {
            // Set once per holder rather than on each bind, because the background never depends
            // on the item.
            ViewCompat.setBackground(
                itemView.findViewById(R.id.iv_content),
                DrawableHelper.createSolidDrawable(Color.parseColor("#f9f9f9"), 60f)
            )
        }
    }

    fun getBeauties(): List<ByteDanceEntity.Beauty>? {
        return beauties
    }

    /**
     * Replaces the list without notifying RecyclerView or touching the selection, so the caller
     * must trigger the refresh.
     */
    fun setBeauties(beauties: List<ByteDanceEntity.Beauty>?) {
        this.beauties = beauties
    }

    fun setListener(listener: BeautyCallback?) {
        this.listener = listener
    }

    fun getSelectedBeauty(): ByteDanceEntity.Beauty? {
        return selectedBeauty
    }

    /**
     * Fills only an empty selection, and reports it to the listener, so setListener must run first
     * for that report to arrive. An empty list leaves the selection null and reports nothing. An
     * existing selection is kept even if the new list has no entry with that name.
     */
    fun updateBeauties(options: List<ByteDanceEntity.Beauty>) {
        this.beauties = options
        if (selectedBeauty == null) {
            selectedBeauty = options.firstOrNull()
            selectedBeauty?.let {
                listener?.onBeautySelected(it)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row because the whiten row's tint, alpha and text colour all depend on this
     * flag.
     */
    fun setWhitenEnabled(enabled: Boolean) {
        whitenEnabled = enabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return beauties?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeautyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.hani_listitem_anchor_toolbeauty_settings_new,
            parent, false
        )
        return BeautyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: BeautyViewHolder, position: Int) {
        beauties?.let { beauties ->
            val beauty: ByteDanceEntity.Beauty? = beauties[position]
            beauty?.let {
                val isSelected = it.name == selectedBeauty?.name
                // Reduces to: the key isn't "whiten", or whitenEnabled is true.
                val isEnabled: Boolean = !TextUtils.equals(it.key, "whiten") ||
                        (TextUtils.equals(it.key, "whiten") && whitenEnabled)
                // isSelected and isEnabled are captured now and used when the drawable arrives;
                // later changes show up through the notifyDataSetChanged rebind.
                Glide.with(holder.icon).load(it.icon)
                    .into(object : CustomTarget<Drawable>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // Enabled rows get a red tint when selected, black otherwise, full
                            // opacity and opaque grey text. Disabled rows get a black tint at 0.3
                            // alpha and the same grey at 0x66 alpha.
                            if (isEnabled) {
                                if (isSelected) {
                                    holder.icon.setImageDrawable(
                                        DrawableHelper.tintDrawable(
                                            resource,
                                            ColorStateList.valueOf(Color.RED)
                                        )
                                    )
                                } else {
                                    holder.icon.setImageDrawable(
                                        DrawableHelper.tintDrawable(
                                            resource,
                                            ColorStateList.valueOf(Color.BLACK)
                                        )
                                    )
                                }
                                holder.nameText.setTextColor(Color.parseColor("#575757"))
                                holder.icon.alpha = 1f
                            } else {
                                holder.icon.setImageDrawable(
                                    DrawableHelper.tintDrawable(
                                        resource,
                                        ColorStateList.valueOf(Color.BLACK)
                                    )
                                )
                                holder.icon.alpha = 0.3f
                                holder.nameText.setTextColor(Color.parseColor("#66575757"))
                            }
                        }
                    })
                holder.nameText.text = it.name
                holder.itemView.setOnClickListener { v ->
                    onItemClick(this, it, v)
                }
            }
        }
    }

    // The "whiten" item cannot be picked while it is disabled; a toast explains why.
    private fun onItemClick(
        adapter: BeautyAdapter,
        item: ByteDanceEntity.Beauty,
        view: View
    ) {
        if (adapter.whitenEnabled ||
            !TextUtils.equals(item.key, "whiten")
        ) {
            // Tapping the row that is already selected does nothing, so the callback never fires
            // twice for the same name.
            if (!TextUtils.equals(adapter.selectedBeauty?.name, item.name)) {
                adapter.selectBeauty(item)
            }
        } else {
            ToastUtil.show("风格妆已包含该效果哦～")
        }
    }

    /**
     * Stores the choice, reports it, then rebinds so both the old and the new selected rows
     * repaint.
     */
    private fun selectBeauty(beauty: ByteDanceEntity.Beauty) {
        this.selectedBeauty = beauty
        listener?.onBeautySelected(beauty)
        notifyDataSetChanged()
    }
}
