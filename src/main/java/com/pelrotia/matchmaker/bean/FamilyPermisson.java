/*
 * Serializable record pairing each needed amount with the actual one, as needMoney with realMoney
 * and needIncome with realIncome.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class FamilyPermisson implements Serializable {
    public boolean check;//创建工会资格校验
    public String toast;
    public boolean approveFlag;
    public int needMoney;
    public int realMoney;

    public int isMaker;
    public double needIncome;
    public double realIncome;
}
