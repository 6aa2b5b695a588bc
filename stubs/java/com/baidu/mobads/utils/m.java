// Stand-in for a Baidu ad SDK utils class (the SDK isn't served): the size limit of the ad file cache.
package com.baidu.mobads.utils;

public class m {
    /** The most bytes the ad cache keeps (30 MB). */
    public static long a() {
        return 30L * 1024 * 1024;
    }
}
