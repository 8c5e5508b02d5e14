package com.dorviria.pipline.meidautil;

public class PipelineConcurrentHashMap<K, V> {
    public PipelineConcurrentHashMap() {
    }
    public Object clear() {
        return null;
    }
    public boolean containsKey(long key) {
        return false;
    }
    public java.util.Set<java.util.Map.Entry<K, V>> entrySet() {
        return null;
    }
    public V get(Object key) {
        return null;
    }
    public boolean isEmpty() {
        return false;
    }
    public Object put(Object key, Object value) {
        return null;
    }
    public void remove(long key) {
    }
    public int size() {
        return 0;
    }
}
