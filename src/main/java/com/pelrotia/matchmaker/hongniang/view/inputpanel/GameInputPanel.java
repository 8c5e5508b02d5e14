/*
 * Runs a chat input bar in which the area under the text field switches between the soft keyboard
 * and four lazily built panels (tab, gift, audio, shortcut). It also holds a configurable row of
 * bottom buttons and a free-call hint icon. switchPanel is the one place that changes mode: it
 * sets the window's soft-input mode, shows one of two containers (inputPanel for tab and audio,
 * giftPanel for gift and shortcut), hides every other cached panel and stores currentPanel.
 * getPanel inflates each panel's ViewStub on first use and caches it in panelMap. Most taps go to
 * the InputCallback held by the superclass, and the free-call hint needs setChatTarget to run
 * before setupCallGuide.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.google.gson.internal.LinkedTreeMap;
import com.talvetra.framework.base.BaseActivity;
import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.gift.CallGuideSwitchBean;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.bean.SingleChatBottomBean;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.hongniang.view.ChatBottomView;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.UserPrefs;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ListUtils;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;
import com.pelrotia.matchmaker.util.MapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * 输入面板 (键盘、语音、礼物、表情等面板相互切换）
 */

public class GameInputPanel extends InputPanel implements View.OnClickListener, TextWatcher {

    /**
     * Panel ids passed to switchPanel and kept in currentPanel, where 0 means none has been chosen
     * yet; PANEL_EMOTION changes nothing but currentPanel.
     */
    public static final int PANEL_TAB = 1;
    public static final int PANEL_EMOTION = 2;
    public static final int PANEL_KEYBOARD = 3;
    public static final int PANEL_GIFT = 4;
    public static final int PANEL_AUDIO = 5;
    public static final int PANEL_SHORTCUT = 6;
    /**
     * Fallback keyboard height in pixels, 309 dp scaled by screen density; at density 3 this is
     * 927 px.
     */
    private final int defaultKeyboardHeight = (int) (DisplayUtils.getDensity() * 309);
    private ImageView sendButton;
    private ImageView callFreeIcon;

    public BaseActivity activity;
    /**
     * 公共区域
     */
    private RelativeLayout inputView;
    private LinearLayout bottomLayout;
    private FrameLayout inputPanel;
    private FrameLayout giftPanel;
    private EditText inputEditText;

    private LinearLayout firstRechargeLayout;

    /**
     * 底部区域
     */
    private RelativeLayout pictureLayout;
    private RelativeLayout audioTelephoneLayout;
    private LinearLayout bottomOneLayout;
    private LinearLayout bottomTwoLayout;
    private ImageView audioButton;
    private ImageView pictureButton;
    private ImageView audioTelephoneButton;
    private AppCompatImageView emotionButton;

    /**
     * Bottom-item views keyed by SingleChatBottomBean.type, so the "more" item (199) and the
     * shortcut item (102) can have their icons swapped later; a repeated type replaces the earlier
     * view.
     */
    private HashMap<Integer, ChatBottomView> bottomItemViews = new HashMap<>();
    /**
     * Beans placed in the folded second row, keyed by type; only checked to decide whether
     * expanding that row logs the type-104 exposure event.
     */
    private HashMap<Integer,SingleChatBottomBean> moreBottomBeans = new HashMap<>();

    /**
     * Created with the constructing thread's looper, so the delayed switch posted by showKeyboard
     * runs on the UI thread that built this view.
     */
    private Handler handler = new Handler();

    // 软键盘高度，未保存过时使用默认值
    private int softKeyboardHeight = defaultKeyboardHeight;

    /**
     * Set from outside through setKeyboardShown; while true, opening the tab or audio container
     * also calls onRecharge.
     */
    protected boolean keyboardShown = false;

    /**
     * 特权开关
     */
    private boolean isFriend = false;
    /**
     * When true, the type-102 bottom item opens the shortcut panel instead of calling onPhotoTab.
     */
    private boolean shortCutUnlocked;

    /**
     * 当前聊天好友
     */
    private String chatTargetId;

    /**
     * 要显示的 Panel. 定义要可见性须实现 {@link InputVisibility}
     */
    public int currentPanel = 0;
    /**
     * Holds only the panels built so far, keyed by class, so the hide loops in switchPanel never
     * touch a panel that has not been inflated.
     */
    private Map<Class<? extends InputVisibility>, InputVisibility> panelMap = new HashMap<>(10);

