/* Stand-in for the QQ open SDK's IUiListener (not served here): the callbacks the app implements. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
