package com.pelrotia.matchmaker.hongniang.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrotia.matchmaker.bean.Info;
import com.pelrotia.matchmaker.hongniang.adapter.ChatTextShortCutAdapter;

/** The topic quick messages (item type 1, between text 0 and voice 2); a topic is sent as text. */
public class ChatTopListFragment extends ShortCutListFragment {

    /** Chat send type of a quick text, as the quick-reply row sends it. */
    private static final String SEND_TYPE_TEXT = "1";

    @Override
    protected int getItemType() {
        return 1;
    }

    @Override
    protected BaseQuickAdapter<Info, ?> createAdapter(int msgType) {
        return new ChatTextShortCutAdapter(msgType);
    }

    @Override
    protected void send(ChatShortCutFragment host, Info info) {
        host.sendShortCut(SEND_TYPE_TEXT, info.getContent(), "");
    }
}
