// Stand-in for a Baidu ad SDK utils class (the SDK isn't served): a cache by key and the map info it keeps.
package com.baidu.mobads.utils;

public class h {
    private static String mapInfo;

    public Object a(String key) {
        return XAdSDKFoundationFacade.getInstance().getCommonUtils().a(key);
    }

    public void a(String key, Object value) {
        XAdSDKFoundationFacade.getInstance().getCommonUtils().a(key, value);
    }

    public static void c(String info) {
        mapInfo = info;
    }

    public static String c() {
        return mapInfo;
    }
}
