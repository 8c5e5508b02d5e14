// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.sink;

public class CongressUtil {
    public CongressUtil() {
    }
}
