// Stand-in for the media core engine (push/RTC; not served): only the members this app calls; nothing is streamed.
package com.talvetra.mediacore.b;

/** RTC channel event handler: asked for a new channel key (never, on this build). */
public class c_2 {
    public c_2() {
    }
    public void f() {
    }
}
