// Stand-in for the 3T RTC engine SDK (not served): the audio source the engine pulls from.
package com.wushuangtech.api;

public interface ExternalAudioModuleCallback {
}
