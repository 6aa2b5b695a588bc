package com.app.common.network;

/**
 * A request that got no readable answer: code is one of HttpReturnCode's.
 */
public class INetErr {
    public String code;
    public String msg;

    public INetErr(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
