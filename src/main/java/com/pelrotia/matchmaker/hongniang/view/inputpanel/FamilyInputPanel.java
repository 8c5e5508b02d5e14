/*
 * Runs a family-group chat input bar: a text row with send, emotion, picture and audio buttons,
 * one container (inputPanel) that holds the emotion or audio panel, and a second container for the
 * gift panel. Button clicks and the function row lead into switchPanelMode, which sets container
 * visibility and the window's soft input mode, inflates panels from ViewStubs on first use and
 * records the result in panelMode. Toggling depends on panelMode: pressing the button of the mode
 * that is already open calls showKeyboard. showKeyboard returns to keyboard mode 100 ms after the
 * input method answers. Events go out through the callback inherited from InputPanel.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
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

import com.talvetra.framework.base.BaseActivity;
import com.talvetra.framework.utils.DisplayUtils;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.bean.SingleChatBottomBean;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.hongniang.view.ChatBottomView;
import com.pelrotia.matchmaker.operatorlogin.DensityUtil;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.ViewOutlineUtils;

import java.util.List;

public class FamilyInputPanel extends InputPanel implements View.OnClickListener, TextWatcher {
    /**
     * panelMode holds 0, not any of these constants, at start and after hideAllPanels, so the
     * first emotion or gift press always opens that panel.
     */
    public static final int MODE_EMOTION = 1;
    public static final int MODE_KEYBOARD = 3;
    public static final int MODE_GIFT = 4;
    public static final int MODE_AUDIO = 5;

    private FrameLayout inputPanel;
    private FrameLayout giftPanelContainer;
    public  EditText chatEditText;
    private ImageView sendButton;
    private AppCompatImageView emotionButton;
    private AppCompatImageView pictureButton;
    private ImageView audioButton;
    private LinearLayout firstRechargeLayout;
    private TabPanel emotionPanel;
    private GiftPanel giftPanel;
    private AudioPanel audioPanel;
    private RelativeLayout inputLayout;
    private LinearLayout bottomLayout;
    /**
     * 309 dp in pixels through the display density, e.g. density 3.0 gives 927 px; also the
     * starting value of softKeyboardHeight.
     */
    private final int panelHeight = (int) ((DisplayUtils.getDensity() * 309.0F));
    private Handler handler = new Handler();
    /**
     * Replaced in initViews by a stored positive value and by setSoftKeyboardHeight.
     */
    private int softKeyboardHeight = panelHeight;
    /**
     * Set from outside; when true, opening the emotion/audio container also fires
     * callback.onRecharge.
     */
    protected boolean keyboardShown = false;
    private boolean isFriend = false;
    /**
     * Last mode passed to switchPanelMode, including values it does not handle, or 0 after
     * hideAllPanels.
     */
    public int panelMode = 0;
    private String identity;

    public FamilyInputPanel(Context context) {
        super(context);
        initViews();
    }

    public FamilyInputPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FamilyInputPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public FamilyInputPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @SuppressLint("CheckResult")
    private void onAudioButtonClick() {
        if (callback != null) {
            callback.onVoiceStart();
        }
    }

    @SuppressLint("CheckResult")
    private void onRechargeClick() {
        if (callback != null) {
            callback.onCameraOpen();
        }
    }

    /**
     * Inflates the layout into this view and binds all children before anything else runs, because
     * updateToolbarState reads chatEditText and would fail on an unbound field.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_family_input_panel, this);

        sendButton = findViewById(R.id.iv_input_btn_send);
        inputLayout = findViewById(R.id.view_input);

        firstRechargeLayout = findViewById(R.id.ll_family_input_first_recharge);
        audioButton = findViewById(R.id.iv_audio);

        bottomLayout = findViewById(R.id.lin_panel_bottom);
        chatEditText = (EditText) findViewById(R.id.input_chat_et);
        inputPanel = (FrameLayout) findViewById(R.id.input_panel);
        giftPanelContainer = (FrameLayout) findViewById(R.id.gift_panel);
        emotionButton = findViewById(R.id.iv_input_emotion);
        pictureButton = findViewById(R.id.iv_selectpic);
        sendButton.setImageResource(R.drawable.matchmaker_ic_send_button);
        ViewOutlineUtils.clipRoundCorners(sendButton, ViewOutlineUtils.dpToPx(17.5f));

        sendButton.setOnClickListener(this);
        chatEditText.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        chatEditText.addTextChangedListener(this);
        // The stored height is read with a default of -1 and taken only when positive, so a
        // missing or zero entry keeps panelHeight.
        if (SharedPreferencesUtil.getAdInt(getContext(), "soft_key_board_height", -1) > 0) {
            softKeyboardHeight = SharedPreferencesUtil.getAdInt(getContext(), "soft_key_board_height", -1);
        }
        updateToolbarState(MODE_KEYBOARD);
        // Lets children draw beyond this view's bounds.
        setClipChildren(false);
    }

    /**
     * True when either container is showing; resetToKeyboard acts only in that case.
     */
    private boolean isPanelVisible() {
        return inputPanel.getVisibility() == VISIBLE || giftPanelContainer.getVisibility() == VISIBLE;
    }

    /**
     * The listener captures bean and switches on bean.type; types other than 103, 106, 107 and 108
     * do nothing. Type 103 toggles the gift panel in the same way as toggleGiftMode, but first
     * logs the click with identity.
     */
    private void bindFunctionClick(View view, SingleChatBottomBean bean) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (bean.type) {
                    case 106:
                        if (callback != null) {
                            callback.onEmotionTab();
                        }
                        break;
                    case 107:
                        if (callback != null) {
                            callback.onAlbumOpen();
                        }
                        break;
                    case 108:
                        if (callback != null) {
                            callback.onCameraOpen();
                        }
                        break;
                    case 103:
                        EventLogger.logClickWithSource("familygroup_gift", identity);
                        if (panelMode == FamilyInputPanel.MODE_GIFT) {
                            showKeyboard();
                        } else {
                            switchPanelMode(FamilyInputPanel.MODE_GIFT);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Applies only when the context is an Activity; with any other context the mode change is
     * skipped.
     */
    private void setSoftInputMode(int mode) {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(mode);
        }
    }

    @Override
    public void insertText(SpannableStringBuilder spannableStringBuilder) {
        chatEditText.append(spannableStringBuilder);
    }

    @Override
    public void reset() {
        // Sends one key-down DEL event, which the EditText treats as a single backspace at the
        // cursor.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        chatEditText.dispatchKeyEvent(keyEvent);
    }

    /**
     * The watcher is registered in initViews but takes no action on edits.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * INVISIBLE, unlike GONE, keeps the row's space, so the layout does not shift while the
     * fade-out plays.
     */
    public void hideBottomLayout() {
        Animation disappearAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lv_fade_out);
        bottomLayout.setVisibility(INVISIBLE);
        bottomLayout.startAnimation(disappearAnim);
    }

    /**
     * A ViewStub can inflate only once, and after inflating it is gone from the hierarchy; the
     * cached field keeps a second call from looking the stub up again.
     */
    public AudioPanel getAudioPanel() {
        if (audioPanel == null) {
            ViewStub emotionLayoutVs = (ViewStub) findViewById(R.id.viewstub_audio_panel);
            audioPanel = (AudioPanel) emotionLayoutVs.inflate();
        }
        return audioPanel;
    }

    public TabPanel getEmotionPanel() {
        if (emotionPanel == null) {
            ViewStub emotionLayoutVs = (ViewStub) findViewById(R.id.viewstub_tab_panel);
            emotionPanel = (TabPanel) emotionLayoutVs.inflate();
            // Gives the panel a reference to this bar so its fragment can reach the input panel.
            emotionPanel.setGameInputPanel(this);
        }
        return emotionPanel;
    }

    public GiftPanel getGiftPanel() {
        if (giftPanel == null) {
            ViewStub giftLayoutVs = (ViewStub) findViewById(R.id.viewstub_gift_panel);
            giftPanel = (GiftPanel) giftLayoutVs.inflate();
        }
        return giftPanel;
    }

    public String getText() {
        return chatEditText.getText().toString();
    }

    public void hideAllPanels() {
        // Closes the open emotion, gift or audio panel with its container; the text row stays.
        inputPanel.setVisibility(GONE);
        giftPanelContainer.setVisibility(GONE);
        inputLayout.setVisibility(VISIBLE);
        if (emotionPanel != null) {
            emotionPanel.hide();
        }
        if (giftPanel != null) {
            giftPanel.hide();
        }
        if (audioPanel != null) {
            audioPanel.hide();
        }
        // Restores resize so the keyboard pushes the layout again; panelMode 0 makes the next
        // panel button open its panel rather than toggle back.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        updateToolbarState(MODE_KEYBOARD);
        panelMode = 0;
    }

    /**
     * Does nothing while no container is showing.
     */
    public void resetToKeyboard() {
        if (isPanelVisible()) {
            switchPanelMode(MODE_KEYBOARD);
        }
    }

    /**
     * The emotion panel's pager has no adapter until this runs; the call also inflates the panel
     * if needed.
     */
    public void setFragmentManager2(FragmentManager manager) {
        TabPanel emotionPanel = getEmotionPanel();
        emotionPanel.setFragmentManager(manager);
    }

    /**
     * Inflates and configures the gift panel and also reveals the function row and the audio
     * button.
     */
    public void prepareGiftPanel(BaseActivity activity) {
        getGiftPanel().setupPanel(activity, 11016, "paysource009", "5");
        bottomLayout.setVisibility(VISIBLE);
        audioButton.setVisibility(VISIBLE);
    }

    /**
     * False while the audio panel has never been inflated.
     */
    public boolean isAudioRecording() {
        if (audioPanel == null) {
            return false;
        }
        return audioPanel.isRecording();
    }

    /**
     * Restores both focus flags first, since setFocusable1(false) may have cleared them. Flag 1 is
     * InputMethodManager.SHOW_IMPLICIT.
     */
    public void showKeyboard() {
        chatEditText.setFocusable(true);
        chatEditText.setFocusableInTouchMode(true);
        chatEditText.requestFocusFromTouch();
        chatEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The result code is not checked, so the switch to keyboard mode happens on any answer
        // from the input method, 100 ms later through the shared handler.
        imm.showSoftInput(chatEditText, 1, new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchPanelMode(MODE_KEYBOARD);
                    }
                }, 100);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // With no callback every click is ignored, including the emotion toggle and tapping the
        // text field.
        if (callback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_audio:
                onAudioButtonClick();
                break;
            case R.id.iv_input_emotion:
                if (panelMode == MODE_EMOTION) {
                    showKeyboard();
                } else {
                    switchPanelMode(MODE_EMOTION);
                }
                break;
            case R.id.iv_input_btn_send:
                // Forwards only when the text is non-empty by StringUtils.isEmpty; the field is
                // not cleared here.
                boolean isEmpty = StringUtils.isEmpty(chatEditText.getText().toString());
                if (callback != null && !isEmpty) {
                    callback.onPhotosPicked(1, null);
                }
                break;
            case R.id.input_chat_et:
                showKeyboard();
                break;
        }
    }

    /**
     * Stores the source in pageSource, declared further down, and inflates the gift panel if
     * needed.
     */
    public void setGiftData(String targetUid, String fromTag, String targetWechat, String targetImage, String extra1) {
        this.pageSource = fromTag;
        getGiftPanel().setReceiver(targetUid, fromTag, targetWechat, targetImage, extra1);
    }

    public void setGiftDataWithExtra(String targetUid, String pageSource, String targetWechat, String targetImage, String extra1, String needShowSuperLike) {
        this.pageSource = pageSource;
        getGiftPanel().bindReceiver(targetUid, pageSource, targetWechat, targetImage, extra1, needShowSuperLike);
    }

    private String pageSource;

    public void showBottomLayout() {
        Animation appearAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lv_fade_in);
        bottomLayout.setVisibility(VISIBLE);
        bottomLayout.startAnimation(appearAnim);
    }

    public void toggleGiftMode() {
        if (panelMode == MODE_GIFT) {
            showKeyboard();
        } else {
            switchPanelMode(MODE_GIFT);
        }
    }

    /**
     * Applies the same visibility to the bar's own recharge row and to the gift panel, inflating
     * the gift panel if needed.
     */
    public void setFirstRechargeVisibility(int visibility) {
        firstRechargeLayout.setVisibility(visibility);
        getGiftPanel().setFirstRechargeVisibility(visibility);
    }

    /**
     * With false the field can no longer take focus by touch until showKeyboard turns focus back
     * on.
     */
    public void setFocusable1(boolean focusable) {
        chatEditText.setFocusable(focusable);
        chatEditText.setFocusableInTouchMode(focusable);
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Calling this inflates the gift panel; the gift panel gets the callback only when it is
     * non-null.
     */
    @Override
    public void setInputCallback(InputPanel.InputCallback callback) {
        super.setInputCallback(callback);
        if (this.callback != null) {
            getGiftPanel().setOnInputClick(this.callback);
        }
    }

    public void setIsFriend(boolean flag) {
        isFriend = flag;
    }

    public void setKeyboardShown(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
    }

    /**
     * Replaces every child of the function row with one ChatBottomView per bean, in list order; an
     * empty list leaves the row empty.
     */
    public void setNewFunctions(List<SingleChatBottomBean> singleFunctions) {
        int count = bottomLayout.getChildCount();
        bottomLayout.removeAllViews();
        for (int i = 0; i < singleFunctions.size(); i++) {
            SingleChatBottomBean bean = singleFunctions.get(i);
            ChatBottomView view = new ChatBottomView(getContext());
            view.setText(bean.text);
            view.setTextColor(bean.textColor);
            view.setImageResource(bean.resId);
            bindFunctionClick(view, bean);
            bottomLayout.addView(view);
        }
    }

    public void setOnRecordListener(AudioPanel.RecordListener onRecordListener) {
        getAudioPanel().setOnRecordListener(onRecordListener);
    }

    public void setSelection(int index) {
        chatEditText.setSelection(index);
    }

    /**
     * Persists the height so that initViews in later instances reads it; a non-positive height is
     * saved but ignored on that read.
     */
    public void setSoftKeyboardHeight(int height) {
        SharedPreferencesUtil.saveAdInt(getContext(), "soft_key_board_height", height);
        softKeyboardHeight = height;
    }

    /**
     * Guard for calls made before initViews has bound the field.
     */
    public void setText(String text) {
        if (null == chatEditText) {
            return;
        }
        chatEditText.setText(text);
    }

    /**
     * The audio button shows as selected only in MODE_AUDIO.
     */
    public void updateToolbarState(int mode) {
        boolean isEmpty = StringUtils.isEmpty(chatEditText.getText().toString());
        audioButton.setSelected(mode == MODE_AUDIO);
        if (mode != MODE_EMOTION) {
            emotionButton.setImageResource(R.drawable.matchmaker_ic_emotion_unselected);
        } else {
            emotionButton.setImageResource(R.drawable.matchmaker_ic_emotion_unselected);
        }
    }

    /**
     * Each handled mode sets visibility, soft input mode and panel state; any other value, such as
     * 0, changes only panelMode.
     */
    public void switchPanelMode(int mode) {
        switch (mode) {
            // Gift mode hides the text row and the emotion/audio container and uses ADJUST_NOTHING
            // so the keyboard does not resize the window; onRecharge fires before the gift panel
            // is shown and onGiftTab after.
            case MODE_GIFT:
                EventLogger.logClickWithSource("p_giftboard", "5");
                updateToolbarState(FamilyInputPanel.MODE_GIFT);
                inputLayout.setVisibility(GONE);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                inputPanel.setVisibility(GONE);
                giftPanelContainer.setVisibility(VISIBLE);
                if (callback != null) {
                    callback.onRecharge();
                }
                getGiftPanel().show();
                if (callback != null) {
                    callback.onGiftTab();
                }
                if (emotionPanel != null) {
                    emotionPanel.hide();
                }
                if (audioPanel != null) {
                    audioPanel.hide();
                }
                break;
            // Hides only the containers and restores resize; the individual panels keep their own
            // visibility inside the hidden containers.
            case MODE_KEYBOARD:
                updateToolbarState(FamilyInputPanel.MODE_KEYBOARD);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputLayout.setVisibility(VISIBLE);
                inputPanel.setVisibility(GONE);
                giftPanelContainer.setVisibility(GONE);
                break;
            case MODE_EMOTION:
                inputLayout.setVisibility(VISIBLE);
                updateToolbarState(FamilyInputPanel.MODE_EMOTION);
                // The container height and soft input mode are set only when the emotion/audio
                // container is not showing yet, so moving from audio to emotion keeps it.
                if (inputPanel.getVisibility() != VISIBLE) {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    // 260 dp for emotion against 265 dp for audio; since the height is set only
                    // when the container was hidden, switching from audio to emotion keeps 265 dp,
                    // and the reverse keeps 260 dp.
                    inputPanel.getLayoutParams().height = DensityUtil.dpToPx(getContext(), 260.0F);
                    inputPanel.setVisibility(VISIBLE);
                    giftPanelContainer.setVisibility(GONE);
                    if (keyboardShown && callback != null) {
                        callback.onRecharge();
                    }
                }
                getEmotionPanel().show();
                if (callback != null) {
                    callback.onGiftTab();
                }
                if (audioPanel != null) {
                    audioPanel.hide();
                }
                if (giftPanel != null) {
                    giftPanel.hide();
                }
                break;
            case MODE_AUDIO:
                updateToolbarState(FamilyInputPanel.MODE_AUDIO);
                inputLayout.setVisibility(VISIBLE);
                // Same guard as in emotion mode, so an emotion-to-audio switch keeps the
                // container's height and soft input mode.
                if (inputPanel.getVisibility() != VISIBLE) {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    inputPanel.getLayoutParams().height = DensityUtil.dpToPx(getContext(), 265.0F);
                    inputPanel.setVisibility(VISIBLE);
                    giftPanelContainer.setVisibility(GONE);
                    if (keyboardShown && callback != null) {
                        callback.onRecharge();
                    }
                }
                getAudioPanel().show();
                if (callback != null) {
                    callback.onGiftTab();
                }
                if (emotionPanel != null) {
                    emotionPanel.hide();
                }
                if (giftPanel != null) {
                    giftPanel.hide();
                }
                break;
        }
        // Recorded after every branch, so toggles compare against the mode just applied.
        panelMode = mode;
    }
}
