/*
 * Loads a resource id, URL or Bitmap into an ImageView as a circle. Every public overload funnels
 * into into(), which picks Glide's plain circle crop when no border colour is given and the ring
 * transformation otherwise, and can fix the decoded size. The transformation's equals, hashCode
 * and disk-cache key all include the colour, so Glide caches each ring colour separately.
 */
package com.belveria.dbg.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Round pictures with Glide: a circle crop, optionally with a coloured ring, optionally scaled to
 * size x size pixels.
 */
public class GlideUtil {

    /** Width of the ring in pixels. */
    private static final int BORDER_WIDTH = 6;

    /**
     * No size and no ring give a plain circle crop at the view's size.
     */
    public static void loadCirclePic(Context context, int resId, ImageView imageView) {
        into(Glide.with(context).load(resId), imageView, 0, null);
    }

    public static void loadCirclePic(Context context, int resId, ImageView imageView, int size) {
        into(Glide.with(context).load(resId), imageView, size, null);
    }

    public static void loadCirclePic(Context context, Bitmap bitmap, ImageView imageView, int size) {
        into(Glide.with(context).load(bitmap), imageView, size, null);
    }

    /**
     * The int colour is boxed to a non-null Integer, which is what selects the ring path in into.
     */
    public static void loadCirclePicWithBorder(Context context, String url, ImageView imageView, int borderColor) {
        into(Glide.with(context).load(url), imageView, 0, borderColor);
    }

    public static void loadCirclePicWithBorder(Context context, Bitmap bitmap, ImageView imageView, int borderColor) {
        into(Glide.with(context).load(bitmap), imageView, 0, borderColor);
    }

    public static void loadCirclePicWithBorder(Context context, String url, ImageView imageView, int size, int borderColor) {
        into(Glide.with(context).load(url), imageView, size, borderColor);
    }

    public static void loadCirclePicWithBorder(Context context, Bitmap bitmap, ImageView imageView, int size, int borderColor) {
        into(Glide.with(context).load(bitmap), imageView, size, borderColor);
    }

    /**
     * size 0 keeps the view's size; a null borderColor draws no ring.
     */
    private static void into(RequestBuilder<Drawable> request, ImageView imageView, int size, Integer borderColor) {
        // circleCropTransform is Glide's shared circle-crop option, while the ring path builds a
        // new transformation per call. Glide still matches these by equals and hashCode.
        RequestOptions options = borderColor == null
                ? RequestOptions.circleCropTransform()
                : RequestOptions.bitmapTransform(new CircleBorderTransformation(borderColor));
        // override(size) asks Glide for a square result. For example, 120 gives a 120x120 circle,
        // and 0 or a negative size leaves sizing to the target view.
        if (size > 0) {
            options = options.override(size);
        }
        request.apply(options).into(imageView);
    }

    /**
     * Circle crop, then a ring of BORDER_WIDTH pixels in the given colour along its edge.
     */
    private static class CircleBorderTransformation extends BitmapTransformation {
        private static final String ID = "com.belveria.dbg.common.util.GlideUtil.CircleBorder";

        private final int color;

        CircleBorderTransformation(int color) {
            this.color = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // circleCrop draws the picture into a bitmap from the pool with everything outside the
            // circle transparent, and the ring is then painted onto that bitmap.
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(BORDER_WIDTH);
            paint.setColor(color);
            // A stroke is centred on its path, so drawing at radius minus half the width keeps the
            // ring inside the bitmap. For a 100-pixel circle the radius is 50, the path runs at 47
            // and the 6-pixel stroke covers 44 to 50.
            float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
            new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - BORDER_WIDTH / 2f, paint);
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            // Glide compares transformations when looking up cached results, so two instances with
            // the same colour count as equal.
            return o instanceof CircleBorderTransformation && ((CircleBorderTransformation) o).color == color;
        }

        @Override
        public int hashCode() {
            // Folds the colour into the hash of the fixed ID, so different colours give different
            // hashes.
            return ID.hashCode() * 31 + color;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key is ID followed by the colour's decimal value, so a different colour never
            // picks up a ring of another colour from the disk cache.
            messageDigest.update((ID + color).getBytes(Charset.forName("UTF-8")));
        }
    }
}
