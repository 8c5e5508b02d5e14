/*
 * Shows a bottom-anchored panel with four seek bars for beauty filter levels: skin whitening, skin
 * smoothing, big eyes and thin face. `newInstance` stores the starting levels as float arguments
 * and sets the listener directly on the fragment. `initData` applies those levels 120 ms later.
 * Each drag event adjusts the bar's tick drawable, clamps out-of-range values and reports the
 * progress to the listener straight away. The back and confirm views either upload the four levels
 * and save them locally (type 1) or simply close the dialog, and the reset view sets every bar to
 * 50.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talvetra.mmutil.toast.ToastUtil;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.utils.SharedPreferencesUtil;
import com.pelrotia.matchmaker.net.ApiHelper;
import com.pelrotia.matchmaker.net.schedulers.TheadHelper;
import com.pelrotia.matchmaker.view.LoadingDialog;

import java.util.HashMap;

import me.jessyan.autosize.internal.CancelAdapt;

public class BeautyDialog extends BaseDialogFragment implements View.OnClickListener, CancelAdapt {
    private View backView;
    private View confirmView;
    private View resetView;
    /**
     * The bars map to layout ids one to four in this order: whitening, smoothing, big eye, thin
     * face.
     */
    private IndicatorSeekBar skinWhitenBar, skinSmoothingBar, bigEyeBar, thinFaceBar;
    /**
     * The listener is set on the instance, not stored in the arguments bundle.
     */
    private BeautyFilterListener filterListener;

    /**
     * With type 1, closing uploads the levels first; any other value, including the default 0,
     * just dismisses.
     */
    private int type;

    /**
     * Each callback gets the raw integer progress of its bar from the drag event, not the 0–1
     * factor that is uploaded.
     */
    public interface BeautyFilterListener {
        void onSkinWhitenChanged(int faceBeautyLevel);

        void onThinFaceChanged(int faceSlimLevel);

        void onSkinSmoothingChanged(int faceSkinSoft);

        void onBigEyeChanged(int bigEyeRate);
    }

    /**
     * No type is stored here, so `initData` reads the default 0 and closing never uploads.
     */
    public static BeautyDialog newInstance(BeautyFilterListener filterListener, float faceBeautyLevel, float faceSkinSoft, float bigEyeRate, float faceSlimLevel) {
        BeautyDialog smallDialog = new BeautyDialog();
        Bundle bundle = new Bundle();
        bundle.putFloat("bigEyeFactor", bigEyeRate);
        bundle.putFloat("thinFaceFactor", faceSlimLevel);
        bundle.putFloat("skinSmoothingFactor", faceSkinSoft);
        bundle.putFloat("skinWhitenFactor", faceBeautyLevel);
        smallDialog.setArguments(bundle);
        smallDialog.setFilterListener(filterListener);
        return smallDialog;
    }

    /**
     * Same as `newInstance`, but it also stores the type, so passing 1 makes closing upload the
     * levels.
     */
    public static BeautyDialog newInstanceWithType(BeautyFilterListener filterListener, float faceBeautyLevel, float faceSkinSoft, float bigEyeRate, float faceSlimLevel, int type) {
        BeautyDialog smallDialog = new BeautyDialog();
        Bundle bundle = new Bundle();
        bundle.putFloat("bigEyeFactor", bigEyeRate);
        bundle.putFloat("thinFaceFactor", faceSlimLevel);
        bundle.putFloat("skinSmoothingFactor", faceSkinSoft);
        bundle.putFloat("skinWhitenFactor", faceBeautyLevel);
        bundle.putInt("type", type);
        smallDialog.setArguments(bundle);
        smallDialog.setFilterListener(filterListener);
        return smallDialog;
    }

    @SuppressLint("CheckResult")
    private void uploadMirrorEffect() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "updateMirrorEffect");
        // The request keys are the same names used for the fragment arguments and the saved
        // preferences.
        map.put("bigEyeFactor", bigEyeBar.getProgress() / 100f + "");
        map.put("thinFaceFactor", thinFaceBar.getProgress() / 100f + "");
        map.put("skinSmoothingFactor", skinSmoothingBar.getProgress() / 100f + "");
        map.put("skinWhitenFactor", skinWhitenBar.getProgress() / 100f + "");
        ApiHelper.getApiService().updateMirrorEffect(map)
                .compose(TheadHelper.applySchedulers())
                .subscribe(o -> {
                    SharedPreferencesUtil.saveAdString(getActivity(), "skinWhitenFactor", skinWhitenBar.getProgress() / 100f + "");
                    SharedPreferencesUtil.saveAdString(getActivity(), "skinSmoothingFactor", skinSmoothingBar.getProgress() / 100f + "");
                    SharedPreferencesUtil.saveAdString(getActivity(), "bigEyeFactor", bigEyeBar.getProgress() / 100f + "");
                    SharedPreferencesUtil.saveAdString(getActivity(), "thinFaceFactor", thinFaceBar.getProgress() / 100f + "");
                    dismiss();
                }, throwable -> {
                    ToastUtil.showToast("网络错误，请稍后重试");
                    LoadingDialog.dismissLoading();
                });
    }

    @Override
    public void initData() {
        // `type` is read synchronously so `onClick` has it before any click can arrive.
        type = getArguments().getInt("type", 0);
        // Apply the initial values after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The arguments are read again when the delayed task runs. `getFloat` returns 0
                // for a missing key, which puts the bar at its start.
                Bundle bundle = getArguments();
                if (skinWhitenBar != null) {
                    // The delayed task runs after `onCreateView` has returned, so `bindListeners`
                    // has already attached the seek listeners by then.
                    skinWhitenBar.setProgress(bundle.getFloat("skinWhitenFactor"));
                }
                if (skinSmoothingBar != null) {
                    skinSmoothingBar.setProgress(bundle.getFloat("skinSmoothingFactor"));
                }
                if (bigEyeBar != null) {
                    bigEyeBar.setProgress(bundle.getFloat("bigEyeFactor"));
                }
                if (thinFaceBar != null) {
                    thinFaceBar.setProgress(bundle.getFloat("thinFaceFactor"));
                }
            }
        }, 120);
    }

    @Override
    public void bindListeners() {

        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        resetView.setOnClickListener(this);
        skinWhitenBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSeeking(SeekParams indicatorSeekBar) {
                // Progress below 0 is reset to 0 and above 100 to 100. From 0 to 49 the unselected
                // tick drawable is used, and from 50 to 100 the selected one. For example, 30
                // gives unselected and 80 gives selected. The listener receives the progress from
                // the event, read before any clamping.
                int progress = indicatorSeekBar.progress;
                if (progress < 0) {
                    skinWhitenBar.setProgress(0);
                } else if (progress < 50) {
                    skinWhitenBar.setTickMarksDrawable(getResources().getDrawable(R.drawable.bg_beauty_back_un_select));
                } else if (progress <= 100) {
                    skinWhitenBar.setTickMarksDrawable(getResources().getDrawable(R.drawable.bg_beauty_back_select_ed));
                } else {
                    skinWhitenBar.setProgress(100);
                }

                if (filterListener != null) {
                    filterListener.onSkinWhitenChanged(indicatorSeekBar.progress);
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });

        skinSmoothingBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSeeking(SeekParams indicatorSeekBar) {
                // Smoothing uses the same clamping and tick-drawable thresholds as whitening, and
                // reports through `onSkinSmoothingChanged`.
                int progress = indicatorSeekBar.progress;
                if (progress < 0) {
                    skinSmoothingBar.setProgress(0);
                } else if (progress < 50) {
                    skinSmoothingBar.setTickMarksDrawable(getResources().getDrawable(R.drawable.bg_beauty_back_un_select));
                } else if (progress <= 100) {
                    skinSmoothingBar.setTickMarksDrawable(getResources().getDrawable(R.drawable.bg_beauty_back_select_ed));
                } else {
                    skinSmoothingBar.setProgress(100);
                }
                if (filterListener != null) {
                    filterListener.onSkinSmoothingChanged(indicatorSeekBar.progress);
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });

        bigEyeBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSeeking(SeekParams indicatorSeekBar) {
                // Big eye uses the same clamping and thresholds, and reports through
                // `onBigEyeChanged`.
                int progress = indicatorSeekBar.progress;
                if (progress < 0) {
                    bigEyeBar.setProgress(0);
                } else if (progress < 50) {
                    bigEyeBar.setTickMarksDrawable(getResources().getDrawable(R.drawable.bg_beauty_back_un_select));
                } else if (progress <= 100) {
                    bigEyeBar.setTickMarksDrawable(getResources().getDrawable(R.drawable.bg_beauty_back_select_ed));
                } else {
                    bigEyeBar.setProgress(100);
                }
                if (filterListener != null) {
                    filterListener.onBigEyeChanged(indicatorSeekBar.progress);
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });

        thinFaceBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSeeking(SeekParams indicatorSeekBar) {
                // Thin face uses the same clamping and thresholds, and reports through
                // `onThinFaceChanged`.
                int progress = indicatorSeekBar.progress;
                if (progress < 0) {
                    thinFaceBar.setProgress(0);
                } else if (progress < 50) {
                    thinFaceBar.setTickMarksDrawable(getResources().getDrawable(R.drawable.bg_beauty_back_un_select));
                } else if (progress <= 100) {
                    thinFaceBar.setTickMarksDrawable(getResources().getDrawable(R.drawable.bg_beauty_back_select_ed));
                } else {
                    thinFaceBar.setProgress(100);
                }
                if (filterListener != null) {
                    filterListener.onThinFaceChanged(indicatorSeekBar.progress);
                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }
        });
    }

    @Override
    public void initViews(View view) {
        backView = view.findViewById(com.pelrotia.xintian.R.id.iv_back);
        // In this layout the confirm action is bound to the `rl_mic_parent` view.
        confirmView = view.findViewById(R.id.rl_mic_parent);
        resetView = view.findViewById(R.id.lin_reset);
        skinWhitenBar = view.findViewById(R.id.seek_bar_one);
        skinSmoothingBar = view.findViewById(R.id.seek_bar_two);
        bigEyeBar = view.findViewById(R.id.seek_bar_three);
        thinFaceBar = view.findViewById(R.id.seek_bar_four);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_fragment_beauty, null);
    }

    @Override
    public void showDialog(FragmentManager fm) {
        // Uses the same fixed tag "2" as the base class.
        show(fm, "2");
    }

    public void setFilterListener(BeautyFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void onClick(View v) {
        // Back and confirm behave the same way: with type 1 closing waits for a successful upload,
        // otherwise the dialog closes at once with no upload or local save.
        if (backView == v || confirmView == v) {
            if (type == 1) {
                uploadMirrorEffect();
            } else {
                dismiss();
            }
        } else if (resetView == v) {
            // Reset puts every bar at 50, the point where the tick drawable switches to the
            // selected one; it neither uploads nor saves.
            skinWhitenBar.setProgress(50);
            skinSmoothingBar.setProgress(50);
            bigEyeBar.setProgress(50);
            thinFaceBar.setProgress(50);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // After the base `onStart`, the window is moved to the bottom and stretched to full width.
        // The dim flag is set, but with `dimAmount` 0 the content behind stays undarkened.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.dimAmount = 0f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }

        try {
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction mFragTransaction = manager.beginTransaction();
            mFragTransaction.add(this, tag);
            mFragTransaction.commitAllowingStateLoss();
        } finally {
            try {
                manager.executePendingTransactions();
            } catch (Exception e) {
            }
        }
    }
}
