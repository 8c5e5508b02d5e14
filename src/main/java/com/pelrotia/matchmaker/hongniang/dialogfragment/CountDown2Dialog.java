/*
 * Shows a countdown dialog that the back key cannot close and that dismisses itself.
 * startCountdown, run from initData, blocks back, arms a 5-second Rx fallback and starts a
 * CountDownTimer. Each tick shows the remaining seconds as a bare number, and the fourth tick
 * dismisses the dialog; onDestroyView cancels the timer.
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

import java.util.concurrent.TimeUnit;

public class CountDown2Dialog extends BaseDialogFragment {
    private TextView countText;

    private CountDownTimer timer;

    /**
     * The shown count: it starts at 4 and drops by one on each visible tick.
     */
    private int remainingSeconds;

    /**
     * Counts visible ticks; reaching 4 dismisses the dialog.
     */
    private int tickCount;

    @Override
    public void bindListeners() {
    }

    @SuppressLint("CheckResult")
    private void startCountdown() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }

            }
        });
        // Fallback: after 5 s, dismisses the dialog if it is still visible; errors are dropped.
        Observable.timer(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ignored -> {
                    if (isVisible()) {
                        dismissDialog();
                    }
                },
                throwable -> {
                }
        );
        int totalDuration = 4;//总时长
        remainingSeconds = totalDuration;
        tickCount = 0;
        int intervalMs = 1000 + 100;
        // Runs 6000 ms with a tick every 1100 ms. CountDownTimer fires its first tick on start, so
        // visible ticks at about 0, 1.1, 2.2 and 3.3 s show 3, 2, 1 and 0, and the fourth tick
        // dismisses the dialog well before the timer would finish.
        timer = new CountDownTimer((totalDuration + 2) * 1000, intervalMs) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive while the dialog is hidden neither update the text nor count
                // toward dismissal.
                if (isVisible()) {
                    remainingSeconds--;
                    countText.setText(remainingSeconds+"");
                    tickCount++;
                    if (tickCount == totalDuration) {
                        dismissDialog();
                    }
                }

            }

            @Override
            public void onFinish() {

                // 倒计时结束时触发

            }
        };
        timer.start();

    }

    @Override
    public void initData() {
        startCountdown();
    }

    @Override
    public void initViews(View view) {
        countText = view.findViewById(R.id.tv_count_down);
        // The empty listener makes the parent clickable, so it takes taps without acting on them.
        view.findViewById(R.id.fl_count_down_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void dismissDialog() {
        dismiss();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_count_down_fragment2, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from touching countText after the view is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @Override
    public void onStart() {
        super.onStart();
    }
}
