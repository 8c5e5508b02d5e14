/*
 * Empty marker type; an instance carries nothing beyond its class.
 */
package com.pelrotia.matchmaker.bean.eventbean;

public class DissableDailyEvent {

}
