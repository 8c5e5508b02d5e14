package com.dorviria.piplineext.tencent;

public interface TxRoomListener {
}
