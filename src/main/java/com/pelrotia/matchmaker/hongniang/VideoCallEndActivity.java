/*
 * Shows the summary screen after a video call ends: the call duration, a hint line and, for the
 * receiving side, earned points and money. start packs the call result JSON and flags into Intent
 * extras. onCreate inflates the layout, binds the views, then readIntentExtras parses the JSON
 * into CallingCom and fills the views. For the payer it may also open a recharge dialog when the
 * balance ran out, whose success path offers to restart the call, and a feedback dialog when the
 * data asks for a rating.
 */
package com.pelrotia.matchmaker.hongniang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.bean.CallingCom;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity;
import com.pelrotia.matchmaker.hongniang.dialogfragment.CallFeedBackTwoFragment;
import com.pelrotia.matchmaker.hongniang.dialogfragment.PaySuccessDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.ReportDialogFragment;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.util.GsonHolder;
import com.pelrotia.matchmaker.util.StringUtils;

import java.text.DecimalFormat;

/**
 * 视频通话结束后的数据显示页面
 */

public class VideoCallEndActivity extends GameBaseActivity
{
    /**
     * tipText shows the hint line and timeText the mm:ss duration; moneyLayout holds the earnings
     * block, which is hidden for the payer.
     */
    private TextView tipText, timeText;
    private View     moneyLayout;
    private boolean  isPayer, isLackOfBalance;
    private String roomId, remoteUid, remoteName;

    /**
     * Every argument travels as an Intent extra under its own parameter name; data must be JSON
     * that parses to CallingCom, or the new screen finishes at once.
     */
    public static void start(Activity context, boolean isPayer, String roomId, String remoteUid, String remoteName, String data, String avatar, boolean isLackOfBalance)
    {
        Intent intent = new Intent(context, VideoCallEndActivity.class);
        intent.putExtra("isPayer", isPayer);
        intent.putExtra("data", data);
        intent.putExtra("roomId",roomId);
        intent.putExtra("remoteUid",remoteUid);
        intent.putExtra("remoteName",remoteName);
        intent.putExtra("avatar",avatar);
        intent.putExtra("isLackOfBalance",isLackOfBalance);
        context.startActivity(intent);
    }

