/*
 * Maps location outcomes to integer codes and back; codes with no constant, such as 102 or 103,
 * come back as RESULT_CODE_FAILED.
 */
package com.pelrotia.matchmaker.framework.location;

/**
 * 定位结果码
 */
public enum LocationResultCode {

    RESULT_CODE_OK(100),         //成功
    RESULT_CODE_FAILED(101),    //失败
    RESULT_CODE_NET_DISCONNECTED(104),    //网络未连接
    RESULT_CODE_MONI_LOCATIONSET(105),
    RESULT_CODE_CONVERT(106),
    RESULT_CODE_CANCEL(107);

    private int value = 101;

    private LocationResultCode(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Rebuilds a code from its int: for example 105 returns RESULT_CODE_MONI_LOCATIONSET, while 0
     * or 999 fall to the default FAILED.
     */
    public static LocationResultCode valueOf(int value) {
        switch (value) {
            case 100:
                return RESULT_CODE_OK;
            case 101:
                return RESULT_CODE_FAILED;
            case 104:
                return RESULT_CODE_NET_DISCONNECTED;
            case 105:
                return RESULT_CODE_MONI_LOCATIONSET;
            case 106:
                return RESULT_CODE_CONVERT;
            case 107:
                return RESULT_CODE_CANCEL;
            default:
                return RESULT_CODE_FAILED;
        }

    }
}