    public GameInputPanel(Context context) {
        super(context);
        initViews();
    }

    /**
     * Map from setupCallGuide that isFeatureEnabled reads: each key is a minimum user level as
     * text and each value is a comma-separated list of feature codes.
     */
    private Map callGuideConfig = null;
    private int userLevel;
    /**
     * Set only after a successful reply that found the icon present, so an early exit or a failed
     * request lets the next setupCallGuide call try again.
     */
    private boolean callSwitchLoaded;

    /**
     * Decides whether to show the free-call hint. Each guard ends with a "0" show event: no chat
     * target, feature "15" not allowed for this level, the daily cap already reached today, or
     * this target already shown. Only when all pass does it ask the server for the call switch.
     */
    private void getCallGuideSwitch() {
        if (callSwitchLoaded) {
            return;
        }
        if (StringUtils.isEmpty(chatTargetId)) {
            EventLogger.logStateEvent("Im_msg_videocall_show", "", "0", "", "","");
            return;
        }
        if (!isFeatureEnabled("15")) {
            EventLogger.logStateEvent("Im_msg_videocall_show", "", "0", "", "","");
            return;
        }
        // The day key has the form year_month_day, and "call_free_show" holds the day on which the
        // daily cap was last reached.
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault());
        String callFreeShow = UserPrefs.getString("call_free_show", "");
        String todayString = format.format(new Date());
        if (StringUtils.isEqual(callFreeShow, todayString)) {
            // 当天已经弹过免费通话的引导消息
            EventLogger.logStateEvent("Im_msg_videocall_show", "", "0", "", "","");
            return;
        }
        // Colon-joined list of target ids already shown today, tested with a substring check
        // against the current target.
        String callFreeShowUid = UserPrefs.getString("call_free_show_uid", "");
        if (callFreeShowUid.contains(chatTargetId)) {
            EventLogger.logStateEvent("Im_msg_videocall_show", "", "0", "", "","");
            // 已经对该聊天对象弹过免费通话的引导消息
            return;
        }
        // The request runs through the shared scheduler and result transformers, and both handlers
        // touch callFreeIcon only if it is non-null.
        ApiHelper.getApiService().getCallSwitch(AppSessionManager.getInstance().getUid())
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe((CallGuideSwitchBean bean) -> {
                    if (callFreeIcon == null) {
                        // 避免空指针
                        EventLogger.logStateEvent("Im_msg_videocall_show", "", "0", "", "","");
                        return;
                    }
                    callSwitchLoaded = true;
                    // With the tip switch on, video is preferred: a positive video count shows the
                    // video icon, otherwise a positive voice count shows the voice icon, and
                    // otherwise the icon is hidden. Each shown case records this target through
                    // updateCallFreeState.
                    if (bean.getChatPageShowTipSwitch() == 1) {
                        adjustCallIconMargin();
                        if (bean.getVideoFreeCount() > 0) {
                            EventLogger.logStateEvent("Im_msg_videocall_show", "", "1", "", "","");
                            callFreeIcon.setImageResource(R.drawable.icon_chat_free_call_video);
                            callFreeIcon.setVisibility(View.VISIBLE);
                            updateCallFreeState(callFreeShowUid, todayString, bean.getChatPageShowTipLimit());
                        } else if (bean.getCallFreeCount() > 0){
                            callFreeIcon.setImageResource(R.drawable.icon_chat_free_call_voice);
                            callFreeIcon.setVisibility(View.VISIBLE);
                            EventLogger.logStateEvent("Im_msg_videocall_show", "", "1", "", "","");
                            updateCallFreeState(callFreeShowUid, todayString, bean.getChatPageShowTipLimit());
                        } else {
                            EventLogger.logStateEvent("Im_msg_videocall_show", "", "0", "", "","");
                            callFreeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        EventLogger.logStateEvent("Im_msg_videocall_show", "", "0", "", "","");
                        callFreeIcon.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    if (callFreeIcon != null) {
                        EventLogger.logStateEvent("Im_msg_videocall_show", "", "0", "", "","");
                        callFreeIcon.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Each of these helpers only forwards to one InputCallback method and does nothing when no
     * callback has been set.
     */
    @SuppressLint("CheckResult")
    private void notifyAudioClicked() {
        if (callback != null) {
            callback.onVoiceStart();
        }
    }

    @SuppressLint("CheckResult")
    private void notifyTelephoneClicked()  {
        if (callback != null) {
            callback.onStickerTab();
        }
    }

    @SuppressLint("CheckResult")
    private void notifyPictureClicked()  {
        if (callback != null) {
            callback.onAlbumOpen();
        }
    }

    @SuppressLint("CheckResult")
    private void notifyQuickMsgClicked()  {
        if (callback != null) {
            callback.onMoreClick();
        }
    }
    /**
     * Inflates the layout into this vertical LinearLayout, binds views and click listeners, and
     * registers this class as the text watcher. It also restores the saved keyboard height and
     * starts in keyboard icon state. Every constructor calls it once.
     */
    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout.inflate(getContext(), R.layout.view_game_input_panel, this);
        sendButton = (ImageView) findViewById(R.id.iv_input_btn_send);
        callFreeIcon = findViewById(R.id.iv_call_free_icon);
        firstRechargeLayout = (LinearLayout) findViewById(R.id.ll_chat_input_first_recharge);
        inputView = (RelativeLayout) findViewById(R.id.view_input);

        pictureLayout = (RelativeLayout) findViewById(R.id.rela_picture);
        audioTelephoneLayout = (RelativeLayout) findViewById(R.id.rela_audio_telephone);
        bottomOneLayout = (LinearLayout) findViewById(R.id.lin_panel_bottom_one);
        bottomTwoLayout = (LinearLayout) findViewById(R.id.lin_panel_bottom_two);
        audioButton = (ImageView) findViewById(R.id.iv_audio);
        pictureButton = (ImageView) findViewById(R.id.iv_picture);
        audioTelephoneButton = (ImageView) findViewById(R.id.iv_audio_telephone);

        bottomLayout = (LinearLayout) findViewById(R.id.lin_panel_bottom);
        inputEditText = (EditText) findViewById(R.id.input_chat_et);
        inputPanel = findViewById(R.id.input_panel);
        giftPanel = findViewById(R.id.gift_panel);

        emotionButton = findViewById(R.id.iv_input_emotion);

        sendButton.setImageResource(R.drawable.matchmaker_ic_send_button);
        ViewOutlineUtils.clipRoundCorners(sendButton, ViewOutlineUtils.dpToPx(17.5f));

        /**
         * 公共区域
         */
        sendButton.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        emotionButton.setOnClickListener(this);

        /**
         * 底部区域
         */
        audioButton.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        audioTelephoneLayout.setOnClickListener(this);

        inputEditText.addTextChangedListener(this);

        // A stored height is used only when positive; the -1 default means none has been saved, so
        // the density-based default stays.
        if (SharedPreferencesUtil.getAdInt(getContext(), "soft_key_board_height", -1) > 0)
            softKeyboardHeight = SharedPreferencesUtil.getAdInt(getContext(), "soft_key_board_height", -1);

        updateEmotionIcon(PANEL_KEYBOARD);

        // Lets children draw outside this view's bounds, for example the free-call icon placed by
        // margin above the bottom row.
        setClipChildren(false);
    }
    /**
     * Finds the first entry whose comma list contains the code, then enables it only if userLevel
     * is at least that entry's key. Example: with {"3":"12,15"} and userLevel 5, code "15" matches
     * and 5 >= 3 gives true, while userLevel 2 gives false. A missing map, no matching entry or an
     * empty key gives false.
     */
    private boolean isFeatureEnabled(String key) {
        if (MapUtils.isMapEmpty(callGuideConfig)) {
            return false;
        }
        boolean isEnabled = false;
        for (Map.Entry entry : ((LinkedTreeMap<String, String>) callGuideConfig).entrySet()) {
            String key1 = (String) entry.getKey();
            String value1 = (String) entry.getValue();
            if (StringUtils.isEmpty(value1)) {
                continue;
            }
            String[] split = value1.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (key.equals(s)) {
                    if (StringUtils.isEmpty(key1)) {
                        return false;
                    }
                    // Integer.parseInt throws NumberFormatException if a matched key is not a
                    // whole number.
                    if (userLevel >= Integer.parseInt(key1)) {
                        isEnabled = true;
                    }
                    return isEnabled;
                }
            }
        }
        return false;
    }

    /**
     * True when either container is showing, meaning some panel takes the space where the keyboard
     * would be.
     */
    private boolean isPanelVisible() {
        return inputPanel.getVisibility() == VISIBLE || giftPanel.getVisibility() == VISIBLE;
    }

    /**
     * Only an Activity context changes the window mode; any other context leaves the mode as it
     * was.
     */
    private void setSoftInputMode(int mode) {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(mode);
        }
    }

    /**
     * Tracks targets shown today until chatPageShowTipLimit is reached. With a limit of 3: empty
     * becomes "a", "a" has no colon so it becomes "a:b", then "a:b" splits into 2 == 3 - 1, so the
     * list is cleared and today is stored as capped. The third target is not appended in that last
     * step.
     */
    private void updateCallFreeState(String oldCallFreeShowUid, String todayString, int chatPageShowTipLimit) {
        if (StringUtils.isEmpty(oldCallFreeShowUid)) {
            UserPrefs.putString("call_free_show_uid", chatTargetId);
            return;
        }
        if (oldCallFreeShowUid.contains(":")) {
            String[] split = oldCallFreeShowUid.split(":");
            if (split.length == chatPageShowTipLimit - 1) {
                UserPrefs.putString("call_free_show_uid", "");
                UserPrefs.putString("call_free_show", todayString);
            } else {
                UserPrefs.putString("call_free_show_uid", oldCallFreeShowUid + ":" + chatTargetId);
            }
        } else {
            UserPrefs.putString("call_free_show_uid", oldCallFreeShowUid + ":" + chatTargetId);
        }
    }

    /**
     * Lines the hint icon up with the call button. The default position applies only if the button
     * is null; otherwise getLocationInWindow overwrites both coordinates with the button's window
     * position.
     */
    private void adjustCallIconMargin() {
        int[] pos = new int[] {0, ViewOutlineUtils.dpToPx(103.5f)};
        if (audioTelephoneButton != null) {
            audioTelephoneButton.getLocationInWindow(pos);
        }
        if (callFreeIcon != null) {
            if (callFreeIcon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) callFreeIcon.getLayoutParams();
                // Start margin is the button's x position in the window minus 20 dp, so the icon
                // sits slightly to the left of the button's left edge.
                layoutParams.setMarginStart(pos[0] - ViewOutlineUtils.dpToPx(20));
                callFreeIcon.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Binds one bottom item's tap to its bean type. The bean is captured, so a later change to its
     * fields changes what this listener does.
     */
    private void bindBottomItemClick(View view, final SingleChatBottomBean bottomBean) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (bottomBean.type) {
                    case 199:
                        // Type 199 toggles the folded second row and swaps its own icon, found
                        // through bottomItemViews, between fold and unfold.
                        if (bottomTwoLayout.getVisibility() == View.GONE) {
                            bottomTwoLayout.setVisibility(View.VISIBLE);
                            bottomItemViews.get(199).setImageResource(R.drawable.single_chat_input_ic_more_fold);
                            if (moreBottomBeans.get(104) != null) {
                                EventLogger.logSimpleClick("p_quickmsglist_cube");
                            }
                        } else {
                            bottomTwoLayout.setVisibility(View.GONE);
                            bottomItemViews.get(199).setImageResource(R.drawable.single_chat_input_ic_more_unfold);
                        }
                        break;
                    case 105:
                        if (callback != null) {
                            callback.onFaceTab();
                        }
                        break;
                    case 103:
                        EventLogger.logSimpleClick("single_chat_gift");
                        // Same toggle as toggleGiftPanel: a second tap while the gift panel is
                        // current goes back to the keyboard.
                        if (currentPanel == PANEL_GIFT){
                            showKeyboard();
                        }else {
                            switchPanel(PANEL_GIFT);
                        }
                        break;
                    case 102:
                        // While locked and with a callback present, the tap goes to onPhotoTab and
                        // logs source "2". Otherwise it logs "1" and opens the shortcut panel.
                        if (callback != null && !shortCutUnlocked) {
                            EventLogger.logClickWithSource("c_chat_quickmsg", "2");
                            callback.onPhotoTab();
                        } else {
                            EventLogger.logClickWithSource("c_chat_quickmsg", "1");
                            switchPanel(PANEL_SHORTCUT);
                        }
                        break;
                    case 104:
                        // Converts the bean's funGoto into a goto URL and routes it using this
                        // view's context.
                        NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(bottomBean.funGoto));
                        EventLogger.logSimpleClick("c_quickmsglist_cube");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Stores the target id that getCallGuideSwitch and updateCallFreeState need, so it must run
     * before setupCallGuide. It also builds the gift panel if needed and binds the receiver.
     */
    public void setChatTarget(String automaton_id, String name, String to_avatar, String to_audio_permission, String sourcePage) {
        this.chatTargetId = automaton_id;
        GiftPanel panel = getPanel(GiftPanel.class);
        panel.bindReceiver("", automaton_id, name, to_avatar, to_audio_permission, sourcePage);
    }

    /**
     * 显示底部输入面板
     */
    public void showBottomLayout() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.lv_fade_in);
        bottomLayout.setVisibility(VISIBLE);
        bottomLayout.startAnimation(shake);
    }

    /**
     * Tapping twice returns to the keyboard: if the gift panel is current it calls showKeyboard,
     * otherwise it switches to the gift panel.
     */
    public void toggleGiftPanel() {
        if (currentPanel == PANEL_GIFT) {
            showKeyboard();
        } else {
            switchPanel(PANEL_GIFT);
        }
    }

    /**
     * Because it toggles, calling this while the gift panel is already current shows the keyboard,
     * though the target id is still set on the cached gift panel.
     */
    public void showGiftById(String giftId) {
        toggleGiftPanel();
        GiftPanel panel = getPanel(GiftPanel.class);
        panel.setTargetGiftId(giftId);
    }

    /**
     * 根据当前面板更新语音、表情按钮状态
     */
    public void updateEmotionIcon(int type) {

        inputEditText.getText().toString();

        audioButton.setSelected(type == PANEL_AUDIO);

        if (type != PANEL_TAB) {
            emotionButton.setImageResource(R.drawable.matchmaker_ic_emotion_unselected);
        } else {
            emotionButton.setImageResource(R.drawable.matchmaker_ic_emotion_unselected);
        }
    }

    /**
     * Changes panel state in a fixed order: icon state, soft-input mode, container visibility,
     * callback notifications, showing the chosen panel and hiding the others. currentPanel is
     * written last, for every value including ones with no case.
     */
    public void switchPanel(int panelType) {
        switch (panelType) {
            case PANEL_TAB:
                inputView.setVisibility(VISIBLE);

                updateEmotionIcon(PANEL_TAB);

                // Height is set and the container is revealed only when the tab/audio container is
                // not already showing, so switching between those panels keeps the current height.
                if (inputPanel.getVisibility() != VISIBLE) {
                    // ADJUST_NOTHING keeps the window from resizing when the keyboard closes, so
                    // the panel takes the keyboard's place without the layout jumping; 260 dp is
                    // the tab container height.
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    int newPanelHeight = com.pelrotia.matchmaker.operatorlogin.DensityUtil.dpToPx(getContext(), 260);

                    ViewGroup.LayoutParams layoutParams = inputPanel.getLayoutParams();
                    layoutParams.height = newPanelHeight;
                    inputPanel.setVisibility(VISIBLE);
                    giftPanel.setVisibility(GONE);
                    // When the keyboard was showing at the moment this container opens, onRecharge
                    // is notified, and onGiftTab follows after the panel is shown.
                    if (keyboardShown && callback != null) {
                        callback.onRecharge();
                    }

                }
                getPanel(TabPanel.class).show();
                // 隐藏其他
                for (Map.Entry<Class<? extends InputVisibility>, InputVisibility> entry : panelMap.entrySet()) {
                    if (!entry.getKey().equals(TabPanel.class)) {
                        entry.getValue().hide();
                    }
                }

                if (callback != null) {
                    callback.onGiftTab();
                }
                break;

            case PANEL_EMOTION:
                // do nothing

                break;

            case PANEL_KEYBOARD:
                // Keyboard mode sets ADJUST_RESIZE so the window shrinks above the keyboard, and
                // it hides both containers and every cached panel, including the tab panel.
                updateEmotionIcon(PANEL_KEYBOARD);
                // 隐藏所有面板，切回键盘输入
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputView.setVisibility(VISIBLE);
                inputPanel.setVisibility(GONE);
                giftPanel.setVisibility(GONE);

                for (Map.Entry<Class<? extends InputVisibility>, InputVisibility> entry : panelMap.entrySet()) {
                    entry.getValue().hide();
                }
                break;
            case PANEL_GIFT:
                EventLogger.logClickWithSource("p_giftboard", "4");
                updateEmotionIcon(PANEL_GIFT);
                // Gift mode hides the text row and uses the giftPanel container; onRecharge is
                // always notified here, unlike the tab and audio cases.
                inputView.setVisibility(GONE);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                inputPanel.setVisibility(GONE);
                giftPanel.setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onRecharge();
                }
                getPanel(GiftPanel.class).show();
                if (callback != null) {
                    callback.onGiftTab();
                }
                for (Map.Entry<Class<? extends InputVisibility>, InputVisibility> entry : panelMap.entrySet()) {
                    if (!entry.getKey().equals(GiftPanel.class)) {
                        entry.getValue().hide();
                    }
                }
                break;
            case PANEL_AUDIO:
                updateEmotionIcon(PANEL_AUDIO);
                inputView.setVisibility(VISIBLE);
                if (inputPanel.getVisibility() != VISIBLE) {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    // Same flow as the tab case, but a new audio container gets 265 dp instead of
                    // 260 dp.
                    int panelHeight = com.pelrotia.matchmaker.operatorlogin.DensityUtil.dpToPx(getContext(), 265);
                    ViewGroup.LayoutParams layoutParams = inputPanel.getLayoutParams();
                    layoutParams.height = panelHeight;
                    inputPanel.setVisibility(VISIBLE);
                    giftPanel.setVisibility(GONE);
                    if (keyboardShown && callback != null) {
                        callback.onRecharge();
                    }
                }
                getPanel(AudioPanel.class).show();
                if (callback != null) {
                    callback.onGiftTab();
                }
                for (Map.Entry<Class<? extends InputVisibility>, InputVisibility> entry : panelMap.entrySet()) {
                    if (!entry.getKey().equals(AudioPanel.class)) {
                        entry.getValue().hide();
                    }
                }
                break;
            case PANEL_SHORTCUT:
                updateEmotionIcon(PANEL_SHORTCUT);
                inputView.setVisibility(GONE);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                inputPanel.setVisibility(GONE);
                // The shortcut panel shares the giftPanel container with the gift panel, and
                // hiding the other cached panels keeps only one of them visible.
                giftPanel.setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onRecharge();
                }
                getPanel(ShortCutPanel.class).show();
                if (callback != null) {
                    callback.onGiftTab();
                }
                for (Map.Entry<Class<? extends InputVisibility>, InputVisibility> entry : panelMap.entrySet()) {
                    if (!entry.getKey().equals(ShortCutPanel.class)) {
                        entry.getValue().hide();
                    }
                }
                break;
        }

        currentPanel = panelType;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void insertText(SpannableStringBuilder text) {
        // Appends at the end of the current text, not at the cursor.
        inputEditText.append(text);
    }

    @Override
    public void reset() {
        // Sends a single DEL key-down event, which works like one backspace press at the cursor.
        inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    public String getText() {
        return inputEditText.getText().toString();
    }

    /**
     * 隐藏底部输入面板
     */
    public void hideBottomLayout() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.lv_fade_out);
        // INVISIBLE rather than GONE keeps the bottom row's space in the layout while it fades
        // out.
        bottomLayout.setVisibility(INVISIBLE);
        bottomLayout.startAnimation(shake);
    }

