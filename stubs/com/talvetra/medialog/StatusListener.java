// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.medialog;

public class StatusListener {
    public StatusListener() {
    }
}
