/*
 * No-op module in which both hooks do nothing, so a subclass can override only the hook it needs.
 */
package com.talvetra.mwc.sdk.module;

import com.quickjs.n0;

/**
 * 空模块，可以继承该模块, 在QuickJS中加载模块中进行空操作
 */
public class EmptyModule extends BaseModule {

    @Override
    protected void a(n0 mwcContext) {

    }

    @Override
    protected void b(n0 mwcContext) {

    }
}
