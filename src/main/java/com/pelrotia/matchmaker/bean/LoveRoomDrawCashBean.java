package com.pelrotia.matchmaker.bean;

public class LoveRoomDrawCashBean {
    /**
     * Both values are strings ready to display.
     */
    public String heartCashNums; // 提现弹层，分币 转 心动币
    public String drawCashToast;  // 提现成功弹 toast 展示
}
