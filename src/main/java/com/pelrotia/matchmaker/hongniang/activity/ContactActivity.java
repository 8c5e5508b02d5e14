package com.pelrotia.matchmaker.hongniang.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.talvetra.framework.base.tab.TabInfo;
import com.talvetra.framework.base.tab.TextTabInfo;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.framework.baseview.GameBaseScrollTabGroupActivity;
import com.pelrotia.matchmaker.hongniang.fragment.FansListFragment;
import com.pelrotia.matchmaker.hongniang.fragment.FollowListFragment;
import com.pelrotia.matchmaker.hongniang.fragment.FriendListFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 朋友页（goto://FriendList_Page_Protocol）：好友、关注、粉丝三个标签。
 * Extra "currentTab" (0 friends, 1 follows, 2 fans) comes as an int from the Me tab and as a
 * string from the router; "innerSource" is passed on to the tabs.
 */
public class ContactActivity extends GameBaseScrollTabGroupActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected List<? extends TabInfo> getTabInfos() {
        Bundle args = new Bundle();
        args.putString("innerSource", getIntent().getStringExtra("innerSource"));
        return Arrays.asList(
                new TextTabInfo("好友", FriendListFragment.class, args),
                new TextTabInfo("关注", FollowListFragment.class, args),
                new TextTabInfo("粉丝", FansListFragment.class, args));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("朋友");
        setCurrentTab(readCurrentTab());
    }

    private int readCurrentTab() {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get("currentTab");
        int tab = 0;
        if (value instanceof Integer) {
            tab = (Integer) value;
        } else if (value instanceof String && TextUtils.isDigitsOnly((String) value) && !((String) value).isEmpty()) {
            tab = Integer.parseInt((String) value);
        }
        return tab >= 0 && tab <= 2 ? tab : 0;
    }
}
