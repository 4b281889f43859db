/*
 * Base for Glide bitmap transformations that checks the requested size, turns Target.SIZE_ORIGINAL
 * into the source bitmap's own width or height, and passes the pixels to a subclass. If the
 * subclass hands back the same bitmap, the incoming resource is returned as is; otherwise the new
 * bitmap is wrapped in a resource tied to Glide's bitmap pool.
 */
package image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        if (Util.isValidDimensions(outWidth, outHeight)) {
            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            Bitmap toTransform = resource.get();
            // E.g. SIZE_ORIGINAL on a 400x300 source gives a target width of 400.
            int targetWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
            int targetHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;
            Bitmap transformed = this.transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);
            Resource<Bitmap> result;
            // Returning the original resource avoids wrapping the same bitmap twice when the
            // subclass made no change.
            if (toTransform.equals(transformed)) {
                result = resource;
            } else {
                result = BitmapResource.obtain(transformed, bitmapPool);
            }

            return result;
        } else {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
    }

    /**
     * Receives the application context and must return either toTransform itself or a new bitmap,
     * which is then owned by the returned resource.
     */
    public abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);
}
