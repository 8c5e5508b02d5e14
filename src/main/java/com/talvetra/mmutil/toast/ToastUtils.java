package com.talvetra.mmutil.toast;

/**
 * Short names for {@link ToastUtil}.
 */
public class ToastUtils {

    public static void showToast(CharSequence text) {
        ToastUtil.show(text);
    }
}
