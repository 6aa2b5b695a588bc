// Stand-in for the Baidu ad SDK's bitmap codec interface (the SDK isn't served): the members app.support calls.
package com.baidu.mobads.interfaces.utils;

import android.graphics.Bitmap;

public interface IXAdBitmapUtils {
    String bitmap2tring(Bitmap bitmap);

    Bitmap string2bitmap(String image);
}
