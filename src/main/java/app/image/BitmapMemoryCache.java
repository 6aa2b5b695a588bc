/*
 * LruCache of bitmaps keyed by string whose entries are sized in bytes, so maxSize is a byte
 * budget; the owner argument is ignored.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.baidu.mobads.c.a;

public class BitmapMemoryCache extends LruCache<String, Bitmap> {

    public BitmapMemoryCache(a owner, int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
    	if (bitmap==null){
    		return 0;
    	}else{
    		return bitmap.getByteCount();
    	}
    }

}
