package com.dorviria.piplineext.tencent;

public class TxRoomManager {
    public TxRoomManager() {
    }
    public Object createRoom(Object p0, Object p1, Object p2) {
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
