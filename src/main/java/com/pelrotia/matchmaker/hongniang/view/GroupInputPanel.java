/*
 * Implements a group chat input bar that switches the area below the text row between the soft
 * keyboard and four panels: emotions, photo picker, audio and gifts. Clicks on the bar go through
 * onClick, which either forwards them to the inherited listener or calls switchPanel. Within this
 * class, switchPanel is the only code that changes the two panel containers' visibility, the
 * window's soft input mode and currentPanel. Each sub-panel is inflated from a ViewStub by its
 * getter on first use, and switchPanel hides only the sub-panels that already exist. Going back to
 * typing uses showKeyboard, which asks the input method to show and switches to keyboard mode 100
 * ms after it answers.
 */
package com.pelrotia.matchmaker.hongniang.view;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.talvetra.basechat.album.Photo;
import com.talvetra.framework.base.BaseActivity;
import com.talvetra.framework.utils.ScreenUtil;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.utils.ConfigPrefs;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.AudioPanel;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.GiftPanel;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanelItemListener;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.InputPanelListener;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.SelectPicPanel;
import com.pelrotia.matchmaker.hongniang.view.inputpanel.TabPanel;
import com.pelrotia.matchmaker.operatorlogin.PixelUtils;
import com.pelrotia.matchmaker.util.StringUtils;
import com.pelrotia.matchmaker.util.DensityUtils;

import java.util.ArrayList;

/**
 * 群聊输入面板：在键盘、表情、选图、礼物和语音面板之间切换
 */
public class GroupInputPanel extends InputPanelListener implements View.OnClickListener, TextWatcher, SelectPicPanel.StatusCallback {

    // 默认情况下面板的高度
    private final int defaultPanelHeight = (int) (309 * ScreenUtil.getDensity());
    /**
     * Created on the thread that builds the view, normally the main thread; runs the delayed
     * switch to keyboard mode posted from showKeyboard's result callback.
     */
    private Handler handler = new Handler();
    /**
     * In this class it is set only through setKeyboardShown. switchPanel reads it to decide
     * whether opening the emotion, picker or audio panel must ask the listener to hide the
     * keyboard.
     */
    protected boolean keyboardShown = false;

    /**
     * The three sub-panel fields stay null until their getter first inflates them, so code that
     * must not inflate checks them for null instead.
     */
    private GiftPanel giftPanel;
    private AudioPanel audioPanel;
    private SelectPicPanel selectPicPanel;
    private Button inputPanelButton;
    private ImageView sendButton;

    /**
     * Row holding the text field; gift mode is the only mode that hides it.
     */
    private LinearLayout inputLayout;
    /**
     * Click targets: four forward to listener callbacks, and the gift one toggles the gift panel.
     */
    private RelativeLayout
            giftLayout,
            audioLayout,
            pictureLayout,
            telephoneLayout,
            wxLayout;

    // 表情按钮
    private AppCompatImageView emotionButton;
    private TabPanel emotionPanel;

    private LinearLayout bottomLayout;
    /**
     * Made visible for the emotion, picker and audio modes; its height is set each time it opens
     * from a hidden state.
     */
    private FrameLayout inputPanelLayout;
    /**
     * Made visible only in gift mode; while either container is visible, isPanelVisible reports an
     * open panel.
     */
    private FrameLayout giftPanelLayout;

    private EditText chatEditText;


    // 键盘高度
    private int keyboardHeight = defaultPanelHeight;

    /**
     * Mode values for switchPanel and updateEmotionIcon, also passed as the first argument of
     * listener.onSend.
     */
    public static final int PANEL_EMOTION = 1;
    public static final int PANEL_SELECT_PIC = 2;
    public static final int PANEL_KEYBOARD = 3;
    public static final int PANEL_GIFT = 4;
    public static final int PANEL_AUDIO = 5;

    private boolean isFriend = false;
    /**
     * Starts at 0, which matches no mode, so the first tap on the emotion, picker or gift button
     * always opens that panel. switchPanel writes it last, after the views have changed.
     */
    public int currentPanel = 0;
    private ImageView audioIcon;
    private String groupId;
    private AppCompatImageView selectPicButton;
    private BoldTextView boldTextView;

    /**
     * Every constructor ends in initView, so the child views and listeners exist before any other
     * method can run.
     */
    public GroupInputPanel(Context context) {
        super(context);
        initView();
    }

