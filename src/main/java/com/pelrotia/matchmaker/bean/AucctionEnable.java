/*
 * Pairs a boolean flag, false by default, with one string.
 */
package com.pelrotia.matchmaker.bean;

public class AucctionEnable {
    public boolean enable;
    public String itemStr;
}
