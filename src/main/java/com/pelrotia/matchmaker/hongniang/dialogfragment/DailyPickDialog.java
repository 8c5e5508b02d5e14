/*
 * A bottom-sheet dialog listing recommended members followed by image tiles, fetched from the
 * daily-picks API. show binds the views and a fresh adapter, then loadDailyPicks fills the
 * adapter. Depending on whether the response can unlock, it either starts a refresh countdown or
 * reveals a bottom button. The countdown's onFinish calls loadDailyPicks again, so the list keeps
 * refreshing until the window detaches and the timer is cancelled. gotoUrl and members are written
 * by each response and read by the click handlers.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.DailyItemBean;
import com.pelrotia.matchmaker.bean.DailyRecommend;
import com.pelrotia.matchmaker.bean.eventbean.DissableDailyEvent;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity;
import com.pelrotia.matchmaker.hongniang.adapter.DailyPickAdapter;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DailyPickDialog extends Dialog {
    private final Activity activity;
    private TextView timeText;
    private View bottomView;
    /**
     * This is the target of the bottom button, replaced by each response.
     */
    private String gotoUrl;
    private DailyPickAdapter adapter;
    private TextView msgText;
    /**
     * Member list from the latest response. Click positions index into it, which works because
     * members are added to the adapter before any image.
     */
    private List<DailyRecommend.MemberListDTO> members;
    private CountDownTimer countDownTimer;

    public DailyPickDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        setupWindow();
    }

    /**
     * Fetches the recommendation and rebuilds the list. The error handler does nothing, so a
     * failed request leaves the previous content and starts no countdown.
     */
    private void loadDailyPicks() {
        ApiHelper.getApiService()
                .dailyPicksRecommend()
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe(dailyRecommend -> {
                    // Logs the page view with source "1" for an unlockable response and "2"
                    // otherwise.
                    EventLogger.logClickWithSource("p_goodeveryday",dailyRecommend.isCanUnlock()?"1":"2");
                    gotoUrl = dailyRecommend.getGotoUrl();
                    members = dailyRecommend.getMemberList();
                    if(dailyRecommend.isCanUnlock()){
                        bottomView.setVisibility(View.GONE);
                        timeText.setVisibility(View.VISIBLE);
                        // nextRefreshTime is in seconds; for example, 90 becomes 90,000 ms.
                        startCountdown(dailyRecommend.getNextRefreshTime()*1000L, dailyRecommend.isQuality());
                    }else {
                        bottomView.setVisibility(View.VISIBLE);
                        timeText.setVisibility(View.GONE);
                        msgText.setText("给男生发送免费招呼，对方回复后可获得收益");
                    }
                    List<String> images = dailyRecommend.getImageUrls();
                    List<DailyRecommend.MemberListDTO> memberList = dailyRecommend.getMemberList();
                    // Members come first and images after. With 3 members and 2 images, positions
                    // 0–2 are members and 3–4 are images, which keeps members.get(position) in the
                    // click handler aligned.
                    ArrayList<DailyItemBean> dailyPicks = new ArrayList<>();
                    if (memberList != null && memberList.size() > 0) {
                        for (DailyRecommend.MemberListDTO memberListDTO : memberList) {
                            DailyItemBean item = new DailyItemBean();
                            item.isImage = false;
                            item.member = memberListDTO;
                            dailyPicks.add(item);
                        }
                    }
                    if (images != null && images.size() > 0) {
                        for (String imageUrl : images) {
                            DailyItemBean item = new DailyItemBean();
                            item.isImage = true;
                            item.imageUrl = imageUrl;
                            dailyPicks.add(item);
                        }
                    }
                    adapter.updateData(dailyPicks, dailyRecommend.isCanUnlock());
                }, throwable -> {
                });
    }

    /**
     * Called from show on every display. It builds a new adapter each time, so loadDailyPicks must
     * follow it to populate the list.
     */
    private void initViews() {
        RecyclerView recyclerView=findViewById(R.id.every_day_pick_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DailyPickAdapter(activity);
        recyclerView.setAdapter(adapter);
        timeText = findViewById(R.id.daily_pick_dialog_time);
        bottomView = findViewById(R.id.daily_pick_item_bottom);
        msgText = findViewById(R.id.daily_pick_dialog_msg);
        findViewById(R.id.daily_pick_item_bottom_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps that ClickThrottle reports are dropped.
                if(ClickThrottle.isRepeatTap()){
                    return;
                }
                // An empty gotoUrl leaves the button inert.
                if(!StringUtils.isEmpty(gotoUrl)){
                    NotifyActionRouter.handleUri(getContext(), GotoUrlUtils.toGotoUrl(gotoUrl));
                }

            }
        });
        // Acts only when a response has delivered members and the adapter passed a notice message;
        // otherwise the tap is ignored.
        adapter.setNonNullItemButtonClickListener((position, unLock, isSayHello, innertopNoticeMsg) -> {
            if (members != null && members.size() > 0) {
                if (innertopNoticeMsg != null) {
                    // A sayHello tap with unlock logs c_sayhello, a sayHello tap without unlock
                    // logs c_quicktalk, and any other tap logs c_sayhellolock.
                    String logKey = isSayHello ? (unLock ? "c_sayhello" : "c_quicktalk") : "c_sayhellolock";
                    EventLogger.logSimpleClick(logKey);
                    DailyRecommend.MemberListDTO memberListDTO = members.get(position);
                    ChatActivity.startChatWithInviteOptions(activity,innertopNoticeMsg,memberListDTO.getUserName(),memberListDTO.getAvatar(),"msg","from_daily_common","featured_common",
                            0,0,0,1,unLock?1:0);
                    // Posted after the chat screen has been launched.
                    EventBus.getDefault().post(new DissableDailyEvent());
                }
            }
            return null;
        });
    }

    private void startCountdown(long millis, boolean isQuality) {
        // A reply that arrives after the dialog is gone starts none: onDetachedFromWindow has
        // already run and would never cancel it.
        if (!isShowing()) {
            return;
        }
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remainder into days, hours, minutes and seconds, but the days are
                // only subtracted, never shown. For example, 3,725,000 ms gives 0 d, 1 h, 2 min
                // and 5 s.
                long dayMill = millisUntilFinished / 86400000;
                long tempSeconds = millisUntilFinished - dayMill * 86400000;
                long hour = tempSeconds / 3600000;
                tempSeconds -= hour * 3600000;
                long mine = tempSeconds / 60000;
                tempSeconds -= mine * 60000;
                long seconds = tempSeconds / 1000;
                // Minutes print whenever hours do, even at zero, and seconds always print. So
                // 3,725,000 ms reads 1小时2分5秒, 3,600,500 ms reads 1小时0分0秒, and 45,000 ms reads 45秒.
                String timeHour = hour <= 0 ? "" : hour + "小时";
                String mineHour = hour > 0 || mine > 0 ? mine + "分" : "";
                String secondHour = seconds <= 0 ? "0秒" : seconds + "秒";
                String msg="距离下次刷新："+timeHour + mineHour + secondHour;
                // The quality flag picks the status message and adds a suffix to the time line.
                if (!isQuality) {
                    msgText.setText("给男生发送免费招呼，对方回复后可获得收益");
                } else {
                    msg+="(更快推荐奖励)";
                    msgText.setText("根据昨日表现，今天享受优质特权");
                }
                timeText.setText(msg);
            }

            @Override
            public void onFinish() {
                // Reloads the picks. If the new response is still unlockable and the dialog is
                // showing, this starts the next countdown.
                loadDailyPicks();
            }
        };
        countDownTimer.start();
    }

    /**
     * Runs from the constructor. requestFeature has to come before setContentView, which Android
     * enforces. The views also have to exist before show calls initViews.
     */
    protected void setupWindow() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.every_day_pick);
        // Zero decor padding with MATCH_PARENT width lets the sheet span the full screen width at
        // the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            // Stops further ticks and the reload in onFinish once the dialog leaves the window.
            countDownTimer.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        initViews();
        // Must come after initViews, because the response handler writes to the views and adapter
        // that initViews sets up.
        loadDailyPicks();
    }
}