    public GroupInputPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupInputPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public GroupInputPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Each of the four notify methods passes one button click to the listener and does nothing
     * when none is set.
     */
    @SuppressLint("CheckResult")
    private void notifyAudioClick() {
        if (listener != null) {
            listener.onAudioClick();
        }
    }

    @SuppressLint("CheckResult")
    private void notifyTelephoneClick() {
        if (listener != null) {
            listener.onTelephoneClick();
        }
    }

    @SuppressLint("CheckResult")
    private void notifyPictureClick() {
        if (listener != null) {
            listener.onPictureClick();
        }
    }

    @SuppressLint("CheckResult")
    private void notifyWxClick() {
        if (listener != null) {
            listener.onWxClick();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as the root attaches the layout's children directly here, which
        // is why the findViewById calls below can find them.
        LinearLayout.inflate(getContext(), R.layout.view_game_group_input_panel, this);

        sendButton = (ImageView) findViewById(R.id.iv_input_btn_send);
        inputLayout = findViewById(R.id.view_input);
        inputPanelButton = (Button) findViewById(R.id.input_panel_btn);
        giftLayout = findViewById(R.id.rela_gift);
        audioLayout =  findViewById(R.id.rela_audio);
        wxLayout = findViewById(R.id.rela_wx);
        pictureLayout = findViewById(R.id.rela_picture);
        telephoneLayout = findViewById(R.id.rela_audio_telephone);
        audioIcon =  findViewById(R.id.iv_audio);

        bottomLayout =  findViewById(R.id.lin_panel_bottom);
        chatEditText =  findViewById(R.id.input_chat_et);

        inputPanelLayout =  findViewById(R.id.input_panel);
        giftPanelLayout =  findViewById(R.id.gift_panel);

        emotionButton =  findViewById(R.id.iv_input_emotion);

        selectPicButton =  findViewById(R.id.iv_selectpic);

        sendButton.setImageResource(R.drawable.matchmaker_ic_send_button);
        DensityUtils.applyRadius(sendButton, DensityUtils.dpToPx(17.5f));

        sendButton.setOnClickListener(this);
        chatEditText.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        selectPicButton.setOnClickListener(this);
        giftLayout.setOnClickListener(this);

        audioLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        telephoneLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        chatEditText.addTextChangedListener(this);

        // The stored height is used only if it is positive; the -1 default means none was saved.
        // Otherwise the 309 dp default applies, for example 927 px at density 3.0.
        if (ConfigPrefs.getInt(getContext(), "soft_key_board_height", -1) > 0) {
            keyboardHeight = ConfigPrefs.getInt(getContext(), "soft_key_board_height", -1);
        }

        // Starts in keyboard state: emotion icon unselected, audio icon not selected.
        updateEmotionIcon(PANEL_KEYBOARD);
        // Lets child views draw outside this view's bounds.
        setClipChildren(false);
    }

    /**
     * True while any non-keyboard panel is open, since those panels live in one of these two
     * containers.
     */
    private boolean isPanelVisible() {
        return inputPanelLayout.getVisibility() == VISIBLE || giftPanelLayout.getVisibility() == VISIBLE;
    }

    /**
     * The window can only be reached through an Activity context; with any other context the soft
     * input mode stays as it is.
     */
    private void setSoftInputMode(int mode) {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(mode);
        }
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

    /**
     * Picked photos are sent with PANEL_KEYBOARD as the mode, while the send button sends
     * PANEL_EMOTION with null photos.
     */
    @Override
    public void onPhotosPicked(ArrayList<Photo> photos) {
        if (listener != null) {
            listener.onSend(PANEL_KEYBOARD, photos);
        }
    }

    @Override
    public void onPanelReset() {
        switchPanel(PANEL_KEYBOARD);
    }

    /**
     * 向输入框追加内容
     *
     * @param ssb 要追加的 SpannableStringBuilder
     */
    @Override
    public void appendText(SpannableStringBuilder ssb) {
        chatEditText.append(ssb);
    }

    /**
     * 模拟退格键，删除输入框中的一个字符
     */
    @Override
    public void deleteText() {
        // Only a key-down event is sent; the EditText treats it as one backspace, deleting the
        // character before the cursor or the current selection.
        chatEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * After inflate a ViewStub is removed from the hierarchy, so findViewById on its id finds
     * nothing later. The cached field is therefore the only way back to the panel, and the null
     * check keeps inflation to a single time.
     */
    public AudioPanel getAudioPanel() {
        if (audioPanel == null) {
            audioPanel = (AudioPanel) ((ViewStub) findViewById(R.id.viewstub_audio_panel)).inflate();
        }
        return audioPanel;
    }

    public TabPanel getEmotionPanel() {
        if (emotionPanel == null) {
            emotionPanel = (TabPanel) ((ViewStub) findViewById(R.id.viewstub_tab_panel)).inflate();
            // The emotion panel is given this input panel when it is created.
            emotionPanel.setGameInputPanel(this);
        }
        return emotionPanel;
    }

    public GiftPanel getGiftPanel() {
        if (giftPanel == null) {
            giftPanel = (GiftPanel) ((ViewStub) findViewById(R.id.viewstub_gift_panel)).inflate();
        }
        return giftPanel;
    }


    public SelectPicPanel getSelectPicPanel() {
        if (selectPicPanel == null) {
            selectPicPanel = (SelectPicPanel) ((ViewStub) findViewById(R.id.viewstub_selectpic_panel)).inflate();
            // Routes the picker's onPhotosPicked and onPanelReset callbacks back to this view.
            selectPicPanel.setStatusCallback(this);
        }
        return selectPicPanel;
    }

    public String getText() {
        return chatEditText.getText().toString();
    }

    /**
     * INVISIBLE keeps the row's space in the layout while it fades. hideBottomAndGift, by
     * contrast, uses GONE and gives the space up.
     */
    public void fadeOutBottom() {
        Animation animationFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.lv_fade_out);
        bottomLayout.setVisibility(INVISIBLE);
        bottomLayout.startAnimation(animationFadeOut);
    }

    /**
     * Only leaves a panel if one of the containers is showing; otherwise the layout and soft input
     * mode stay untouched.
     */
    public void hideOpenPanel() {
        if (isPanelVisible()) {
            switchPanel(PANEL_KEYBOARD);
        }
    }

    public void hideBottomAndGift() {
        bottomLayout.setVisibility(GONE);
        giftLayout.setVisibility(GONE);
    }

    public void setEmotionFragmentManager(FragmentManager manager) {
        getEmotionPanel().setFragmentManager(manager);
    }

    /**
     * Inflates the gift panel if needed to hand it the activity, then shows the row and all its
     * buttons.
     */
    public void showBottomLayouts(BaseActivity activity) {
        getGiftPanel().setActivity(activity);
        bottomLayout.setVisibility(VISIBLE);
        giftLayout.setVisibility(VISIBLE);
        audioLayout.setVisibility(VISIBLE);
        telephoneLayout.setVisibility(VISIBLE);
        wxLayout.setVisibility(VISIBLE);
        pictureLayout.setVisibility(VISIBLE);
        audioIcon.setVisibility(VISIBLE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, including the ones that only switch panels.
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.iv_input_emotion:
                // A second tap returns to typing through showKeyboard. currentPanel stays
                // PANEL_EMOTION until the delayed switch runs, so a quick repeat tap calls
                // showKeyboard again.
                if (currentPanel == PANEL_EMOTION) {
                    showKeyboard();
                } else {
                    switchPanel(PANEL_EMOTION);
                }
                break;
            case R.id.iv_input_btn_send:
                // The text itself is not passed to onSend; getText exposes it. Blank or
                // whitespace-only input sends nothing.
                boolean isBlank = StringUtils.isBlank(chatEditText.getText().toString());
                if (listener != null && !isBlank) {
                    listener.onSend(PANEL_EMOTION, null);
                }
                break;
            case R.id.rela_audio:
                notifyAudioClick();
                break;
            case R.id.rela_audio_telephone:
                notifyTelephoneClick();
                break;
            case R.id.rela_picture:
                notifyPictureClick();
                break;
            case R.id.rela_wx:
                notifyWxClick();
                break;
            case R.id.iv_selectpic:
                // The picker toggles back with switchPanel directly, so unlike the emotion and
                // gift buttons it does not request the soft keyboard.
                if (currentPanel == PANEL_SELECT_PIC) {
                    switchPanel(PANEL_KEYBOARD);
                } else {
                    switchPanel(PANEL_SELECT_PIC);
                }
                break;
            case R.id.rela_gift:
                if (currentPanel == PANEL_GIFT) {
                    showKeyboard();
                } else {
                    switchPanel(PANEL_GIFT);
                }
                break;
            case R.id.input_chat_et:
                showKeyboard();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false if the audio panel was never inflated, and never inflates it just to ask.
     */
    public boolean isAudioRecording() {
        if (audioPanel == null)
            return false;
        else
            return audioPanel.isRecording();
    }


    /**
     * Focus is forced first so the input method has a target. The result callback switches to
     * keyboard mode whatever result code arrives, after a 100 ms delay. If the input method never
     * reports back, the current panel stays open.
     */
    public void showKeyboard() {
        chatEditText.setFocusable(true);
        chatEditText.setFocusableInTouchMode(true);
        chatEditText.requestFocusFromTouch();
        chatEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(chatEditText, InputMethodManager.SHOW_IMPLICIT, new ResultReceiver(new Handler()) {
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
     * Keeps the group id here and forwards all four values to the gift panel, inflating it if
     * needed.
     */
    public void setGiftData(String groupId, String heartId, String heartNonce, String playerNonce) {
        this.groupId = groupId;
        getGiftPanel().setGiftData(groupId, heartId, heartNonce, playerNonce);
    }

    public void setIsFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setKeyboardShown(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
    }

    public void setOnItemClick(InputPanelItemListener.ItemClickListener itemClickListener) {
        getGiftPanel().setOnItemClick(itemClickListener);
    }

    public void setOnRecordListener(AudioPanel.RecordListener recordListener) {
        getAudioPanel().setOnRecordListener(recordListener);
    }

    public void setSelection(int length) {
        chatEditText.setSelection(length);
    }

    /**
     * Saved so later instances read it in initView. Here it takes effect the next time the
     * container opens from hidden for the picker; a container that is already open keeps its
     * height.
     */
    public void setSoftKeyboardHeight(int height) {
        ConfigPrefs.putInt(getContext(), "soft_key_board_height", height);
        keyboardHeight = height;
    }

    public void setText(String string) {
        if (chatEditText == null) return;
        chatEditText.setText(string);
    }

    public void fadeInBottom() {
        Animation animationFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.lv_fade_in);
        bottomLayout.setVisibility(VISIBLE);
        bottomLayout.startAnimation(animationFadeIn);
    }

    /**
     * Same toggle as a tap on the gift button, but it works even when no listener is set.
     */
    public void toggleGiftPanel() {
        if (currentPanel == PANEL_GIFT) {
            showKeyboard();
        } else {
            switchPanel(PANEL_GIFT);
        }
    }

    /**
     * Only PANEL_EMOTION shows the selected emotion icon, and only PANEL_AUDIO marks the audio
     * icon selected; every other value, including PANEL_GIFT, falls to the default.
     */
    public void updateEmotionIcon(int mode) {
        StringUtils.isBlank(chatEditText.getText().toString());
        audioIcon.setSelected(mode == PANEL_AUDIO);
        switch (mode) {
            case PANEL_EMOTION:
                emotionButton.setImageResource(R.drawable.matchmaker_ic_emotion_selected);
                break;
            case PANEL_SELECT_PIC:
                emotionButton.setImageResource(R.drawable.matchmaker_ic_emotion_unselected);
                break;
            default:
                emotionButton.setImageResource(R.drawable.matchmaker_ic_emotion_unselected);
                break;
        }
    }


    /**
     * Each opening case shows its own sub-panel, hides the other sub-panels that have been
     * inflated, and calls listener.onPanelShown. An unknown mode changes no view but is still
     * stored in currentPanel.
     */
    public void switchPanel(int mode) {
        switch (mode) {
            case PANEL_EMOTION: {
                inputLayout.setVisibility(VISIBLE);
                updateEmotionIcon(PANEL_EMOTION);
                // Panel sizing, the soft input mode and hiding the keyboard run only when the
                // emotion/picture/audio container is not open yet. Switching between those panels
                // keeps the current height, so the first panel opened decides it.
                if (inputPanelLayout.getVisibility() != VISIBLE) {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    // The emotion panel uses a fixed 260 dp, not the saved keyboard height.
                    inputPanelLayout.getLayoutParams().height = PixelUtils.dpToPx(getContext(), 260.0F);
                    inputPanelLayout.setVisibility(VISIBLE);
                    giftPanelLayout.setVisibility(GONE);
                    if (keyboardShown && listener != null) {
                        listener.hideKeyboard();
                    }
                }
                SelectPicPanel picPanel;
                getEmotionPanel().show();
                // The picker is hidden only if it already exists, so opening emotions never
                // inflates it.
                picPanel = selectPicPanel;
                if (picPanel != null) {
                    picPanel.hide();
                }

                if (listener != null) {
                    listener.onPanelShown();
                }

                if (audioPanel != null) {
                    audioPanel.hide();
                }
                if (giftPanel != null) {
                    giftPanel.hide();
                }
                break;
            }
            case PANEL_SELECT_PIC:
                inputLayout.setVisibility(VISIBLE);
                updateEmotionIcon(PANEL_SELECT_PIC);
                if (currentPanel == PANEL_SELECT_PIC) {
                    updateEmotionIcon(PANEL_KEYBOARD);
                } else {
                    updateEmotionIcon(PANEL_SELECT_PIC);
                }


                if (inputPanelLayout.getVisibility() != VISIBLE) {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    // The picker takes the saved keyboard height, so it fills the same space the
                    // keyboard used. For example, a saved 800 px gives an 800 px container.
                    inputPanelLayout.getLayoutParams().height = keyboardHeight;
                    inputPanelLayout.setVisibility(VISIBLE);
                    giftPanelLayout.setVisibility(GONE);
                    if (keyboardShown && listener != null) {
                        listener.hideKeyboard();
                    }
                }
                getSelectPicPanel().show();
                if (emotionPanel != null) {
                    emotionPanel.hide();
                }
                if (giftPanel != null) {
                    giftPanel.hide();
                }

                if (listener != null) {
                    listener.onPanelShown();
                }

                if (audioPanel != null) {
                    audioPanel.hide();
                }
                break;
            case PANEL_KEYBOARD:
                updateEmotionIcon(PANEL_KEYBOARD);
                // ADJUST_RESIZE lets the window shrink when the keyboard appears, keeping the
                // input row above it. The panel modes use ADJUST_NOTHING so the layout does not
                // jump while the keyboard hides behind a panel.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                inputLayout.setVisibility(VISIBLE);
                // Only the containers are hidden here; the sub-panels inside keep their own shown
                // or hidden state.
                inputPanelLayout.setVisibility(GONE);
                giftPanelLayout.setVisibility(GONE);
                break;
            case PANEL_GIFT:
                updateEmotionIcon(PANEL_GIFT);
                // Gift mode hides the text row as well, so the gift panel replaces the whole input
                // area.
                inputLayout.setVisibility(GONE);
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                inputPanelLayout.setVisibility(GONE);
                giftPanelLayout.setVisibility(VISIBLE);

                if (listener != null) {
                    // Unlike the other panels, gift mode asks the listener to hide the keyboard
                    // without checking keyboardShown.
                    listener.hideKeyboard();
                }
                getGiftPanel().show();
                SelectPicPanel picPanel;
                picPanel = selectPicPanel;
                if (picPanel != null) {
                    picPanel.hide();
                }

                if (listener != null) {
                    listener.onPanelShown();
                }

                if (emotionPanel != null) {
                    emotionPanel.hide();
                }
                if (audioPanel != null) {
                    audioPanel.hide();
                }
                break;
            case PANEL_AUDIO:
                updateEmotionIcon(PANEL_AUDIO);
                inputLayout.setVisibility(VISIBLE);
                if (inputPanelLayout.getVisibility() != VISIBLE) {
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    // The audio panel uses a fixed 265 dp, slightly taller than the emotion panel.
                    inputPanelLayout.getLayoutParams().height = PixelUtils.dpToPx(getContext(), 265.0F);
                    inputPanelLayout.setVisibility(VISIBLE);
                    giftPanelLayout.setVisibility(GONE);
                    if (keyboardShown && listener != null) {
                        listener.hideKeyboard();
                    }
                }
                getAudioPanel().show();
                if (selectPicPanel != null) {
                    selectPicPanel.hide();
                }

                if (listener != null) {
                    listener.onPanelShown();
                }

                if (emotionPanel != null) {
                    emotionPanel.hide();
                }
                if (giftPanel != null) {
                    giftPanel.hide();
                }
                break;
        }
        // Stored only after all view changes, so the toggles in onClick and toggleGiftPanel
        // compare against the mode that was last applied.
        currentPanel = mode;
    }
}
