// Stand-in for the QuickJS Android binding (not served), under the short name the app uses: a plugin that
// b() sets up in a context and a() tears down.
package com.quickjs;

public abstract class u0 {
    protected abstract void a(n0 context);

    protected abstract void b(n0 context);
}
