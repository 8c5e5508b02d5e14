package com.dorviria.piplineext;

public class ExtEventListener {
    public ExtEventListener() {
    }
}
