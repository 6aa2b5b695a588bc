// Stand-in for Baidu's (com.baidu.mobad) native ad response: the impression call only.
package com.baidu.mobad.feeds;

import android.view.View;

public interface XAdNativeResponse {
    void recordImpression(View view);
}
