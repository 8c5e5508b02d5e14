package com.dorviria.pipline;

public class DataListener {
    public DataListener() {
    }
}
