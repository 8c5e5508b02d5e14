package com.dorviria.piplineext.tencent;

public class TxRoomManager {
    public TxRoomManager() {
    }
    public Object createRoom(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) {
        return null;
    }
    public Object destroyRoom() {
        return null;
    }
    private static final TxRoomManager INSTANCE = new TxRoomManager();

    public static TxRoomManager getInstance() {
        return INSTANCE;
    }
    public TxRoom getRoom() {
        return null;
    }
}
