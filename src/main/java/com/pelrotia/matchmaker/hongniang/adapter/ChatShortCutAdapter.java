/*
 * Shows chat shortcut entries in one of two layouts picked by each Info's item type: text entries
 * show their content, voice entries show a name and a duration.
 */
package com.pelrotia.matchmaker.hongniang.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.Info;

import java.util.List;

public class ChatShortCutAdapter extends BaseMultiItemQuickAdapter<Info, BaseViewHolder> {

    /**
     * Only types 0 and 2 are registered, so an Info with any other type has no layout in this
     * adapter.
     */
    public ChatShortCutAdapter(List<Info> data) {
        super(data);
        //文本
        addItemType(0, R.layout.matchmaker_item_shortcut_content);
        //语音
        addItemType(2, R.layout.matchmaker_item_shortcut_voice);
    }

    @Override
    protected void convert(BaseViewHolder holder, Info info) {

        switch (holder.getItemViewType()) {
            case 0:
                holder.setText(R.id.chat_item_shortcut, info.getContent());
                break;
            case 2:
                // The voice row's view ids come from the xintian R class, not this module's.
                holder.setText(com.pelrotia.xintian.R.id.tv_content, info.getName());
                // The duration is followed by a closing quote mark, e.g. 12 becomes 12”.
                holder.setText(com.pelrotia.xintian.R.id.tv_time, info.getDuration() + "”");
                break;
        }

    }
}
