// Stand-in for GDT's (com.qq.e) SDK version query.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static int getSDKVersionCode() {
        return 130;
    }
}
