package com.talvetra.mmutil.s;

/**
 * Short names for {@link com.talvetra.mmutil.toast.ToastUtil}.
 */
public class ToastUtil {

    public static void show(CharSequence text) {
        com.talvetra.mmutil.toast.ToastUtil.show(text);
    }

    public static void t(CharSequence text) {
        com.talvetra.mmutil.toast.ToastUtil.show(text);
    }
}
