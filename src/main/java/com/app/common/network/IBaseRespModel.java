package com.app.common.network;

/**
 * Base of every answer model: the server answers {"status", "msg", "data"}; each subclass declares its own data.
 */
public class IBaseRespModel {
    public static final int STATUS_OK = 200;
    public static final int STATUS_LOGIN_FAIL = 1003;

    public int status = -1;
    public String msg;

    public boolean isSucc() {
        return status == STATUS_OK;
    }

    /** A wrong phone number, password or code. */
    public boolean isLoginFail() {
        return status == STATUS_LOGIN_FAIL;
    }
}
