package com.talvetra.velib.filter;

public class AvatarItem {
    public Object item;
    private com.talvetra.velib.filter.AvatarItem.BitmapProvider mBitmapProvider;
    private long mDuration;
    private int mHeight;
    private String mName;
    private int mWidth;
    public AvatarItem() {
    }
    public void setBitmapProvider(com.talvetra.velib.filter.AvatarItem.BitmapProvider p0) {
        mBitmapProvider = p0;
    }
    public void setDuration(long p0) {
        mDuration = p0;
    }
    public void setHeight(int p0) {
        mHeight = p0;
    }
    public void setName(String p0) {
        mName = p0;
    }
    public void setWidth(int p0) {
        mWidth = p0;
    }

    public static class BitmapProvider {
        public BitmapProvider() {
        }
        public android.graphics.Bitmap getBitmap() {
            return null;
        }
    }
}
