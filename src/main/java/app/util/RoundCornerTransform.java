/*
 * Glide bitmap transformation that centre-crops an image to the requested size and redraws it with
 * rounded corners of a fixed pixel radius. The radius is the only state. equals, hashCode and
 * updateDiskCacheKey all derive from it, so Glide treats transforms with the same radius as the
 * same for memory and disk caching.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundCornerTransform extends BitmapTransformation {

    public float radius = 0f;

    public RoundCornerTransform(Context context) {
        this(context, 5);
    }

    /**
     * The dp value is turned into pixels with the system display density, not the passed context.
     * For example, 5 dp at density 3 gives a 15 px radius.
     */
    public RoundCornerTransform(Context context, int dp) {
        super();
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (bitmap == null) {
            return null;
        }
        // The cropped bitmap becomes the fill of a shader. Painting a rounded rectangle the full
        // size of the output leaves only the corner areas outside the shape unpainted.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        return RoundCornerTransform.class.getName() + Math.round(radius);
    }

    public static final byte[] ID_BYTES = ("com.bumptech.glide.transformations.GlideRoundTransform").getBytes(StandardCharsets.UTF_8);

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as its four raw float bytes after the fixed prefix, so different
        // radii produce different disk cache keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // fixed seed combined with the radius hash
        return Util.hashCode(356303905, Util.hashCode(radius));
    }
}
