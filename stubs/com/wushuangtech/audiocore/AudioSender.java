// Stand-in for the 3T RTC engine SDK (not served): a sink for captured audio.
package com.wushuangtech.audiocore;

public interface AudioSender {
}
