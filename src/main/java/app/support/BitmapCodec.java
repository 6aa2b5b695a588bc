/*
 * Converts bitmaps to and from Base64 text. Encoding compresses the bitmap to PNG at quality 100
 * and Base64-encodes the bytes. Decoding reverses the Base64 and hands the bytes to BitmapFactory.
 */
package app.support;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.baidu.mobads.interfaces.utils.IXAdBitmapUtils;

import java.io.ByteArrayOutputStream;

public class BitmapCodec implements IXAdBitmapUtils {
    @Override
    @TargetApi(8)
    public String bitmap2tring(Bitmap bitmap) {
        // Any failure, including a null bitmap, is swallowed and yields this empty string.
        String result = "";
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            result = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    @TargetApi(8)
    public Bitmap string2bitmap(String image) {
        // Stays null when the text is not valid Base64 or the decoded bytes are not an image.
        Bitmap result = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(image, Base64.DEFAULT);
            result = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
        }
        return result;
    }
}
