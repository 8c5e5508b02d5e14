// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package com.talvetra.baseutil;

public class ErrorListener {
    public ErrorListener() {
    }
}
