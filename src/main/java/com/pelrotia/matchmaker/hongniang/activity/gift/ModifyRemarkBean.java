package com.pelrotia.matchmaker.hongniang.activity.gift;

/** Posted after the user changed the remark (备注名) of another user. */
public class ModifyRemarkBean {
    private final String remark;

    public ModifyRemarkBean(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
