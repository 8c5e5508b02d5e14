/*
 * Shows one seat of a room as a card and turns taps on it into EventBus events. Construction reads
 * a seat position from XML attributes, inflates the layout and treats position 0 as a special seat
 * (isEmpty). Callers then drive the card through setSeatInfo or setState, which swap child
 * visibility, text and drawables for the seated, connecting, applied and open states. onClick
 * reads the same state field to choose which event to post. A seated card shows a countdown
 * computed from the seat's down-seat time minus nowTime, redrawn by setTvTime or countDown.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.android.view.CircleImageView;
import com.pelrotia.matchmaker.bean.RoomResponse;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.util.RoomStyleBinder;
import com.pelrotia.matchmaker.util.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

/**
 * 包场设计
 */
public class RoomBuyView extends FrameLayout implements View.OnClickListener{
    //房间态
    //上麦/开播等待连线 （除房主）
    public final static int STATE_CONNECTING = 2;
    //已上麦 （除房主）
    public final static int STATE_SEATED = 1;
    //开放房间 （开启麦，房主）
    public final static int STATE_HOSTER_OPEN = 3;
    //申请
    public final static int STATE_APPLIED = 4;

    @IntDef({STATE_SEATED, STATE_CONNECTING, STATE_APPLIED,STATE_HOSTER_OPEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BuyState {}

    /**
     * Starts as STATE_CONNECTING, so a click before any setState call posts the connect event.
     * Only setState writes it, including when called through setSeatInfo.
     */
    @BuyState
    private int state = STATE_CONNECTING;

     private MomoSVGAImageView volumeSvgView;
     private MomoSVGAImageView angelSvgView;
     private ImageView closeMicView;
     private CircleImageView avatarView;
     private TextView nameView;
     private TextView sexView;
     private TextView cpddView;
     private TextView heartView;
     private TextView timeView;
     private TextView numberView;
    private TextView numberBigView;
    private ImageView sexIconView;
    private LinearLayout parentLayout;
    private ImageView borderView;
    private ImageView hosterNotView;
    // 上麦的用户信息
    private RoomResponse.RoomSeatInfosBean seatInfo;
    //是否是房主
    private boolean isEmpty;
    /**
     * Text that setState puts in nameView for the connecting state and for an open seat at a
     * nonzero position. initViews chooses it by seat position.
     */
    private String statusText;
    //当前位置
    private int seatPosition;
    /**
     * Reference time in milliseconds that down-seat times are measured against. 0 means unset, and
     * the first seated bind fills it with the current clock unless setNowTime already gave a
     * value.
     */
    public long nowTime;

    /**
     * Calls initViews with no attributes, so the seat position defaults to 0.
     */
    public RoomBuyView(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    /**
     * Every constructor calls this, so it runs once per view. It must
     * finish before setState, setMicStart or setTvTime touch the child views.
     */
    private void initViews(Context context, AttributeSet attrs) {
        // Index 1 of the FriendView styleable holds the seat position. recycle must follow the
        // read because TypedArray instances are pooled.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FriendView);
        seatPosition = typedArray.getInt(1, 0);
        typedArray.recycle();

        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.view_buy_room, this, true);
        avatarView  = findViewById(R.id.iv_avatar);
        closeMicView  = findViewById(R.id.close_mic);
        sexView  = findViewById(R.id.tv_sex);
        volumeSvgView  = findViewById(R.id.svg_volumn);
        angelSvgView = findViewById(R.id.svga_angel_buy);
        nameView  = findViewById(R.id.tv_name);
        // These ids come from the com.pelrotia.xintian R class, not the matchmaker one. The layout
        // has to carry the same ids or the lookups return null.
        heartView  = findViewById(com.pelrotia.xintian.R.id.tv_heart);
        numberBigView = findViewById(R.id.tv_number_big);
        numberView = findViewById(R.id.tv_number);
        hosterNotView = findViewById(R.id.iv_avatar_hoster_not);
        parentLayout = findViewById(R.id.ll_parent_cpdd);
        cpddView = findViewById(R.id.tv_cpdd);
        timeView = findViewById(com.pelrotia.xintian.R.id.tv_time);
        sexIconView = findViewById(R.id.iv_sex);
        borderView = findViewById(com.pelrotia.xintian.R.id.iv_avatar_border);

        // -1: loop forever
        volumeSvgView.startSVGAAnim("svg_voice.svga", -1);
        statusText  = "" +seatPosition;
        setOnClickListener(this);
        // Taps inside parentLayout go to its own listener and post an event carrying seatPosition,
        // instead of the state-driven event from onClick.
        parentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomMessageEvent roomMessageEvent=new RoomMessageEvent();
                roomMessageEvent.setEventid("10000007");
                roomMessageEvent.setPosition(seatPosition);
                EventBus.getDefault().post(roomMessageEvent);
            }
        });