    /**
     * Returns to keyboard mode only when a container is showing; this resets the soft-input mode
     * and hides panels but does not open the keyboard.
     */
    public void hidePanelIfShown() {
        if (isPanelVisible()) {
            switchPanel(PANEL_KEYBOARD);
        }
    }

    /**
     * Returns the cached panel or inflates its ViewStub on first request and caches the result.
     * The stub replaces itself when inflated, so the cache is the only later way to reach the
     * panel.
     */
    public <T extends InputVisibility> T getPanel(Class<T> type) {
        InputVisibility panel = panelMap.get(type);
        if (panel != null) {
            // The current callback is passed again on every lookup, so the shortcut panel always
            // has the callback set after it was built.
            if (ShortCutPanel.class.equals(type)) {
                ((ShortCutPanel) panel).setOnInputClick(callback);
            }
            return (T) panel;
        }

        if (TabPanel.class.equals(type)) {
            TabPanel p = (TabPanel) ((ViewStub) findViewById(R.id.viewstub_tab_panel)).inflate();
            p.setGameInputPanel(this);
            panelMap.put(type, p);
            return (T) p;
        }
        if (GiftPanel.class.equals(type)) {
            GiftPanel p = (GiftPanel) ((ViewStub) findViewById(R.id.viewstub_gift_panel)).inflate();
            panelMap.put(type, p);
            return (T) p;
        }
        if (AudioPanel.class.equals(type)) {
            AudioPanel p = (AudioPanel) ((ViewStub) findViewById(R.id.viewstub_audio_panel)).inflate();
            panelMap.put(type, p);
            return (T) p;
        }
        if (ShortCutPanel.class.equals(type)) {
            ShortCutPanel p = (ShortCutPanel) ((ViewStub) findViewById(R.id.viewstub_shortcut_panel)).inflate();
            p.setActivity(activity);
            p.setOnInputClick(callback);
            panelMap.put(type, p);
            return (T) p;
        }
        // A class other than the four known panel types gives null, and callers that call methods
        // on the result would then throw.
        return null;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // With no callback set, every tap here is ignored, including the emotion toggle and the
        // tap on the text field that opens the keyboard.
        if (callback == null) return;
        switch (v.getId()) {
            case R.id.iv_input_emotion:
                if (currentPanel == PANEL_TAB) {
                    showKeyboard();
                } else {
                    switchPanel(PANEL_TAB);
                }
                break;
            case R.id.rela_picture:
                notifyPictureClicked();
                break;
            case R.id.rela_audio_telephone:
                // Logs whether the free-call hint was visible at tap time, then hides it before
                // forwarding the tap.
                if (callFreeIcon != null) {
                    if (callFreeIcon.getVisibility() == VISIBLE) {
                        EventLogger.logStateEvent("Im_msg_videocall_click", "", "1", "", "","");
                    } else {
                        EventLogger.logStateEvent("Im_msg_videocall_click", "", "0", "", "","");
                    }
                    callFreeIcon.setVisibility(GONE);
                }
                notifyTelephoneClicked();
                break;
            case R.id.iv_audio:
                notifyAudioClicked();
                break;
            case R.id.input_chat_et:
                showKeyboard();
                break;
            case R.id.iv_input_btn_send:
                // Blank text, including text that is only whitespace, sends nothing; otherwise it
                // calls onPhotosPicked with 1 and null.
                boolean textEmpty = StringUtils.isBlank(inputEditText.getText().toString());
                if (callback != null && !textEmpty) {
                    callback.onPhotosPicked(1, null);
                }
                break;
        }
    }

