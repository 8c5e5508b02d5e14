/*
 * Shows a countdown that the user cannot close and that dismisses itself. initData starts it, and
 * from then on the back key is swallowed. A CountDownTimer counts the text from 3 down to 0 and
 * dismisses on its fourth visible tick. An Rx timer dismisses after 5 seconds if the dialog is
 * still visible, and onDestroyView cancels the CountDownTimer.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrotia.matchmaker.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CountDown3Dialog extends BaseDialogFragment{
    private TextView countText;
    private int remainingSeconds;
    private int tickCount;
    private CountDownTimer countDownTimer;

    private void dismissDialog(){
        dismiss();
    }

    @SuppressLint("CheckResult")
    private void startCountDown(){
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes both its down and up events, so back
                // never closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                // Dismisses only while still visible, so a dialog the countdown already closed is
                // left alone.
                if(isVisible()){
                    dismissDialog();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        this.remainingSeconds = 4;
        this.tickCount = 0;
        // Ticks every 1100 ms over 6000 ms. Android's CountDownTimer fires its first tick at
        // start, so the fourth tick (showing 0 after 3, 2, 1) comes about 3.3 s in and dismisses.
        countDownTimer = new CountDownTimer(6000,1100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive while the dialog is hidden are skipped without counting, so
                // they change neither the text nor the dismissal point.
                if(!isVisible()){
                    return;
                }
                remainingSeconds--;
                countText.setText(remainingSeconds + "");
                tickCount++;
                if(tickCount == 4){
                    dismissDialog();
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();

    }

    @Override
    public void initData() {
        startCountDown();
    }

    @Override
    public void bindListeners() {

    }

    @Override
    public void initView(View view) {
        countText = view.findViewById(R.id.tv_count_down);
        // The empty listener makes the parent clickable, so taps on it are consumed here.
        view.findViewById(R.id.fl_count_down_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_count_down_fragment2,null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks that would otherwise write to countText after the view is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
