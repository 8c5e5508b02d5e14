/*
 * Shows a corner-anchored gift relay panel: a first button that sends one gift and shows a
 * countdown, and three more buttons that each send the count from one relay panel entry.
 * setGiftRelayType reads the relay data, inflates the layout for the chosen corner, binds the
 * views, fills their texts and starts the countdown. showAnim then sets the scale pivot and plays
 * a chained entrance animation. Every send click restarts the countdown through startHide, and the
 * listener's onCloseClick runs when a countdown reaches zero. setGiftRelayType must run before
 * showAnim, because showAnim animates views that only exist once the layout is inflated.
 */
package com.talvetra.baseroom.gift.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.baseroom.R;
import com.talvetra.baseroom.gift.bean.BaseGift;
import com.talvetra.baseroom.gift.bean.RelayInfo;
import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.momo.android.view.CircleImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GiftRelayButtonView extends FrameLayout implements View.OnClickListener {
    /**
     * Corner codes passed to setGiftRelayType and showAnim; each one picks a layout in getLayout
     * and a scale pivot in initPivot.
     */
    public static final int LEFT_TOP = 0;
    public static final int LEFT_BOTTOM = 1;
    public static final int RIGHT_TOP = 2;
    public static final int RIGHT_BOTTOM = 3;
    /**
     * Format with one integer placeholder for the seconds left; loadFirstViewData and each
     * countdown tick use it for the first button's time label.
     */
    private static String TIME_TEXT = "%d秒";
    private OnBtnClickListener mOnBtnClickListener;

    /**
     * Host callbacks; onSendGiftClick receives the gift and the number to send, which is 1 for the
     * first button and the panel entry's count for the others.
     */
    public interface OnBtnClickListener {
        void onCloseClick();

        void onSendGiftClick(BaseGift baseGift, int count);
    }

    /**
     * Panel size in pixels (214 by 197 dp), used only to place the pivot for the right and bottom
     * corners.
     */
    private int width;
    private int height;
    /**
     * Distance of the pivot from the chosen corner, 50 dp on both axes.
     */
    private int pivotOffset;
    /**
     * Holds the comboCountDown from the relay info, and every countdown restarts from it;
     * mTempCountDownTime is the number of seconds left, lowered by one on each tick.
     */
    private int mCountDownTime;
    private int mTempCountDownTime;
    /**
     * Subscription of the running countdown; each startHide call replaces it, and it is disposed
     * on detach.
     */
    private Disposable disposable;
    private TextView mFirstCountTextView;
    private TextView mFirstTimeTextView;
    private TextView mSecondCountTextView;
    private TextView mSecondPriceTextView;
    private TextView mThirdCountTextView;
    private TextView mThirdPriceTextView;
    private TextView mFourthCountTextView;
    private TextView mFourthPriceTextView;
    private View mFirstBtnShadeView;
    private View mSecondBtnShadeView;
    private View mThirdBtnShadeView;
    private View mFourthBtnShadeView;
    private View mSecondContainerView;
    private View mThirdContainerView;
    private View mFourthContainerView;
    private View mFirstContainerView;
    private View mCloseView;
    private View mFirstBtnView;

    private BaseGift mBaseGift;
    /**
     * Stays null unless the relay info holds exactly four entries; while it is null the three
     * extra buttons keep the layout's texts and ignore clicks.
     */
    @Nullable
    private List<RelayInfo.PanelBean> relayPanel;

    private ValueAnimator mColorValueAnimator;

    private View mOtherBtnViewContainer;
    private CircleImageView mFistColorView;
    /**
     * Parent set that showAnim uses to order the other animators; makeFirstAnimatorSet creates it
     * anew.
     */
    private AnimatorSet mAnimatorSet;
    private AnimatorSet mFirstAnimatorSet;
    private AnimatorSet mFirstBigAnimatorSet;
    private AnimatorSet mFirstTextAnimatorSet;
    private AnimatorSet mOtherBtnAnimatorSet;

    public GiftRelayButtonView(@NonNull Context context) {
        this(context, null);
    }

    public GiftRelayButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With child clipping off, the children can draw outside their parent's bounds while the scale
     * animations overshoot to 1.2.
     */
    public GiftRelayButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        width = DisplayUtils.dpToPx(214f);
        height = DisplayUtils.dpToPx(197f);
        pivotOffset = DisplayUtils.dpToPx(50f);
    }

    /**
     * Maps a corner code to its layout; -1 marks an unknown code and makes setGiftRelayType return
     * before inflating.
     */
    private int getLayout(int showType) {
        int layoutId;
        switch (showType) {
            case LEFT_TOP:
                layoutId = R.layout.layout_gift_relay_left_top;
                break;
            case LEFT_BOTTOM:
                layoutId = R.layout.layout_gift_relay_left_bottom;
                break;
            case RIGHT_TOP:
                layoutId = R.layout.layout_gift_relay_right_top;
                break;
            case RIGHT_BOTTOM:
                layoutId = R.layout.layout_gift_relay_right_bottom;
                break;
            default:
                layoutId = -1;
                break;
        }
        return layoutId;
    }

    /**
     * Uses the entry's desc when it has one; otherwise it multiplies count by the gift price and
     * appends a fixed suffix, so count 10 at price 5 gives 50 followed by that suffix.
     */
    private String getPriceString(RelayInfo.PanelBean relayInfo) {
        return StringUtils.isEmpty(relayInfo.desc) ? relayInfo.count * mBaseGift.getPrice() + "金币" : relayInfo.desc;
    }

    /**
     * Returns null when there is no panel or the index is outside 0..3, so the load methods can
     * skip that slot.
     */
    @Nullable
    private RelayInfo.PanelBean getRelayBeanWithIndex(int index) {

        if (relayPanel == null) {
            return null;
        }

        return relayInfoIsLegal(index) ? relayPanel.get(index) : null;

    }

    /**
     * Each listener shows a shade over its button while it is pressed and hides it on release or
     * cancel. Returning false leaves the event unhandled, so the click listeners set in initViews
     * still fire.
     */
    private void initClick() {
        mFirstBtnView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        mFirstBtnShadeView.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mFirstBtnShadeView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mSecondContainerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mSecondBtnShadeView.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mSecondBtnShadeView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mThirdContainerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mThirdBtnShadeView.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mThirdBtnShadeView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        mFourthContainerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mFourthBtnShadeView.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mFourthBtnShadeView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Reads the countdown and the panel list from the gift before any view exists. With no relay
     * info, both counters and relayPanel keep their previous values (0 and null on a new view).
     */
    private void initData() {
        RelayInfo relayInfo = mBaseGift.getRelayInfo();
        if (relayInfo != null) {
            // Both counters start from the same value; startHide later resets the remaining one
            // from mCountDownTime.
            mTempCountDownTime = mCountDownTime = relayInfo.comboCountDown;
            List<RelayInfo.PanelBean> panelList = relayInfo.relayPanel;
            if (panelList != null && panelList.size() == 4) {
                relayPanel = relayInfo.relayPanel;
            }
        }
    }

    /**
     * Sets the extra-buttons container's scale pivot pivotOffset in from the given corner, so that
     * it grows from that corner. For example, RIGHT_BOTTOM gives x = (214 − 50) dp and y = (197 −
     * 50) dp in pixels. An unknown code leaves the pivot at 0,0.
     */
    private void initPivot(int showType) {
        int pivotX = 0;
        int pivotY = 0;
        switch (showType) {
            case LEFT_TOP:
                pivotX = pivotOffset;
                pivotY = pivotOffset;
                break;
            case LEFT_BOTTOM:
                pivotX = pivotOffset;
                pivotY = height - pivotOffset;
                break;
            case RIGHT_TOP:
                pivotX = width - pivotOffset;
                pivotY = pivotOffset;
                break;
            case RIGHT_BOTTOM:
                pivotX = width - pivotOffset;
                pivotY = height - pivotOffset;
                break;
            default:
                break;

        }
        mOtherBtnViewContainer.setPivotX(pivotX);
        mOtherBtnViewContainer.setPivotY(pivotY);
    }

    /**
     * Must run after inflation, because every lookup searches the inflated children; each id used
     * here has to exist in all four corner layouts.
     */
    private void initViews() {

        mFirstContainerView = findViewById(R.id.gift_relay_first_container);

        mSecondContainerView = findViewById(R.id.gift_relay_second_container);

        mThirdContainerView = findViewById(R.id.gift_relay_third_container);

        mFourthContainerView = findViewById(R.id.gift_relay_fourth_container);

        mFirstCountTextView = findViewById(R.id.gift_relay_first_count);

        mSecondCountTextView = findViewById(R.id.gift_relay_second_count);

        mThirdCountTextView = findViewById(R.id.gift_relay_third_count);

        mFourthCountTextView = findViewById(R.id.gift_relay_fourth_count);

        mFirstTimeTextView = findViewById(R.id.gift_relay_first_time);

        mSecondPriceTextView = findViewById(R.id.gift_relay_second_price);

        mThirdPriceTextView = findViewById(R.id.gift_relay_third_price);

        mFourthPriceTextView = findViewById(R.id.gift_relay_fourth_price);

        mOtherBtnViewContainer = findViewById(R.id.gift_other_container);
        // Stays hidden until its entrance animation starts, and the start listener in
        // makeFirstAnimatorSet makes it visible.
        mOtherBtnViewContainer.setVisibility(View.GONE);

        mFistColorView = findViewById(R.id.gift_relay_first_color_view);

        mFirstBtnShadeView = findViewById(R.id.gift_relay_first_btn_shade);

        mSecondBtnShadeView = findViewById(R.id.gift_relay_second_btn_shade);

        mThirdBtnShadeView = findViewById(R.id.gift_relay_third_btn_shade);

        mFourthBtnShadeView = findViewById(R.id.gift_relay_fourth_btn_shade);

        mFirstBtnView = findViewById(R.id.gift_relay_first_btn_view);

        mCloseView = findViewById(R.id.gift_relay_close);
        // All five views send their clicks to onClick, which tells them apart by id.
        mCloseView.setOnClickListener(this);
        mFirstBtnView.setOnClickListener(this);
        mSecondContainerView.setOnClickListener(this);
        mThirdContainerView.setOnClickListener(this);
        mFourthContainerView.setOnClickListener(this);


        initClick();
    }

    private void loadData() {
        loadFirstViewData();
        loadSecondViewData();
        loadThirdViewData();
        loadFourthViewData();
    }

    /**
     * Sets the title only when entry 0 exists, but always resets the time label to the full
     * countdown; startHide calls this method to reset the label before each new countdown.
     */
    private void loadFirstViewData() {

        RelayInfo.PanelBean relayBean = getRelayBeanWithIndex(0);

        if (relayBean != null) {
            mFirstCountTextView.setText(relayBean.title);
        }
        mFirstTimeTextView.setText(String.format(TIME_TEXT, mCountDownTime));
    }

    /**
     * Fills the slot's title and price from entry 3; the second and third slots below do the same
     * with entries 1 and 2, and each one is skipped when its entry is absent.
     */
    private void loadFourthViewData() {

        RelayInfo.PanelBean relayBean = getRelayBeanWithIndex(3);
        if (relayBean == null) return;

        String priceStr = getPriceString(relayBean);
        mFourthCountTextView.setText(relayBean.title);
        mFourthPriceTextView.setText(priceStr);
    }

    private void loadSecondViewData() {
        RelayInfo.PanelBean relayBean = getRelayBeanWithIndex(1);
        if (relayBean == null) return;

        String priceStr = getPriceString(relayBean);
        mSecondCountTextView.setText(relayBean.title);
        mSecondPriceTextView.setText(priceStr);
    }

    private void loadThirdViewData() {
        RelayInfo.PanelBean relayBean = getRelayBeanWithIndex(2);

        if (relayBean == null) return;

        String priceStr = getPriceString(relayBean);
        mThirdCountTextView.setText(relayBean.title);
        mThirdPriceTextView.setText(priceStr);
    }

    /**
     * Builds new animators on every call, including a new parent set; showAnim links them together
     * only after this method returns.
     */
    private void makeFirstAnimatorSet() {

        mAnimatorSet = new AnimatorSet();

        mFirstAnimatorSet = new AnimatorSet();
        // Pops the first button in from zero, with a 1.2 overshoot, over 200 ms.
        mFirstAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mFirstContainerView, "scaleX", 0.0f,1.2f, 1.0f),
                ObjectAnimator.ofFloat(mFirstContainerView, "scaleY", 0.0f,1.2f, 1.0f));
        mFirstAnimatorSet.setDuration(200);

        mOtherBtnAnimatorSet = new AnimatorSet();
        // Scales the extra buttons from zero through 1.2 and 0.8 to 1 over 700 ms, around the
        // pivot set by initPivot.
        mOtherBtnAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mOtherBtnViewContainer, "scaleX", 0.0f,1.2f,0.8f,1.0f),
                ObjectAnimator.ofFloat(mOtherBtnViewContainer, "scaleY", 0.0f,1.2f,0.8f,1.0f));
        mOtherBtnAnimatorSet.setDuration(700);
        // Makes the container visible only when its own animation starts, so it stays hidden while
        // the first button pops in.
        mOtherBtnAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mOtherBtnViewContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Blends between the two parsed colors and tints the first button's color overlay with the
        // blended value on each frame.
        mColorValueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.parseColor("#F16B00"), Color.parseColor("#FFB500"));
        mColorValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int color = (int) animation.getAnimatedValue();

                if(mFistColorView != null){
                    mFistColorView.setColorFilter(color);
                }

            }
        });
        // Shows the overlay for the length of the color cycle and hides it again when the cycle
        // ends.
        mColorValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(mFistColorView != null){
                    mFistColorView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if(mFistColorView != null){
                    mFistColorView.setVisibility(GONE);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mColorValueAnimator.setDuration(600);
        // A repeat count of 5 in REVERSE mode gives six 600 ms passes in alternating directions,
        // 3.6 s in total.
        mColorValueAnimator.setRepeatCount(5);
        mColorValueAnimator.setRepeatMode(ValueAnimator.REVERSE);

        mFirstTextAnimatorSet = new AnimatorSet();
        // Pulses the time label twice in one second; showAnim plays it together with the color
        // cycle.
        mFirstTextAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mFirstTimeTextView, "scaleX", 0.8f,1.2f,0.8f,1.2f,1.0f),
                ObjectAnimator.ofFloat(mFirstTimeTextView, "scaleY", 0.8f,1.2f,0.8f,1.2f,1.0f));
        mFirstTextAnimatorSet.setDuration(1000);

        mFirstBigAnimatorSet = new AnimatorSet();
        // Final 1.5 s double pulse of the first button.
        mFirstBigAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(mFirstContainerView, "scaleX", 1.0f,1.2f,0.8f,1.2f,0.8f,1.0f),
                ObjectAnimator.ofFloat(mFirstContainerView, "scaleY", 1.0f,1.2f,0.8f,1.2f,0.8f,1.0f));
        mFirstBigAnimatorSet.setDuration(1500);


    }

    /**
     * Valid positions are 0 to 3, and only when the stored panel has exactly four entries.
     */
    private boolean relayInfoIsLegal(int position) {
        return relayPanel != null && relayPanel.size() == 4 && position >= 0 && position < relayPanel.size();
    }

    /**
     * Restarts the countdown and then sends the count from the chosen entry; with no panel, or a
     * position outside 0..3, it does nothing. Its only caller is onClick, which has already
     * checked that a listener is set.
     */
    private void sendGiftWithCount(int position) {

        if (relayPanel == null) return;

        if (relayInfoIsLegal(position)) {
            startHide();
            RelayInfo.PanelBean relayBean = relayPanel.get(position);
            mOnBtnClickListener.onSendGiftClick(mBaseGift, relayBean.count);
        }
    }

    /**
     * Disposes any running countdown first, so that two timers never lower the same counter. Then
     * it resets the label and the seconds left before subscribing.
     */
    private void startHide() {
        if (disposable != null) {
            disposable.dispose();
        }
        loadFirstViewData();
        mTempCountDownTime = mCountDownTime;
        // Ticks once per second; closes the panel when the countdown runs out
        disposable = Flowable.intervalRange(1, 3, 1, 1, TimeUnit.SECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                // The timer emits three ticks one second apart, the first one second after
                // subscribing. With a countdown of 3, the label shows 2 and then 1, and the third
                // tick reaches 0 and closes.
                mTempCountDownTime--;
                if (mTempCountDownTime > 0) {
                    mFirstTimeTextView.setText(String.format(TIME_TEXT, mTempCountDownTime));
                } else {
                    if (mOnBtnClickListener != null) {
                        mOnBtnClickListener.onCloseClick();
                    }
                    // Ends the subscription, so no later tick runs after the close.
                    disposable.dispose();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without a listener every click is ignored, including the close button.
        if (mOnBtnClickListener == null) return;

        int id = v.getId();
        if (id == R.id.gift_relay_close) {
            mOnBtnClickListener.onCloseClick();
        } else if (id == R.id.gift_relay_first_btn_view) {
            startHide();
            mOnBtnClickListener.onSendGiftClick(mBaseGift, 1);
        } else if (id == R.id.gift_relay_second_container) {
            // Buttons two to four map to panel entries 1 to 3; entry 0 only supplies the first
            // button's title.
            sendGiftWithCount(1);
        } else if (id == R.id.gift_relay_third_container) {
            sendGiftWithCount(2);
        } else if (id == R.id.gift_relay_fourth_container) {
            sendGiftWithCount(3);
        }
    }

    /**
     * Cancels the entrance animation and stops the countdown, so no animator or tick touches the
     * views after removal.
     */
    @Override
    protected void onDetachedFromWindow() {
        mAnimatorSet.cancel();
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Reads the gift's relay data before checking the layout, so an unknown showType still updates
     * the countdown and the panel but inflates nothing and starts no timer.
     */
    public void setGiftRelayType(int showType, BaseGift baseGift) {
        this.mBaseGift = baseGift;

        initData();

        int layoutId = getLayout(showType);

        if (layoutId == -1) return;

        LayoutInflater.from(getContext()).inflate(layoutId, this, true);

        initViews();
        loadData();
        // The countdown starts at once, independent of the entrance animation.
        startHide();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.mOnBtnClickListener = onBtnClickListener;
    }

    /**
     * The pivot sits near the corner the layout was built for only when direction is the same
     * corner code that was given to setGiftRelayType.
     */
    public void showAnim(int direction) {

        initPivot(direction);

        makeFirstAnimatorSet();
        // Order: the first button pops in, then the extra buttons, then the color cycle together
        // with the text pulse, and last the big pulse.
        mAnimatorSet.play(mFirstAnimatorSet).before(mOtherBtnAnimatorSet);
        mAnimatorSet.play(mOtherBtnAnimatorSet).before(mColorValueAnimator);
        mAnimatorSet.play(mColorValueAnimator).with(mFirstTextAnimatorSet);
        // The big pulse waits only for the 1 s text pulse, so it starts at 0.2 + 0.7 + 1.0 = 1.9
        // s, while the color cycle runs on until 0.2 + 0.7 + 3.6 = 4.5 s.
        mAnimatorSet.play(mFirstTextAnimatorSet).before(mFirstBigAnimatorSet);

        mAnimatorSet.start();
    }
}
