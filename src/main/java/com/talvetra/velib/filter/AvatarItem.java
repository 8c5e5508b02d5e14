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
    public void setBitmapProvider(com.talvetra.velib.filter.AvatarItem.BitmapProvider bitmapProvider) {
        mBitmapProvider = bitmapProvider;
    }
    public void setDuration(long duration) {
        mDuration = duration;
    }
    public void setHeight(int height) {
        mHeight = height;
    }
    public void setName(String name) {
        mName = name;
    }
    public void setWidth(int width) {
        mWidth = width;
    }

    public static class BitmapProvider {
        public BitmapProvider() {
        }
        public android.graphics.Bitmap getBitmap() {
            return null;
        }
    }
}
