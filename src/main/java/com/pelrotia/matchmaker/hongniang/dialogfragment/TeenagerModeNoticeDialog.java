package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.view.LayoutInflater;
import android.view.View;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.activity.TeenagerModeActivity;

/**
 * 青少年模式提示弹窗：进入青少年模式或关闭
 */
public class TeenagerModeNoticeDialog extends BaseDialogFragment {

    public static TeenagerModeNoticeDialog getInstance() {
        return new TeenagerModeNoticeDialog();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_teenager_mode, null);
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.ll_open_young).setOnClickListener(v -> {
            if (getActivity() != null) {
                TeenagerModeActivity.start(getActivity());
            }
            dismiss();
        });
        view.findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }
}
