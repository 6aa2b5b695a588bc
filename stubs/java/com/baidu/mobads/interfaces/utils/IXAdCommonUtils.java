// Stand-in for the Baidu ad SDK's common utils interface (the SDK isn't served): the members app.support calls.
package com.baidu.mobads.interfaces.utils;

public interface IXAdCommonUtils {
    /** The cached value under the key, or null. */
    Object a(String key);

    void a(String key, Object value);

    /** The value encoded for a request parameter. */
    String b(String value);

    String md5(String value);

    String getTextEncoder(String value);
}
