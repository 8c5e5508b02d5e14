/*
 * A recharge prompt that starts hidden. updateCount shows or hides its root and sets the count
 * text. The pay button opens RechargeDialogFragment with a page name chosen from scene and with
 * the stored category. A payment response with status 0 hides the prompt again and posts a
 * RoomMessageEvent with id 100010001.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent;
import com.pelrotia.matchmaker.bean.eventbean.WxChatEvent;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 麦位-充值弹框
 */
public class RechargeView  extends FrameLayout {

    View payButton;
    TextView noticeCountView;
    private View rootView;
    /**
     * Passed unchanged to RechargeDialogFragment; set it with setCategory before the button is
     * tapped.
     */
    private int category;
    /**
     * 1 selects the page name "c_match_voice_recharge"; any other value, including the default 0,
     * selects "c_quickmatch_follow01".
     */
    int scene = 0;



    public RechargeView(@NonNull Context context) {
        super(context);
        init();
    }

    public RechargeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RechargeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_need_recharge_layout,this,true);
        payButton = findViewById(R.id.tv_go_auth);
        noticeCountView = findViewById(R.id.tv_notice_count);
        rootView = findViewById(com.pelrotia.xintian.R.id.ll_dialog_root);
        // The root starts hidden; only updateCount(true, ...) shows it.
        rootView.setVisibility(GONE);
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is cast to FragmentActivity, so the view has to be created with an
                // activity of that type as its context.
                FragmentActivity  context = (FragmentActivity) getContext();
                String pageName= scene==1?"c_match_voice_recharge":"c_quickmatch_follow01";
                RechargeDialogFragment.showRechargeDialog(new RechargeDialogFragment.PayCallback() {
                    @Override
                    public void payCallBack(WxChatEvent.PayResponse payResponse) {
                        // Only status 0 hides the prompt and posts the event; other statuses leave
                        // it as it was.
                        if(payResponse.status==0){
                            rootView.setVisibility(GONE);
                            RoomMessageEvent roomMessageEvent = new RoomMessageEvent();
                            roomMessageEvent.setEventid("100010001");
                            EventBus.getDefault().post(roomMessageEvent);
                        }
                    }
                },"",pageName,context,category);
            }
        });

    }


    public void setScene(int mScene) {
        this.scene = mScene;
    }

    /**
     * visible true shows the root and false hides it; in both cases count is shown as plain
     * decimal text.
     */
    public void updateCount(Boolean visible,int count) {
        rootView.setVisibility(visible?VISIBLE:GONE);
        noticeCountView.setText(count+"");
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
