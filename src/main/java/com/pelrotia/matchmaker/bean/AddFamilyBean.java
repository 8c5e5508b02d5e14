/*
 * Holds one public int, auto, which reads 0 until assigned.
 */
package com.pelrotia.matchmaker.bean;

public class AddFamilyBean {

    public int auto;
}
