package com.talvetra.momomediaext.utils;

public class MMLiveRoomParams {
    public boolean audioOnly;
    public Object backupUrl;
    public Object clientRole;
    public Object mixConfig;
    public java.lang.String pushAddress;
    public Object pushType;
    public Object realtime;
    public Object reconnect;
    public Object role;
    public java.lang.String roomId;
    public Object sessionId;
    public Object token;
    public Object uidInChannel;
    public java.lang.String userId;
    public MMLiveRoomParams() {
    }

    public static class MMLiveClientRole {
        public MMLiveClientRole() {
        }
    }

    public static class MMLivePushType {
        public MMLivePushType() {
        }
        public java.lang.String toString() {
            return null;
        }
    }

    public static class MMLiveRoomMode {
        public static int MMLIVEROOMMODELIVE;
        public MMLiveRoomMode() {
        }
    }
}
