package com.talvetra.momomediaext.utils;

/**
 * Parameters of one live room: who pushes where, with which push engine and in which role.
 */
public class MMLiveRoomParams {
    public boolean audioOnly;
    public String backupUrl;
    public MMLiveClientRole clientRole;
    public Object mixConfig;
    public String pushAddress;
    public MMLivePushType pushType;
    public boolean realtime;
    public boolean reconnect;
    public MMLiveClientRole role;
    public String roomId;
    public String sessionId;
    public String token;
    public String uidInChannel;
    public String userId;

    public enum MMLiveClientRole {
        MMLiveRTCClientRoleBroadcaster,
        MMLiveRTCClientRoleAudience
    }

    /** The push engine: none, or one of the four RTC/live links. */
    public enum MMLivePushType {
        MMLiveTypeConfNONE,
        MMLiveTypeConfAG,
        MMLiveTypeConfTX,
        MMLiveTypeConfWL,
        MMLiveTypeConfMM
    }

    public enum MMLiveRoomMode {
        MMLIVEROOMMODELIVE,
        MMLIVEROOMMODECOMMUNICATION
    }
}