    public void setTabFragmentManager(FragmentManager fm) {
        getPanel(TabPanel.class).setFragmentManager(fm);
    }

    /**
     * Keeps the activity for a shortcut panel built later, sets up the gift panel now (building it
     * if needed) and shows the bottom controls.
     */
    public void initWithActivity(BaseActivity activity, int receiverUid, String sourcePage, String sourceTag) {
        this.activity = activity;
        GiftPanel panel = getPanel(GiftPanel.class);
        panel.setupPanel(activity, receiverUid, sourcePage, sourceTag);
        audioButton.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        pictureLayout.setVisibility(View.VISIBLE);
        audioTelephoneLayout.setVisibility(View.VISIBLE);
    }

    public void setFirstRechargeVisibility(int visibility) {
        firstRechargeLayout.setVisibility(visibility);
    }

    @Override
    public void setInputCallback(InputCallback inputCallback) {
        super.setInputCallback(inputCallback);
        if (callback != null) {
            GiftPanel panel = getPanel(GiftPanel.class);
            panel.setOnInputClick(callback);
        }
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setKeyboardShown(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
    }

    /**
     * Rebuilds the bottom rows. An empty or null list leaves the current rows unchanged. The first
     * two children of row one are kept and only added items are removed.
     */
    public void setMoreFunctions(List<SingleChatBottomBean> bottomList) {

        if (ListUtils.isEmpty(bottomList)) {
            return;
        }
        if (bottomOneLayout.getChildCount() > 2) {
            bottomOneLayout.removeViews(2, bottomOneLayout.getChildCount() - 2);
        }
        bottomTwoLayout.removeAllViews();

        // 超过 3 个时插入“更多”按钮，其余折叠到第二行
        if (bottomList.size() > 3) {
            SingleChatBottomBean bottomBean = new SingleChatBottomBean();
            bottomBean.type = 199;
            bottomBean.resId = R.drawable.single_chat_input_ic_more_unfold;
            bottomBean.text = "更多";
            bottomBean.textColor = "#9A9EB9";
            // The "more" item is inserted into the caller's own list at index 2, so that list
            // grows by one entry.
            bottomList.add(2, bottomBean);
        }

        for (int i = 0; i < bottomList.size(); i++) {
            SingleChatBottomBean bottomBean = bottomList.get(i);
            ChatBottomView bottomView = new ChatBottomView(getContext());
            bottomView.setText(bottomBean.text);
            bottomView.setTextColor(bottomBean.textColor);
            bottomView.setImageResource(bottomBean.resId);
            bindBottomItemClick(bottomView, bottomBean);
            bottomItemViews.put(bottomBean.type, bottomView);

            // Indexes 0 to 2 go to row one and the rest to row two. Example: 5 input items become
            // 6 with "more", so 2 items plus "more" fill row one and 3 items fill row two.
            if (i > 2) {
                bottomTwoLayout.addView(bottomView);
                moreBottomBeans.put(bottomBean.type,bottomBean);
            } else {
                bottomOneLayout.addView(bottomView);
                if (bottomBean.type == 104) {
                    EventLogger.logSimpleClick("p_quickmsglist_cube");
                }
            }
        }

        // Row two is padded with empty views up to five slots, so 3 items get 2 blanks. Five or
        // more items get none, and an empty row stays empty.
        int childCount = bottomTwoLayout.getChildCount();
        if (childCount > 0 && childCount < 5) {
            for (int i = 0; i < (5 - childCount); i++) {
                ChatBottomView bottomView = new ChatBottomView(getContext());
                bottomTwoLayout.addView(bottomView);
            }
        }
    }

    public void setOnRecordListener(AudioPanel.RecordListener listener) {
        getPanel(AudioPanel.class).setOnRecordListener(listener);
    }

    public void setSelection(int index) {
        inputEditText.setSelection(index);
    }

    public void setShortCutUnlock(boolean unlock) {
        shortCutUnlocked = unlock;
        // Only the icon changes here; the click behaviour follows shortCutUnlocked when the item
        // is tapped.
        if (MapUtils.isMapNotEmpty(bottomItemViews) && bottomItemViews.get(102) != null) {
            bottomItemViews.get(102).setImageResource(R.drawable.single_chat_input_ic_shortcut_unlock);
        }
    }

    /**
     * Saves the height so initViews in a later panel instance can restore it, and updates the
     * current value.
     */
    public void setSoftKeyboardHeight(int softKeyboardHeight) {
        SharedPreferencesUtil.saveAdInt(getContext(), "soft_key_board_height", softKeyboardHeight);
        this.softKeyboardHeight = softKeyboardHeight;
    }

    public void setText(String text) {
        if (inputEditText == null) return;
        inputEditText.setText(text);
    }

    /**
     * Focuses the field and asks for the soft keyboard. Panels stay visible until the input method
     * answers, and 100 ms after that answer the panel switches to keyboard mode.
     */
    public void showKeyboard() {
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocusFromTouch();
        inputEditText.requestFocus();

        InputMethodManager windowManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The delayed switch runs whatever result code the input method returns, so keyboard mode
        // is set even if the keyboard was already showing.
        windowManager.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchPanel(PANEL_KEYBOARD);
                    }
                }, 100);
            }
        });
    }

    /**
     * Takes the level config and user level that isFeatureEnabled reads, then runs the free-call
     * check. The config must be set before that check, since a missing map exits early.
     */
    public void setupCallGuide(Map callGuideConfig, int userLevel) {
        this.callGuideConfig = callGuideConfig;
        this.userLevel = userLevel;
        audioButton.setImageResource(R.drawable.single_chat_input_ic_audio);
        getCallGuideSwitch();
    }

    /**
     * Each constructor passes its arguments to InputPanel and then runs initViews once.
     */
    public GameInputPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GameInputPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameInputPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
