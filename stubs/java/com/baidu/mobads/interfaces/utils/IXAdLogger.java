// Stand-in for the Baidu ad SDK's logger interface (the SDK isn't served): the member app.support calls.
package com.baidu.mobads.interfaces.utils;

public interface IXAdLogger {
    void e(String message, String detail);
}
