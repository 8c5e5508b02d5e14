/*
 * Wraps a ChatShortCutFragment found in the activity's support FragmentManager by the id fr_short
 * and shows or hides it as one of the input panels. The fragment manager comes from the activity,
 * so setActivity must run before hide, setOnInputClick or a second show; otherwise those calls
 * throw a NullPointerException. The first show only makes the panel visible; later shows also
 * refresh the fragment.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.talvetra.framework.base.BaseActivity;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.fragment.ChatShortCutFragment;
import com.pelrotia.matchmaker.util.EventLogger;

public class ShortCutPanel extends LinearLayout implements InputVisibility {
    private BaseActivity activity;
    private Context context;
    /**
     * Fetched from the activity on first use and cached afterwards.
     */
    private FragmentManager fragmentManager = null;
    /**
     * False until the first show, so that call skips the refresh.
     */
    private boolean hasShown;

    public ShortCutPanel(Context context) {
        super(context);
        init(context);
    }

    public ShortCutPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShortCutPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearState() {
    }

    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.view_chat_shortcut, this);
    }

    /**
     * Does nothing if no fragment with that id is attached.
     */
    private void refreshFragment() {
        if (fragmentManager == null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        ChatShortCutFragment chatShortCutFragment = (ChatShortCutFragment) fragmentManager.findFragmentById(R.id.fr_short);
        if (chatShortCutFragment != null) {
            chatShortCutFragment.onRefresh();
        }
    }

    /**
     * Runs on every hide; passes refreshVoiceList to the fragment if one is attached.
     */
    private void hideFragment() {
        if (fragmentManager == null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        ChatShortCutFragment chatShortCutFragment = (ChatShortCutFragment) fragmentManager.findFragmentById(R.id.fr_short);
        if (chatShortCutFragment != null) {
            chatShortCutFragment.refreshVoiceList();
        }
    }

    public void setActivity(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void hide() {
        setVisibility(GONE);
        hideFragment();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * If the fragment is not attached yet, the callback is dropped, not stored for later.
     */
    public void setOnInputClick(InputPanel.InputCallback callback) {
        if (fragmentManager == null) {
            fragmentManager = activity.getSupportFragmentManager();
        }
        ChatShortCutFragment chatShortCutFragment = (ChatShortCutFragment) fragmentManager.findFragmentById(R.id.fr_short);
        if (chatShortCutFragment != null) {
            chatShortCutFragment.setPanelCallback(callback);
        }
    }

    @Override
    public void show() {
        EventLogger.logSimpleClick("p_quickmsglist");
        setVisibility(VISIBLE);
        if (hasShown) {
            refreshFragment();
        }
        hasShown = true;
    }
}
