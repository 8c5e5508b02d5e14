package com.dorviria.pipline.meidautil;

public class PipelineConcurrentHashMap<K, V> {
    public PipelineConcurrentHashMap() {
    }
    public Object clear() {
        return null;
    }
    public boolean containsKey(long p0) {
        return false;
    }
    public java.util.Set<java.util.Map.Entry<K, V>> entrySet() {
        return null;
    }
    public V get(Object p0) {
        return null;
    }
    public boolean isEmpty() {
        return false;
    }
    public Object put(Object p0, Object p1) {
        return null;
    }
    public void remove(long p0) {
    }
    public int size() {
        return 0;
    }
}
