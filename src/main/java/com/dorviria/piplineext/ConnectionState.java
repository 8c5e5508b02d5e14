package com.dorviria.piplineext;

public class ConnectionState {
    public ConnectionState() {
    }
}
