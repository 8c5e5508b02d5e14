// Stand-in for the 3T RTC engine SDK (not served): a sink for outgoing video.
package com.wushuangtech.api;

public interface VideoSender {
}
