package com.pelrotia.matchmaker.hongniang.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.bean.Info;
import com.pelrotia.matchmaker.hongniang.adapter.ChatTextShortCutAdapter;

/** The text quick messages (item type 0). */
public class ChatTextListFragment extends ShortCutListFragment {

    /** Chat send type of a quick text, as the quick-reply row sends it. */
    private static final String SEND_TYPE_TEXT = "1";

    @Override
    protected int getItemType() {
        return 0;
    }

    @Override
    protected BaseQuickAdapter<Info, ?> createAdapter(int msgType) {
        return new ChatTextShortCutAdapter(msgType);
    }

    @Override
    protected void send(ChatShortCutFragment host, Info info) {
        host.sendShortCut(SEND_TYPE_TEXT, info.getContent(), "");
    }

    public boolean isTextLimitReached() {
        return isLimitReached();
    }
}
