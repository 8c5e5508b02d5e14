/*
 * Shows a countdown dialog that ignores the back key and closes itself. initData calls
 * startCountdown, which blocks back, schedules a 5-second Rx fallback and starts a CountDownTimer.
 * Each visible tick shows the remaining seconds followed by a unit suffix, and the fourth tick
 * dismisses; onDestroyView cancels the timer.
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

public class CountDownDialog extends BaseDialogFragment {
    private TextView countText;

    private CountDownTimer timer;

    /**
     * The displayed count: it begins at 4 and decreases once per visible tick.
     */
    private int remainingSeconds;

    /**
     * Number of visible ticks; dismissal happens when it reaches 4.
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
        // Backup dismissal after 5 s, applied only if the dialog is still visible; timer errors
        // are ignored.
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
        // A 6000 ms timer ticking every 1100 ms. Because the first tick fires on start, visible
        // ticks at roughly 0, 1.1, 2.2 and 3.3 s display 3, 2, 1 and 0, and the fourth closes the
        // dialog long before onFinish.
        timer = new CountDownTimer((totalDuration + 2) * 1000, intervalMs) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // While the dialog is hidden, ticks are skipped without changing the text or the
                // tick count.
                if (isVisible()) {
                    remainingSeconds--;
                    countText.setText(remainingSeconds + " 秒");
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
        // The empty listener makes the parent clickable, so it absorbs taps without acting on
        // them.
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
        return inflater.inflate(R.layout.dialog_count_down_fragment, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks from writing to countText once the view is destroyed.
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
