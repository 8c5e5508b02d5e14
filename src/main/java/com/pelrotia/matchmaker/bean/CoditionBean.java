/*
 * Holds four condition values, age, height, lowest salary and work place, as strings with plain
 * getters and setters and no validation.
 */
package com.pelrotia.matchmaker.bean;

public class CoditionBean {

    private String age;
    private String height;
    /**
     * Kept as a string, so amounts are not parsed or range-checked here.
     */
    private String lowSalary;
    private String workPlace;

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getLowSalary() {
        return lowSalary;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLowSalary(String lowSalary) {
        this.lowSalary = lowSalary;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }
}
