package com.dorviria.piplineext.remote;

public class RemoteVideoSource {
    public RemoteVideoSource() {
    }

    public static class Callback {
        public Callback() {
        }
    }
}
