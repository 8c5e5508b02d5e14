/*
 * Empty class with no fields; an instance carries meaning only through its type.
 */
package com.pelrotia.matchmaker.bean;

public class CloseCreateRoomView {}
