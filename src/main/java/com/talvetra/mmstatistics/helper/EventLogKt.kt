/*
 * Formats a GenericEvent into a one-line text summary. The fields it shows depend on which payload
 * the event carries, and the header's argument map is added at the end.
 */
package com.talvetra.mmstatistics.helper

import com.talvetra.mmstatistics.MMStatistics
import com.talvetra.mts.datatransfer.protobuf.GenericEvent

fun GenericEvent.log() {
    if (!MMStatistics.instance.isPaused) {
        return
    }
    // Each branch reads the body that matches payloadCase. ?.run gives null when that body is
    // null, and unlisted payload cases also give null, so msg stays null and no extra text is
    // built.
    val msg = when (payloadCase) {
        GenericEvent.PayloadCase.CLICK_EVENT_BODY -> {
            clickEventBody?.run {
                "Click(${header.requireId}): $page:$action, logId=$logid"
            }
        }
        GenericEvent.PayloadCase.SHOW_EVENT_BODY -> {
            showEventBody?.run {
                "Exposure(${header.requireId}): $page:$action, logId=$logid"
            }
        }
        GenericEvent.PayloadCase.TASK_EVENT_BODY -> {
            taskEventBody?.run {
                "Task(${header.requireId}): $action, type=$type, status=$status"
            }
        }
        GenericEvent.PayloadCase.PV_EVENT_BODY -> {
            pvEventBody?.run {
                "PV(${header.requireId}): $page, type=$type, duration=$duration, isBack=$isBack, isContainer=$isContainer"
            }
        }
        GenericEvent.PayloadCase.LAUNCH_EVENT_BODY -> {
            launchEventBody?.run {
                "Launch(${header.requireId}): type=$type, reason=${reason}, detail=${detail}"
            }
        }
        else -> {
            null
        }
    }
    if (msg != null) {
        val extraMsg = "$msg, extra=${header.argsMap}"
    }
}
