package com.dorviria.xscan.utils.keepflag;

public interface KeepPublicInterface {
    default Object enqueue(com.dorviria.xscan.net.http.callback.AbstractCallback p0) {
        return null;
    }
    default java.util.List getContext() {
        return null;
    }
    default Object getInstance() {
        return null;
    }
    default void init(android.content.Context p0) {
    }
    default void prepare(com.talvetra.cvcenter.prepare.PrepareCallbacks.ResultListener p0) {
    }
}
