// Stand-in for the media base utilities (not served): only the members this app calls.
package com.talvetra.baseutil;

public class SavedFrame {
    public java.nio.ByteBuffer buffer;
    private boolean mMixable;
    public SavedFrame() {
    }
    public SavedFrame(Object data, Object timestamp, Object channels) {
    }
    public byte[] getData() {
        return null;
    }
    public Object getSampleRate() {
        return null;
    }
    public java.nio.ByteBuffer getSize() {
        return null;
    }
    public Object release() {
        return null;
    }
    public void recycle() {
    }
    public void setMixable(boolean mixable) {
        mMixable = mixable;
    }
}
