package com.dorviria.pub.impl;

public class DefaultModuleRegister extends com.dorviria.pub.MomoPipelineModuleRegister {
    public DefaultModuleRegister() {
    }
    public DefaultModuleRegister(android.app.Activity activity) {
    }
    public DefaultModuleRegister(android.content.Context context) {
    }
}
