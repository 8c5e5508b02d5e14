/*
 * Renders one numbered mic seat in a room and reports taps on it through EventBus. setState is the
 * one place that redraws the seat. The empty, online and locked states show a placeholder with the
 * seat label, while the occupied state draws the user from seatInfo, which setSeatInfo stores
 * before switching to that state. A voice animation, either a downloaded PAG file or the bundled
 * SVGA fallback, is kept in currentVoiceView, and setMicStart and setMicSwitch show or hide that
 * view as the volume and mic status change. onClick branches on the stored seatState, so the state
 * must be set before a tap can post the right event.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.hongniang.utils.PagDownloader;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.libpag.PAGFile;
import org.libpag.PAGView;

public class FriendView extends FrameLayout implements View.OnClickListener {

    /**
     * Seat states stored in seatState; onClick and setState branch on these values, and SeatState
     * limits callers to them.
     */
    public static final int STATE_OCCUPIED = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ONLINE = 3;
    public static final int STATE_LOCKED = 4;

    /**
     * User shown on the seat; null until setSeatInfo gives one, and while it is null both the
     * occupied branch of setState and the occupied tap do nothing.
     */
    private RoomResponse.RoomSeatInfosBean seatInfo;
    /**
     * Starts as STATE_EMPTY, so a tap before any setState call posts the empty-seat event.
     */
    @SeatState
    private int seatState = STATE_EMPTY;
    private CircleImageView avatarView;
    private TextView sexView;
    private TextView nameView;
    private TextView heartValueView;
    private ImageView closeMicIcon;
    private ImageView avatarBorderView;
    private MomoSVGAImageView voiceAnimView, angelAnimView;
    private PAGView voicePagView;
    /**
     * Whichever voice animation was last started, the PAG view or the SVGA view; null until
     * setState(STATE_OCCUPIED) or playMicVoice picks one.
     */
    private View currentVoiceView;
    //座位位置
    private int seatIndex;
    /**
     * Placeholder name for the non-occupied states, built in init from the 1-based seat number;
     * seatIndex 2, for example, gives "3号麦位".
     */
    private String seatLabel;

    public FriendView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor calls init, so only it inflates the layout and finds the child views
     * that the other methods use.
     */
    public FriendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FriendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet set) {
        // Index 1 of the FriendView styleable holds the seat index; if the attribute is absent,
        // the index stays 0.
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.FriendView);
        //获取xml中自定义属性值
        seatIndex = a.getInt(1, 0);
        //回收资源
        a.recycle();
        //找到对应的布局
        LayoutInflater.from(context).inflate(R.layout.view_friend_room, this, true);
        avatarView = findViewById(R.id.iv_avatar);
        avatarBorderView = findViewById(com.pelrotia.xintian.R.id.iv_avatar_border);
        closeMicIcon = findViewById(R.id.close_mic);
        sexView = findViewById(R.id.tv_sex);
        voiceAnimView = findViewById(R.id.svg_volumn);
        angelAnimView = findViewById(R.id.svga_angel_friend_view);
        voicePagView = findViewById(com.pelrotia.xintian.R.id.pag_volumn);
        voicePagView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                //Android需要在播放完之后，将视图隐藏
                pagView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {
            }

            @Override
            public void onAnimationUpdate(PAGView pagView) {
            }
        });

        nameView = findViewById(R.id.tv_name);
        heartValueView = findViewById(com.pelrotia.xintian.R.id.tv_heart);

        // Only the first seat (index 0) keeps the name's compound drawable; every other seat
        // clears it.
        if (seatIndex != 0) {
            nameView.setCompoundDrawables(null, null, null, null);
        }
        // The sex badge doubles as the 1-based seat number, so seatIndex 0 displays "1".
        sexView.setText((seatIndex + 1) + "");
        seatLabel = seatIndex + 1 + "号麦位";
        // The whole seat is clickable; onClick decides from seatState what to post.
        setOnClickListener(this);
    }

    /**
     * Picks the voice animation for an occupied seat. With no URL and no id, the bundled SVGA
     * plays at once. Otherwise PagDownloader fetches the file, and currentVoiceView is set only
     * inside its callback, so until then it can be null or still the previous view.
     */
    public void playMicVoice(String micId, String micUrl) {
        if (StringUtils.isEmpty(micUrl) && StringUtils.isEmpty(micId)) {
            if (voiceAnimView != null) {
                voiceAnimView.startSVGAAnim("svg_voice.svga", 1);
                currentVoiceView = voiceAnimView;
            }
            return;
        }
        PagDownloader.Companion.getInstance().download(micUrl, micId, new PagDownloader.DownloadCallback() {
            @Override
            public void onSuccess(@NonNull String filePath) {
                // A successful download with a non-empty path loads that file, plays it once and
                // makes it the current voice view; an empty path falls back to the SVGA animation,
                // just as onFail does.
                if (voicePagView != null && StringUtils.isNotEmpty(filePath)) {
                    voicePagView.setComposition(PAGFile.Load(filePath));
                    voicePagView.setRepeatCount(1);
                    // 调用play()方法开始播放动画。调用stop()方法随时停止播放。
                    voicePagView.play();
                    voicePagView.setVisibility(View.VISIBLE);
                    currentVoiceView = voicePagView;
                } else {
                    //播放默认
                    if (voiceAnimView != null) {
                        voiceAnimView.startSVGAAnim("svg_voice.svga", 1);
                        currentVoiceView = voiceAnimView;
                    }
                }
            }

            @Override
            public void onFail() {
                if (voiceAnimView != null) {
                    voiceAnimView.startSVGAAnim("svg_voice.svga", 1);
                    currentVoiceView = voiceAnimView;
                }
            }
        });
    }

    public RoomResponse.RoomSeatInfosBean getSeatInfo() {
        return seatInfo;
    }

    @Override
    public void onClick(View v) {
        // STATE_ONLINE has no case, so tapping an online seat posts nothing.
        switch (seatState) {
            case STATE_OCCUPIED:
                // Occupied seat: posts the user's name, uid, sex and avatar under event id
                // 10000002; with no seatInfo the tap is ignored.
                if (seatInfo != null) {
                    RoomMessageEvent event = new RoomMessageEvent();
                    event.setName(seatInfo.getName());
                    event.setId(seatInfo.getUid());
                    event.setSex(seatInfo.getSex());
                    event.setAvatar(seatInfo.getAvatar());
                    event.setEventid("10000002");
                    EventBus.getDefault().post(event);
                }
                break;
            case STATE_EMPTY:
                RoomMessageEvent event = new RoomMessageEvent();
                event.setEventid("10000003");
                // isHoster marks taps on seat index 0, for both the empty and the locked event.
                event.isHoster = seatIndex == 0;
                EventBus.getDefault().post(event);
                break;
            case STATE_LOCKED:
                event = new RoomMessageEvent();
                event.isHoster = seatIndex == 0;
                event.setEventid("10000006");
                EventBus.getDefault().post(event);
                break;
        }
    }

    /**
     * Shows or hides the voice animation from a volume reading given as a decimal string, and does
     * nothing while the closed-mic icon is visible. A value of 0.02 or less hides the view, as
     * with the "0" that setState passes. A higher value such as "0.5" replays a stopped PAG view
     * or restarts the SVGA, then shows the view. A non-numeric or null string, or a null
     * currentVoiceView, ends in the empty catch and nothing changes.
     */
    public void setMicStart(String second) {
        if (closeMicIcon.getVisibility() != View.VISIBLE) {
            try {
                if (Double.parseDouble(second) <= 0.02) {
                    currentVoiceView.setVisibility(GONE);
                } else {
                    if (currentVoiceView instanceof PAGView && !((PAGView) currentVoiceView).isPlaying()) {
                        ((PAGView) currentVoiceView).play();
                    }
                    if (currentVoiceView instanceof MomoSVGAImageView) {
                        ((MomoSVGAImageView) currentVoiceView).startSVGAAnim("svg_voice.svga", 1);
                    }
                    currentVoiceView.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike setMicStart, only a missing currentVoiceView is guarded here: the closed-mic icon is
     * still updated and the voice view is left alone until one is set.
     */
    public void setMicSwitch(boolean micOn) {
        // The icon is visible exactly when the mic is off.
        closeMicIcon.setVisibility(micOn ? INVISIBLE : VISIBLE);
        if (currentVoiceView == null) {
            return;
        }
        if (!micOn) {
            currentVoiceView.setVisibility(GONE);
        } else {
            currentVoiceView.setVisibility(VISIBLE);
        }
    }

    /**
     * A null seatInfo is stored but leaves the state and views as they were; a non-null one
     * redraws the seat as occupied at once.
     */
    public void setSeatInfo(RoomResponse.RoomSeatInfosBean seatInfo) {
        this.seatInfo = seatInfo;
        if (seatInfo != null) {
            setState(STATE_OCCUPIED);
        }
    }

    /**
     * Formats a heart value for heartValueView. 0 to 9999 are shown as given. 10000 to 999999 get
     * one decimal place of 万: 12345 gives w 1 and sw 2, so "1.2万". 1000000 to 9999999 drop the
     * decimal, so 1234567 gives "123万". Anything else, including negatives and 10000000, shows
     * "999万+".
     */
    public void setStartValue(String text) {
        int startValue = StringUtils.parseInt(text);
        if (startValue < 0 || startValue > 9999) {
            if (10000 <= startValue && startValue <= 999999) {
                int w = startValue / 10000;
                int sw = startValue % 10000 / 1000;
                // sw is the thousands digit; when it is zero the decimal point is left out, so
                // 50000 reads "5万" rather than "5.0万".
                if (sw == 0) {
                    text = w + "万";
                } else {
                    text = w + "." + sw + "万";
                }
            } else if (1000000 <= startValue && startValue <= 9999999) {
                text = (startValue / 10000) + "万";
            } else {
                text = "999万+";
            }
        }
        heartValueView.setText(text);
        // Only the exact text "0" hides the view; any other text, whether formatted or passed
        // through, is shown.
        if (!"0".equals(text)) {
            heartValueView.setVisibility(VISIBLE);
        } else {
            heartValueView.setVisibility(GONE);
        }
    }

    /**
     * The state is stored first, so onClick follows it even when the occupied branch below finds
     * no seatInfo and draws nothing.
     */
    public void setState(@SeatState int state) {
        seatState = state;
        switch (state) {
            case STATE_LOCKED:
                nameView.setText(seatLabel);
                // A locked seat 0 reuses the empty background; other locked seats show the apply
                // background.
                if (seatIndex != 0) {
                    avatarView.setImageResource(R.drawable.bg_room_apply_view);
                } else {
                    avatarView.setImageResource(R.drawable.bg_room_empty_view);
                }
                heartValueView.setVisibility(INVISIBLE);
                closeMicIcon.setVisibility(INVISIBLE);
                sexView.setVisibility(INVISIBLE);
                avatarBorderView.setVisibility(INVISIBLE);
                // This runs after closeMicIcon is made invisible, so setMicStart's guard lets the
                // "0" reading hide the current voice view.
                setMicStart("0");
                avatarView.setBorderWidth(0);
                angelAnimView.stopAnimation();
                angelAnimView.setVisibility(GONE);
                voicePagView.stop();
                voicePagView.setVisibility(GONE);
                break;
            case STATE_EMPTY:
                nameView.setText(seatLabel);
                avatarView.setImageResource(R.drawable.bg_room_empty_view);
                heartValueView.setVisibility(INVISIBLE);
                closeMicIcon.setVisibility(INVISIBLE);
                sexView.setVisibility(INVISIBLE);
                setMicStart("0");
                avatarView.setBorderWidth(0);
                avatarBorderView.setVisibility(INVISIBLE);
                angelAnimView.stopAnimation();
                angelAnimView.setVisibility(GONE);
                voicePagView.stop();
                voicePagView.setVisibility(GONE);
                break;
            case STATE_ONLINE:
                nameView.setText(seatLabel);
                avatarView.setImageResource(R.drawable.bg_room_online_view);
                heartValueView.setVisibility(INVISIBLE);
                closeMicIcon.setVisibility(INVISIBLE);
                sexView.setVisibility(INVISIBLE);
                avatarBorderView.setVisibility(INVISIBLE);
                avatarView.setBorderWidth(0);
                setMicStart("0");
                angelAnimView.stopAnimation();
                angelAnimView.setVisibility(GONE);
                voicePagView.stop();
                voicePagView.setVisibility(GONE);
                break;
            case STATE_OCCUPIED:
                if (seatInfo != null) {
                    int defaultAvatar = R.drawable.avatar_default_all_nan;
                    // Sex "2" selects the female avatar placeholder and badge backgrounds; any
                    // other value, including null, uses the male ones.
                    if ("2".equals(seatInfo.getSex())) {
                        defaultAvatar = R.drawable.avatar_default_all_nv;
                        sexView.setBackgroundResource(R.drawable.item_sex_dot_female);
                        closeMicIcon.setBackgroundResource(R.drawable.item_sex_dot_female);
                    } else {//默认男性
                        sexView.setBackgroundResource(R.drawable.item_sex_dot_male);
                        closeMicIcon.setBackgroundResource(R.drawable.item_sex_dot_male);
                    }
                    // getVocieState "2" shows the closed-mic icon, which also makes setMicStart
                    // ignore volume updates for this seat.
                    if ("2".equals(seatInfo.getVocieState())) {
                        closeMicIcon.setVisibility(VISIBLE);
                    } else {
                        closeMicIcon.setVisibility(INVISIBLE);
                    }
                    ImageLoader.loadWithPlaceholder(getContext(), seatInfo.getAvatar(), avatarView, defaultAvatar);
                    avatarBorderView.setVisibility(VISIBLE);
                    // RoomStyleBinder draws the border image and the badge animation from the
                    // seat's icon border and icon URL.
                    RoomStyleBinder.INSTANCE.bindBadge(angelAnimView, avatarBorderView, seatInfo.getIconBorder(), seatInfo.getIconUrl());
                    nameView.setText("" + seatInfo.getName());
                    // A star value of zero or less hides the heart view instead of going through
                    // setStartValue.
                    if (seatInfo.getStarValue() > 0) {
                        setStartValue("" + seatInfo.getStarValue());
                    } else {//不显示
                        heartValueView.setVisibility(INVISIBLE);
                    }
                    sexView.setVisibility(VISIBLE);
                    avatarView.setBorderColor(Color.parseColor("#FFFFFF"));
                    avatarView.setBorderWidth(DisplayUtils.dpToPx(2));
                    // A mic URL routes through playMicVoice, with its download and SVGA fallback;
                    // without one, the SVGA plays and becomes currentVoiceView at once.
                    if (StringUtils.isNotEmpty(seatInfo.getMicUrl())) {
                        playMicVoice(seatInfo.getMicId(), seatInfo.getMicUrl());
                    } else {
                        voiceAnimView.startSVGAAnim("svg_voice.svga", 1);
                        currentVoiceView = voiceAnimView;
                    }
                }
                break;
        }
    }

    /**
     * Source-only annotation that lets lint check that setState and seatState receive one of the
     * four STATE constants.
     */
    @IntDef({STATE_OCCUPIED, STATE_EMPTY, STATE_ONLINE, STATE_LOCKED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SeatState {
    }
}
