package com.dorviria.piplineext;

public class RtmpRecordListener {
    public RtmpRecordListener() {
    }
}
