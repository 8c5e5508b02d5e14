/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.pelrotia.matchmaker.bean;

public class EmptyBean {
}
