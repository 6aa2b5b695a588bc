package com.app.common.network;

/**
 * Gets a request's answer on the main thread. resp is never null; err is not null when no readable answer came.
 */
public abstract class IReqCompletionHandle<T extends IBaseRespModel> {
    public abstract void onHandleCompletion(T resp, INetErr err);
}
