// Stand-in for the Baidu ad SDK's loader base (the SDK isn't served): a() computes a value, a(Object) takes it.
package com.baidu.mobads.openad.e.e;

public abstract class b {
    public abstract Object a();

    public abstract void a(Object result);
}
