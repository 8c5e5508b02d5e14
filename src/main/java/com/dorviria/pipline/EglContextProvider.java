package com.dorviria.pipline;

public class EglContextProvider {
    public EglContextProvider() {
    }
    public Object getEglContext() {
        return null;
    }
}
