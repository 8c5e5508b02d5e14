/*
 * Pairs an int id, 0 until set, with a name.
 */
package com.pelrotia.matchmaker.bean;

public class CityAddress {

    public int id;

    public String name;
}
