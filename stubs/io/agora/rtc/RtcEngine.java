// Stand-in for the Agora RTC engine (not served: native engine): only the members this app calls.
package io.agora.rtc;

public abstract class RtcEngine {
    /** No engine is bundled in this build. */
    public static String getSdkVersion() {
        return "none";
    }
}
