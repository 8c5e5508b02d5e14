// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.d;

/** Video quality of a stream: c is the encode width, d the encode height. */
public class b {
    public int c;
    public int d;
}
