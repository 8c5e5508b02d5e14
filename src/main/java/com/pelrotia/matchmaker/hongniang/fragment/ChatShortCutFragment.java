/*
 * Hosts the quick-message panel opened from chat as a set of tabs: text and topic lists for male
 * users, with a voice list added for everyone else. Sending a quick message hands it to the chat
 * input's callback and then clears the panel. The menu text switches between adding and managing
 * messages as tabs change, unless the menu is hidden. The hosting screen must call
 * setPanelCallback for sends and resets to reach the input panel.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvetra.framework.base.BaseScrollTabGroupFragment;
import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.framework.base.tab.TabInfo;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.activity.ManageShortCutMsgActivity;
import com.pelrotia.matchmaker.hongniang.view.TabItem;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanel;
import com.pelrotia.matchmaker.util.EventLogger;

import java.util.Arrays;
import java.util.List;

/**
 * 聊天中消息盒子弹出
 */
public class ChatShortCutFragment extends BaseScrollTabGroupFragment {

    private TextView menuText;

    @Override
    protected int getLayout() {
        return R.layout.fragment_chat_shortcut;
    }

    private InputPanel.InputCallback panelCallback;

    /**
     * Clears the input and then calls onRecharge, in that order; with no callback set it does
     * nothing.
     */
    private void resetPanel() {
        if(panelCallback != null) {
            panelCallback.onClear();
            panelCallback.onRecharge();
        }
    }

    /**
     * The three arguments go to onSendLink in the same order and are followed by a reset; without
     * a callback neither step happens.
     */
    public void sendShortCut(String content, String type, String content2) {
        if(panelCallback != null) {
            panelCallback.onSendLink(content, type, content2);
        }
        resetPanel();
    }

    public void setPanelCallback(InputPanel.InputCallback callback) {
        this.panelCallback = callback;
    }

    /**
     * status is a View visibility value such as View.GONE; the method must run after initViews
     * because menuText is assigned there.
     */
    public void setMenuLabel(int status, String label) {
        menuText.setVisibility(status);
        menuText.setText(label);
    }

    /**
     * Acts only when the selected tab is the voice list, so for male users, whose tabs have no
     * voice list, it never reloads anything.
     */
    public void refreshVoiceList() {
        if(getCurrentFragment() instanceof ChatVoiceListFragment) {
            ((ChatVoiceListFragment) getCurrentFragment()).reloadVoiceList();
        }
    }

    @Override
    protected void initViews(@NonNull View view) {
        menuText = view.findViewById(R.id.tv_msg_menu);
        menuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the input panel before opening the message management screen.
                resetPanel();
                ManageShortCutMsgActivity.Companion.start6(getActivity());
                EventLogger.logSimpleClick("c_qucikmsglist_manage");
            }
        });
    }

    /**
     * Tabs whose fragment has not been created yet return null and are skipped, as are tabs
     * without a reloadable list.
     */
    public void onRefresh() {
        for(int i=0; i<getTabList().size(); i++) {
            if(getFragment(i) instanceof ShortCutListFragment) {
                ((ShortCutListFragment) getFragment(i)).refresh();
            }
        }
    }

    @Override
    protected List<? extends TabInfo> onLoadTabs() {
        // The tab set depends on gender at the moment the tabs load: two tabs for male users and
        // three for everyone else.
        if(AppSessionManager.getInstance().isMale()) {
            return Arrays.asList(
                    new TabItem("文字", ChatTextListFragment.class),
                    new TabItem("话题", ChatTopListFragment.class)
            );
        }
        return Arrays.asList(
                new TabItem("文字", ChatTextListFragment.class),
                new TabItem("语音", ChatVoiceListFragment.class),
                new TabItem("话题", ChatTopListFragment.class)
        );
    }

    @Override
    protected void onTabChanged(int index, BaseTabOptionFragment lastFragment) {
        super.onTabChanged(index, lastFragment);
        // A hidden menu means neither the label update nor the click event happens for this tab
        // change.
        if(menuText.getVisibility() == View.GONE) return;
        // The label reads 添加消息 when the text or voice list passed in is empty and 消息管理 otherwise,
        // and the topic tab always shows 消息管理.
        if(lastFragment instanceof ChatTextListFragment) {
            menuText.setText(((ChatTextListFragment) lastFragment).isListEmpty() ?
                    "添加消息" : "消息管理");
            EventLogger.logSimpleClick("c_quickmsglist_text");
        } else if(lastFragment instanceof ChatVoiceListFragment) {
            menuText.setText(((ChatVoiceListFragment) lastFragment).isListEmpty() ?
                    "添加消息" : "消息管理");
            EventLogger.logSimpleClick("c_quickmsglist_voice");
        } else if(lastFragment instanceof ChatTopListFragment) {
            menuText.setText("消息管理");
            EventLogger.logSimpleClick("c_quickmsglist_topic");
        }
    }
}
