/*
 * Stores partner criteria as strings, so salary, height and age are text rather than numbers.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class UserMatchQualification implements Serializable {
    public String workPlace;
    public String salary;  // 人民币，单位元
    public String height;
    public String age;
    public String lowSalary; //最低工资（亲情圈用）
}
