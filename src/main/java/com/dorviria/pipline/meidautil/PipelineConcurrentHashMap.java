package com.dorviria.pipline.meidautil;

public class PipelineConcurrentHashMap {
    public PipelineConcurrentHashMap() {
    }
    public Object clear() {
        return null;
    }
    public boolean containsKey(long p0) {
        return false;
    }
    public Object entrySet() {
        return null;
    }
    public boolean get(java.lang.Object p0) {
        return false;
    }
    public Object isEmpty() {
        return null;
    }
    public Object put(java.lang.Object p0, java.lang.Object p1) {
        return null;
    }
    public void remove(long p0) {
    }
    public Object size() {
        return null;
    }
}
