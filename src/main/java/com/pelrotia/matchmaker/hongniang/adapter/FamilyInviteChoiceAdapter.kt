/*
 * Binds a session list for choosing family invitees, showing each session's avatar and name. With
 * type 0 it asks UserInfoLoader2 for fresh user info, keyed by row position and session id, and
 * falls back to the session's own avatar and name on failure. Any other type, including null, uses
 * the session data directly.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.hongniang.im.beans.Session
import com.pelrotia.matchmaker.hongniang.im.beans.UsersBean
import com.pelrotia.matchmaker.hongniang.utils.UserInfoLoader2

class FamilyInviteChoiceAdapter(type: Int?) : BaseQuickAdapter<Session, BaseViewHolder>(R.layout.item_family_inviter_choice) {

    var type: Int? = null

    override fun convert(helper: BaseViewHolder, item: Session) {
        val mAvatarView = helper.getView<ImageView>(R.id.iv_avatar)
        val mNameView = helper.getView<TextView>(R.id.tv_name)
        // The session id stored in the tag lets the asynchronous callbacks below detect that this
        // holder has been rebound to another session.
        mNameView.tag = item.sessionid
        if (type != null && type == 0) {
            UserInfoLoader2.getInstance().requestUserInfo(helper.position.toString() + "_" + item.sessionid, object : UserInfoLoader2.UserInfoCallback {
                // The callback writes into the views captured now, only while the holder is
                // still bound to this session.
                override fun onLoaded(bean: UsersBean) {
                    if (mNameView.tag != item.sessionid) return
                    ImageLoader.loadAvatar(mContext, bean.avatarUrl, mAvatarView, "${bean.sex}")
                    mNameView.text = bean.userName
                }

                override fun onFailure() {
                    if (mNameView.tag != item.sessionid) return
                    ImageLoader.loadAvatar(mContext, item.avatar, mAvatarView, "${item?.sex}")
                    mNameView.text = item.name
                }
            })
        } else {
            ImageLoader.loadAvatar(mContext, item.avatar, mAvatarView, "${item?.sex}")
            mNameView.text = item.name
        }
    }

    /**
     * Copies the constructor argument into the mutable property, which callers can also change
     * later before a rebind.
     */
    init {
        this.type = type
    }
}
