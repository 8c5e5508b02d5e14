package com.pelrotia.matchmaker.hongniang.im.receiver;

import android.os.Bundle;

/**
 * 收到已订阅的 IM 事件
 */
public interface ReceiverListener {
    /**
     * 返回 true 表示已处理，后面的接收者不再收到
     */
    boolean onReceive(String eventId, Bundle data);
}
