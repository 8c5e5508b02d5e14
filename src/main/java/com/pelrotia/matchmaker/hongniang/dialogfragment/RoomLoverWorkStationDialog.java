/*
 * Host control panel for a staged room game. newInstance bundles the room id, current stage,
 * extend-time label and the stage labels. initData sizes the panel, hides the actions that do not
 * apply and draws one WorkStationView per stage, with a progress bar sized after layout. Each
 * action calls one API endpoint for the room: reset, add time, next stage or end. Each of these
 * shows a loading dialog, hides it on success or error, and dismisses this dialog on success. Stop
 * and reset first ask for confirmation, and a next-stage error with code 50303 opens a dialog that
 * offers a reset instead.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetra.mmutil.toast.ToastUtil;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.Exception.ApiException;
import com.pelrotia.matchmaker.net.response.ResponseTransformer;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.view.LoadingDialogUtil;
import com.pelrotia.matchmaker.view.WorkStationView;
import com.pelrotia.xintian.R;

public class RoomLoverWorkStationDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView titleText;
    private ImageView seekbarBg;
    private ImageView seekbarProgress;
    private LinearLayout seekContainer;
    private View parentView;
    private View displayArea;
    private TextView addTimeText;
    private String roomId;
    private TextView stopGameText;
    private TextView resetGameText;
    private TextView nextStageText;
    /**
     * 0 means the game has not started; a value equal to the number of stage labels means the last
     * stage.
     */
    private int currentStage;
    private View operationArea;

    /**
     * Errors only hide the loading dialog and leave this panel open.
     */
    @SuppressLint("CheckResult")
    private void resetGame() {
        LoadingDialogUtil.showLoading(getContext());
        ApiHelper.getApiService()
                .lovePlanetReset(roomId)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    LoadingDialogUtil.dismissLoading();
                    dismiss();
                }, throwable -> {
                    LoadingDialogUtil.dismissLoading();
                });
    }

    /**
     * Confirming reuses resetGame; cancelling does nothing.
     */
    private void showStageShortageDialog() {
        CommonDialogs2.showCommonDialog(getActivity(),
                "麦上人数不足", "麦上游戏位人数不足2人，无法进入下一环节",
                "重置游戏", "取消", new CommonDialogs2.DialogActionListener() {
                    @Override
                    public void positiveClick() {
                        resetGame();
                    }

                    @Override
                    public void negativeClick() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void addTime() {
        LoadingDialogUtil.showLoading(getContext());
        ApiHelper.getApiService()
                .lovePlanetOutTime(roomId)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    LoadingDialogUtil.dismissLoading();
                    dismiss();
                }, throwable -> {
                    LoadingDialogUtil.dismissLoading();
                });
    }

    /**
     * Uses handleNoToast so this error path decides the message: code 50303 opens the shortage
     * dialog, and any other ApiException shows its message as a toast. Any other throwable only
     * hides the loading dialog.
     */
    @SuppressLint("CheckResult")
    private void nextStage() {
        LoadingDialogUtil.showLoading(getContext());
        ApiHelper.getApiService()
                .lovePlanetChange(roomId)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleNoToast())
                .subscribe(o -> {
                    LoadingDialogUtil.dismissLoading();
                    dismiss();
                }, throwable -> {
                    LoadingDialogUtil.dismissLoading();
                    if (throwable instanceof ApiException) {
                        //参与人数不足两人无法进入下一环节
                        if (((ApiException) throwable).getCode() == 50303) {
                            showStageShortageDialog();
                        }else {
                            ToastUtil.showToast(throwable.getMessage());
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void endGame() {
        LoadingDialogUtil.showLoading(getContext());
        ApiHelper.getApiService()
                .lovePlanetEnd(roomId)
                .compose(TheadHelper.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(o -> {
                    LoadingDialogUtil.dismissLoading();
                    dismiss();
                }, throwable -> {
                    LoadingDialogUtil.dismissLoading();
                });
    }

    /**
     * stageDesc must not be null, because initData uses its length and indexes it without a check.
     */
    public static RoomLoverWorkStationDialog newInstance(String roomId, int stage, String extendDesc, String[] stageDesc) {
        RoomLoverWorkStationDialog roomLoverDialog = new RoomLoverWorkStationDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("stage", stage);
        bundle.putString("extendDesc", extendDesc);
        bundle.putString("roomId", roomId);
        bundle.putCharSequenceArray("stageDesc", stageDesc);
        roomLoverDialog.setArguments(bundle);
        return roomLoverDialog;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Defaults to 0, the not-started state, when the argument is missing.
        currentStage = arguments.getInt("stage", 0);
        String extendDesc = arguments.getString("extendDesc");
        roomId = arguments.getString("roomId");
        String[] stageDescs = arguments.getStringArray("stageDesc");
        addTimeText.setText(extendDesc);

        stopGameText.setText("终止游戏");
        resetGameText.setText("重置游戏");
        nextStageText.setText("下一环节");
        ViewGroup.LayoutParams params;
        // Panel height in dp: 230 at stage 0 and at the last stage, and 295 in between. For
        // example, with 4 labels, stage 0 hides the operation row and relabels the button "开始游戏";
        // stage 4 hides add-time and next-stage; stage 2 keeps everything and uses 295.
        int height = 230;
        if (currentStage == 0) {
            operationArea.setVisibility(View.GONE);
            nextStageText.setText("开始游戏");
        } else if (currentStage == stageDescs.length) {
            addTimeText.setVisibility(View.GONE);
            nextStageText.setVisibility(View.GONE);
        } else {
            height = 295;
        }

        params = displayArea.getLayoutParams();
        params.height = DisplayUtil.dip2px(getContext(), height);
        displayArea.setLayoutParams(params);


        // Stages with index below currentStage are drawn in #FE377F and the rest in #34384C. The
        // first configure flag is false only for index 0, and the second is true only for index
        // currentStage - 1. For example, at stage 2 indices 0 and 1 are coloured and index 1 is
        // flagged.
        for (int i = 0; i < stageDescs.length; i++) {
            WorkStationView workStationView = new WorkStationView(getContext());
            String color = i < currentStage ? "#FE377F" : "#34384C";
            workStationView.setStageText(stageDescs[i], color);
            workStationView.configure(i > 0, (i + 1) == currentStage);
            seekContainer.addView(workStationView);
        }


        // Posted so the child widths are read after layout has measured them. The bar covers the
        // first child plus (currentStage - 1) copies of the second child's width, which assumes
        // later children match the second. For example, widths 80 and 100 at stage 3 give 80 + 100
        // × 2 = 280 px. At stage 0, or with fewer than two children, the width is 0.
        seekContainer.post(() -> {
            int progressWidth = 0;
            if (currentStage > 0 && seekContainer.getChildCount() > 1) {
                int firstStageChildWidth = seekContainer.getChildAt(0).getWidth();
                int secondStageChildWidth = seekContainer.getChildAt(1).getWidth();
                progressWidth = firstStageChildWidth + secondStageChildWidth * (currentStage - 1);
            }
            ViewGroup.LayoutParams layoutParams = seekbarProgress.getLayoutParams();
            layoutParams.width = progressWidth;
            seekbarProgress.setLayoutParams(layoutParams);
        });

    }

    @Override
    public void bindListeners() {
        // A tap on the outer parent view closes the panel.
        parentView.setOnClickListener(this);
        addTimeText.setOnClickListener(this);
        stopGameText.setOnClickListener(this);
        resetGameText.setOnClickListener(this);
        nextStageText.setOnClickListener(this);
    }

    @Override
    public void initViews(View contentView) {
        titleText = contentView.findViewById(R.id.tv_title);
        seekbarBg = contentView.findViewById(com.pelrotia.matchmaker.R.id.bg_stage_seekbar);
        seekbarProgress = contentView.findViewById(com.pelrotia.matchmaker.R.id.sb_stage_progress);
        seekContainer = contentView.findViewById(com.pelrotia.matchmaker.R.id.ll_seek);
        displayArea = contentView.findViewById(com.pelrotia.matchmaker.R.id.rl_display_area);
        operationArea = contentView.findViewById(com.pelrotia.matchmaker.R.id.ll_operation);
        addTimeText = contentView.findViewById(com.pelrotia.matchmaker.R.id.tv_add_time);
        stopGameText = contentView.findViewById(com.pelrotia.matchmaker.R.id.tv_stop_game);
        resetGameText = contentView.findViewById(com.pelrotia.matchmaker.R.id.tv_reset_game);
        nextStageText = contentView.findViewById(com.pelrotia.matchmaker.R.id.tv_next_stage);

        titleText.setText("主持操作台");
        parentView = contentView.findViewById(com.pelrotia.matchmaker.R.id.rl_parent);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.dialog_room_love_work_station, null);
    }

    @Override
    public void onClick(View v) {
        // Each logged event carries currentStage as its source value.
        if (parentView == v) {
            dismiss();
        } else if (addTimeText == v) {
            EventLogger.logClickWithSource("click_loveplanet_longer", currentStage + "");
            addTime();
        } else if (stopGameText == v) {

            // Ending the game is logged and sent only after the user confirms.
            CommonDialogs2.showCommonDialog(getActivity(), "终止游戏", "选择终止游戏后，全员清麦",
                    "确认", "取消", new CommonDialogs2.DialogActionListener() {
                        @Override
                        public void positiveClick() {
                            EventLogger.logClickWithSource("click_loveplanet_finish", currentStage + "");
                            endGame();
                        }

                        @Override
                        public void negativeClick() {

                        }
                    });
        } else if (resetGameText == v) {
            // Same confirmation flow as stopping, ending in resetGame.
            CommonDialogs2.showCommonDialog(getActivity(), "重置游戏", "选择重置游戏后，全员不清麦，仅清除星动值",
                    "确认", "取消", new CommonDialogs2.DialogActionListener() {
                        @Override
                        public void positiveClick() {
                            EventLogger.logClickWithSource("click_loveplanet_restart", currentStage + "");
                            resetGame();
                        }

                        @Override
                        public void negativeClick() {

                        }
                    });
        } else if (nextStageText == v) {
            // The button text tells start from next: initData sets "开始游戏" only at stage 0, so only
            // that case logs the start event.
            if (nextStageText != null && nextStageText.getText() != null) {
                if ("开始游戏".equals(nextStageText.getText().toString())) {
                    EventLogger.logSimpleClick("click_loveplanet_start");
                }else {
                    EventLogger.logClickWithSource("click_loveplanet_next", currentStage + "");
                }
            }
            nextStage();
        }
    }
}
