/*
 * Stand-in for the youth Banner library's image loader (not served by the registries here): the app's subclass
 * loads each banner picture into the view the Banner gives it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