    public void closeRoom(View view)
    {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_end);
        applyStatusBarStyle();
        // Views must be bound before readIntentExtras, which writes into them.
        bindViews();
        readIntentExtras();
    }

    private void bindViews()
    {
        tipText = findViewById(R.id.tv_get_money_tip);
        // This id comes from the com.pelrotia.xintian R class, unlike the other views on this page.
        timeText = findViewById(com.pelrotia.xintian.R.id.tv_time);
        moneyLayout = findViewById(R.id.ll_get_money);

    }

    private void showTips(String tips)
    {
        // An empty tip from the data falls back to a fixed line that depends on the role: the
        // payer sees a closeness hint, the earner an earnings hint.
        if (StringUtils.isEmpty(tips)) {
            if (isPayer) {
                tipText.setText("通话时间越长,与对方的亲密度越高");
            } else {
                tipText.setText("通话时间越长，收益越多哦");
            }
        } else {
            tipText.setText(tips);
        }

    }

    private void readIntentExtras()
    {
        roomId= getIntent().getStringExtra("roomId");
        remoteUid= getIntent().getStringExtra("remoteUid");
        remoteName= getIntent().getStringExtra("remoteName");
        isPayer = getIntent().getBooleanExtra("isPayer", false);
        String dataJson = getIntent().getStringExtra("data");
        final String avatar = getIntent().getStringExtra("avatar");
        // Defaults to true when the extra is missing, so a payer started without this flag still
        // gets the recharge dialog.
        isLackOfBalance = getIntent().getBooleanExtra("isLackOfBalance",true);
        // Gson returns null for a null or empty JSON string; then there is nothing to show, and
        // the screen closes before any view is filled.
        CallingCom data = GsonHolder.getGson().fromJson(dataJson, CallingCom.class);
        if (null == data) {
            finish();
            return;
        }
        showTips(data.tips);
        timeText.setText(formatDuration(data.callTime));
        if (isPayer) {
            moneyLayout.setVisibility(View.GONE);
        } else {
            TextView callcomming = findViewById(R.id.tv_call_comming);
            TextView giftcomming = findViewById(R.id.tv_gift_comming);
            TextView all = findViewById(R.id.tv_all_comming);
            // Three decimal places with a leading zero: 1.5 becomes "1.500" and 0.25 becomes
            // "0.250".
            DecimalFormat f = new DecimalFormat("0.000");
            callcomming.setText(f.format(data.callMoneyIntegral) + "积分（"      + f.format(data.callMoney) + "元）");
            giftcomming.setText(f.format(data.callGiftMoneyIntegral) + "积分（" + f.format(data.callGiftMoney) + "元）");
            // The total row adds the raw call and gift values before formatting, so 0.0004 plus
            // 0.0004 shows "0.000" in each row but "0.001" as the total.
            all.setText(f.format(data.callMoneyIntegral + data.callGiftMoneyIntegral) + "积分（" + f.format(data.callMoney + data.callGiftMoney) + "元）");
        }
        //余额不足 弹出提示充值弹窗
        if (isPayer && isLackOfBalance){
            // Opened only for the payer when the balance ran out; the remote avatar and uid are
            // passed so the dialog refers to the same person.
            new RechargeNewDialog(VideoCallEndActivity.this,"她还在等你来电", "from_videochat_after", avatar, "2", remoteUid, RechargeNewDialog.RechargeType.VideoAfter,
                    new RechargeNewDialog.PayCallback()
                    {
                        @Override
                        public void paySuccess()
                        {
                            // After a successful top-up a second dialog offers to continue. Its
                            // positive button starts a new call to the same remote user and closes
                            // this summary, and its negative button does nothing.
                            PaySuccessDialog dialog = new PaySuccessDialog(VideoCallEndActivity.this,avatar,"继续视频通话");
                            dialog.show();
                            dialog.setPositiveListener(new CommonDialogs2.DialogActionListener()
                            {
                                @Override
                                public void positiveClick()
                                {
                                    VideoCallActivity.startCall(VideoCallEndActivity.this,remoteUid,0,"");
                                    finish();
                                }

                                @Override
                                public void negativeClick()
                                {

                                }
                            });
                        }

                        @Override
                        public void close(int type)
                        {

                        }
                    }).show();
        }

        //弹出反馈对话框
        if(data.isRating ==1 && isPayer){
            // Needs both the rating flag equal to 1 and the payer role; the call's start and end
            // times, the room and the remote identity go to the feedback dialog, tagged as a video
            // call.
            CallFeedBackTwoFragment.newInstance(data.callEndTime,data.callStartTime,roomId,remoteUid,remoteName,"video").showDialog(getSupportFragmentManager());
        }
    }

    public void report(View view)
    {

        // Opens a report dialog about the remote user in this room.
        ReportDialogFragment.Companion.newInstance(remoteUid,roomId,"",false,false).showDialog(getSupportFragmentManager());
    }

    /**
     * Turns a count of seconds into mm:ss and pads each part to two digits: 125 gives 2 minutes 5
     * seconds, so "02:05". Minutes are not capped at 59, so 3725 gives "62:05".
     */
    private String formatDuration(long duration)
    {
        long minute = duration / 60L;
        long secondOfminute = duration % 60L;
        StringBuilder sb = new StringBuilder();
        if (minute < 10) {
            sb.append("0").append(minute);
        } else {
            sb.append(minute);
        }
        sb.append(":");
        if (secondOfminute < 10) {
            sb.append("0").append(secondOfminute);
        } else {
            sb.append(secondOfminute);
        }
        return sb.toString();
    }
}
