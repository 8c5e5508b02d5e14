package com.talvetra.mmutil.toast;

/**
 * Hands out the shared {@link ToastUtil} for callers that set a position before showing.
 */
public class ToastFactory {

    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }
}
