/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.pelrotia.matchmaker.bean.eventbean;

public class LoginOut {
}
