/*
 * Handles taps on quick-reply items: it reads the tapped Info from the adapter's data and, when a
 * current user exists, starts a chat permission check. The ItemClickPrecheckCallback created here
 * later sends the item. The layoutParams are kept so that those callbacks can reset the chat
 * content margins after a send.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.bean.Info;
import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.utils.SendPermissionHelper;

class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ChatActivity chatActivity;
    final RelativeLayout.LayoutParams layoutParams;

    ItemClickListener(ChatActivity chatActivity, RelativeLayout.LayoutParams layoutParams) {
        this.chatActivity = chatActivity;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Info info = (Info) adapter.getData().get(position);
        // With no current user, the tap does nothing.
        if (UserManager.getInstance().getCurrentUser() != null) {
            SendPermissionHelper.Companion.checkChatPermission(chatActivity.getHostActivity(), 2, chatActivity.remoteUid, new ItemClickPrecheckCallback(this, info));
        }
    }
}
