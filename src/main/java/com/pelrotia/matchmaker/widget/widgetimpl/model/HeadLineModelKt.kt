/*
 * Handler message id and 60000 ms refresh delay for HeadLineModel's timer.
 */
@file:JvmName("HeadLineModelKt")

package com.pelrotia.matchmaker.widget.widgetimpl.model

const val MESSAGE_UPDATE_HEADLINE_DATA = 0
const val MESSAGE_UPDATE_DELAY_TIME = 60000L
