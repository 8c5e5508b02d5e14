package com.talvetra.mmutil.toast;

/**
 * Short names for {@link ToastUtil}.
 */
public class Toaster {

    public static void show(CharSequence text) {
        ToastUtil.show(text);
    }

    public static void showWithDuration(CharSequence text, int duration) {
        ToastUtil.showWithDuration(text, duration);
    }
}
