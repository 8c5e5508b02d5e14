/*
 * Holds a single boolean result, which is false until assigned.
 */
package com.pelrotia.matchmaker.bean;

public class JubaoResponse {

    /**
     * result : false
     */

    public boolean result;
}