        // Position 0 is the only seat marked isEmpty. It hides its number and the inner row and
        // gets the "等待开播" status text; every other seat shows its number in numberView and gets
        // "等待连线".
        if (seatPosition == 0){
            isEmpty = true;
        }
        numberBigView.setText(seatPosition+"");
        if (isEmpty){
            numberBigView.setVisibility(GONE);
            parentLayout.setVisibility(GONE);
            hosterNotView.setVisibility(VISIBLE);
            statusText = "等待开播";
        }else {
            numberView.setText(seatPosition+"");
            statusText = "等待连线";
        }

        // Runs after the branch above, so every seat starts with the sex icon and hosterNotView
        // hidden until setState shows them.
        sexIconView.setVisibility(GONE);
        hosterNotView.setVisibility(GONE);

    }

    public RoomBuyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    /**
     * Like the other constructors, this calls initViews to set up the children.
     */
    public RoomBuyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    @Override
    public void onClick(View view) {
        // Each state posts a different event id. isHoster is true only for position 0.
        switch (state){
            case STATE_CONNECTING:
                //上麦
                RoomMessageEvent eventup=new RoomMessageEvent();
                eventup.setEventid("10000003");
                // 如果是房主
                eventup.isHoster = seatPosition == 0;
                EventBus.getDefault().post(eventup);
                break;
            case STATE_APPLIED:
                //取消申请
                RoomMessageEvent eventApplied=new RoomMessageEvent();
                eventApplied.setEventid("10000006");
                eventApplied.isHoster = seatPosition == 0;
                EventBus.getDefault().post(eventApplied);
                break;
            case STATE_SEATED:
                // A seated card with no seatInfo posts nothing; otherwise the event carries the
                // occupant's name, uid, sex and avatar.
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
            case STATE_HOSTER_OPEN:
                //开播事件
                RoomMessageEvent roomMessageEvent=new RoomMessageEvent();
                roomMessageEvent.setEventid("10000008");
                roomMessageEvent.isHoster = seatPosition == 0;
                EventBus.getDefault().post(roomMessageEvent);

                break;

        }
    }


    public RoomResponse.RoomSeatInfosBean getSeatInfo() {
        return seatInfo;
    }

    /**
     * A null seatInfo clears the field but leaves the state and the views as they were; only
     * setState changes them then.
     */
    public void setSeatInfo(RoomResponse.RoomSeatInfosBean seatInfo) {
        this.seatInfo = seatInfo;
        if (seatInfo != null) {
            setState(STATE_SEATED);
        }
    }

    /**
     * Hides numberView first on every call; only the seated branch for a nonzero position shows it
     * again. The state is stored before any view work, so onClick follows it even when the seated
     * branch skips its body for a null seatInfo.
     */
    public void setState(@BuyState int state){
        this.state = state;
        numberView.setVisibility(GONE);
        switch (state){
            case STATE_SEATED:
                if (seatInfo != null) {
                    avatarView.setVisibility(VISIBLE);
                    sexIconView.setVisibility(View.VISIBLE);
                    int defaultHeaderId = R.drawable.avatar_default_all_nan;
                    // Sex "2" selects the female drawables and text; any other value, null
                    // included, takes the male branch. Both branches fill nowTime on first use and
                    // then draw the countdown.
                    if ("2".equals(seatInfo.getSex())) {
                        defaultHeaderId = R.drawable.avatar_default_all_nv;
                        sexIconView.setBackgroundResource(R.drawable.item_sex_dot_female);
                        sexIconView.setImageResource(R.drawable.wemon_sigin);
                        closeMicView.setBackgroundResource(R.drawable.item_sex_dot_female);
                        cpddView.setText("约她");
                        parentLayout.setBackgroundResource(R.drawable.bg_buy_item_women);
                        if(nowTime ==0L){
                            nowTime = System.currentTimeMillis();
                        }
                        setTvTime(seatInfo.getDownSeatTime());
                    }else {
                        sexIconView.setImageResource(R.drawable.man_sigin);
                        sexIconView.setBackgroundResource(R.drawable.item_sex_dot_male);
                        closeMicView.setBackgroundResource(R.drawable.item_sex_dot_male);
                        cpddView.setText("约他");
                        parentLayout.setBackgroundResource(R.drawable.bg_buy_item_man);
                        if(nowTime ==0L){
                            nowTime = System.currentTimeMillis();
                        }
                        setTvTime(seatInfo.getDownSeatTime());
                    }
                    // Voice state "2" shows the closed-mic icon. setMicStart only toggles the
                    // volume animation while this icon is not visible, so this visibility decides
                    // whether later setMicStart calls have any effect.
                    if("2".equals(seatInfo.getVocieState())){
                        closeMicView.setVisibility(View.VISIBLE);
                    }else {
                        closeMicView.setVisibility(View.INVISIBLE);
                    }

                    ImageLoader.loadImage(getContext(), seatInfo.getAvatar(), avatarView,defaultHeaderId);
                    nameView.setText("" + seatInfo.getName());
                    // A star value of 0 or less hides the heart with INVISIBLE here, while
                    // setStartValue uses GONE for a parsed 0.
                    if (seatInfo.getStarValue() > 0) {
                        setStartValue("" + seatInfo.getStarValue());
                    } else {
                        heartView.setVisibility(View.INVISIBLE);
                    }
                    sexView.setVisibility(View.VISIBLE);
                    if (isEmpty){
                        hosterNotView.setVisibility(GONE);
                        numberBigView.setVisibility(GONE);
                        parentLayout.setVisibility(GONE);
                        numberView.setVisibility(GONE);
                    }else {
                        parentLayout.setVisibility(View.VISIBLE);
                        numberView.setVisibility(View.VISIBLE);
                    }

                    // Example: age 25 with location "X" gives "25岁·X". A null location or the
                    // literal "未知" leaves "25岁".
                    String acpString = seatInfo.getAge() + "岁";
                    if (seatInfo.getLocation() != null && !seatInfo.getLocation().equals("未知")) {
                        acpString += "·" + seatInfo.getLocation();
                    }
                    sexView.setText(acpString);

                    // Hands the badge animation and avatar border views to RoomStyleBinder. The
                    // other states stop angelSvgView and hide the border instead.
                    RoomStyleBinder.INSTANCE.bindBadge(angelSvgView, borderView, seatInfo.getIconBorder(), seatInfo.getIconUrl());
                }
                break;
            // For position 0 the name text is left as it was. closeMicView is hidden before
            // setMicStart("0"), so the volume animation ends up hidden as well.
            case STATE_APPLIED:
                if (!isEmpty) {
                    nameView.setText("已申请");
                }
                heartView.setVisibility(View.INVISIBLE);
                closeMicView.setVisibility(View.INVISIBLE);
                sexView.setVisibility(View.INVISIBLE);
                setMicStart("0");
                sexIconView.setVisibility(GONE);
                parentLayout.setVisibility(GONE);
                parentLayout.setVisibility(GONE);
                sexView.setVisibility(View.GONE);
                avatarView.setVisibility(View.GONE);
                sexIconView.setVisibility(GONE);
                angelSvgView.stopAnimation();
                angelSvgView.setVisibility(View.GONE);
                borderView.setVisibility(INVISIBLE);

                break;
            case STATE_CONNECTING:
                // Shows the status text chosen in initViews. hosterNotView is shown only for the
                // position-0 seat.
                nameView.setText(statusText);
                heartView.setVisibility(View.INVISIBLE);
                closeMicView.setVisibility(View.INVISIBLE);
                sexView.setVisibility(View.INVISIBLE);
                setMicStart("0");
                parentLayout.setVisibility(GONE);
                sexView.setVisibility(View.GONE);
                avatarView.setVisibility(View.INVISIBLE);
                if (isEmpty){
                    hosterNotView.setVisibility(VISIBLE);
                }else {
                    hosterNotView.setVisibility(GONE);
                }
                sexIconView.setVisibility(GONE);
                numberBigView.setText(seatPosition+"");
                // 清除动画效果！！
                angelSvgView.stopAnimation();
                angelSvgView.setVisibility(GONE);
                setMicStart("0");
                borderView.setVisibility(INVISIBLE);
                break;

            // setMicSwitch(true) hides the closed-mic icon and shows the volume animation.
            // setMicStart("0") then hides the animation again, because the icon is no longer
            // visible.
            case STATE_HOSTER_OPEN:
                if (!isEmpty) {
                    nameView.setText(statusText);
                    parentLayout.setVisibility(GONE);
                    sexView.setVisibility(View.GONE);
                    avatarView.setVisibility(View.GONE);
                    sexIconView.setVisibility(View.GONE);
                    heartView.setVisibility(View.INVISIBLE);
                }else {
                    hosterNotView.setVisibility(VISIBLE);
                    sexIconView.setVisibility(GONE);
                    numberBigView.setText(seatPosition+"");
                    avatarView.setVisibility(INVISIBLE);
                    nameView.setText("等待开播");
                    sexView.setVisibility(View.GONE);
                }
                setMicSwitch(true);
                setMicStart("0");
                // 清除动画效果！！
                angelSvgView.stopAnimation();
                angelSvgView.setVisibility(GONE);
                borderView.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Overrides the reference time. A nonzero value also keeps setState from replacing it with the
     * current clock.
     */
    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Draws the gap from nowTime to ltime as minutes and seconds. Nothing changes for position 0
     * or when ltime is before nowTime. A gap above 30 seconds uses #FFFFFF and 30 or less uses
     * #f7ff00. Example: 95,000 ms gives 95 s, so min 1 and second 35, shown as "01:35"; 25,000 ms
     * gives "00:25". Minutes are not capped, so 6,000 s shows "100:00".
     */
    public void setTvTime(long  ltime){
        if(isEmpty){
            return;
        }

        long  time =(ltime - nowTime)/1000;


        if(time<0){
            return;
        }
        if(time>30){
            timeView.setTextColor(Color.parseColor("#FFFFFF"));
        }else {
            timeView.setTextColor(Color.parseColor("#f7ff00"));
        }
        long min = time /60;
        long second = time % 60;
        StringBuilder sb = new StringBuilder();
        if(min<10){
            sb.append("0").append(min);
        }else {
            sb.append(min);
        }
        sb.append(":");

        if(second<10){
            sb.append("0").append(second);
        }else {
            sb.append(second);
        }
        timeView.setText(sb);
    }

    /**
     * Lowers the stored down-seat time by 1000 ms and redraws with the value read before the
     * subtraction. nowTime stays fixed, so the shown time shrinks along with the stored one. Does
     * nothing without seatInfo.
     */
    public void countDown(){

        if (seatInfo != null){

            long downSeatTime = seatInfo.getDownSeatTime();

            seatInfo.setDownSeatTime(downSeatTime-1000);
            setTvTime(downSeatTime);
        }

    }


    /**
     * Acts only while closeMicView is not VISIBLE. A score that parses to 0 hides the volume
     * animation, any other number shows it, and text that fails to parse leaves it unchanged.
     */
    public void setMicStart(String score){


        if (closeMicView.getVisibility() != View.VISIBLE) {
            try{
                double v =  Double.parseDouble(score);
                if (v == 0) {
                    volumeSvgView.setVisibility(GONE);
                } else {
                    volumeSvgView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e){
            }
        }
    }

    public void setMicSwitch(boolean isShow){
        closeMicView.setVisibility(isShow ? INVISIBLE : VISIBLE);

        if (!isShow) {
            volumeSvgView.setVisibility(GONE);
        }else {
            volumeSvgView.setVisibility(VISIBLE);
        }
    }

    /**
     * Formats a star count for heartView. Values 0 to 9999 keep the given text. From 10,000 to
     * 999,999 the count becomes tens of thousands with one truncated decimal. From 1,000,000 to
     * 9,999,998 it becomes whole tens of thousands, and larger values become "999万+". Examples:
     * 12345 gives ten 1 and small 2, so "1.2万"; 10500 gives small 0, so "1万"; 2,500,000 gives
     * "250万". A parsed 0 hides the heart with GONE.
     */
    public void setStartValue(String value){
        String result = value ;
        int parseINt = StringUtils.parseInt(value);

        if (parseINt < 0 || parseINt > 9999) {
            if (10000 <= parseINt && parseINt <= 999999) {
                int ten = parseINt / 10000;
                int small = ((parseINt % 10000) / 1000);
                result = small == 0 ? (ten + "万") : (ten + "." + small + "万");
            } else if (1000000 <= parseINt && parseINt < 9999999) {
                result = (parseINt / 10000) + "万";
            } else {
                result = "999万+";
            }
        }
        if (parseINt != 0) {
            heartView.setText(result);
            heartView.setVisibility(View.VISIBLE);
        } else {
            heartView.setVisibility(View.GONE);
        }


    }

}
