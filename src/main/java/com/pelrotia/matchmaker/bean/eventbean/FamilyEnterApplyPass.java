/*
 * Carries one user id, set only by assigning the public field.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 部落加入申请恢复
 */
public class FamilyEnterApplyPass {

    public String userId;
}
