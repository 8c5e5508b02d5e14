/*
 * Abstract base for modules that adds a per-instance tag and makes subclasses implement the two
 * hooks a and b, each taking a context object.
 */
package com.talvetra.mwc.sdk.module;

import com.quickjs.n0;
import com.quickjs.u0;

/**
 * 所有模块继承此类，完成模块在QuickJS中注册
 */
public abstract class BaseModule extends u0 {

    /**
     * Built from getClass() at run time, so a ConsoleModule instance gets "Module:ConsoleModule"
     * rather than the base class name.
     */
    public String tag = "Module:" +  this.getClass().getSimpleName();

    @Override
    abstract protected void a(n0 mwcContext);

    @Override
    abstract protected void b(n0 mwcContext);
}
