/*
 * Loads images into ImageViews through Glide, either by URL with an optional placeholder and
 * transform, or from a resource.
 */
package com.selrono.aiai.widget.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Image loading through Glide. A placeholder of 0 means none; a null transform means none.
 */
public class GlideImageUtil {

    public static void setPhotoFast(Context context, BitmapTransformation transform, String url, ImageView view, int placeholder) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (placeholder != 0) {
            // The same drawable is shown while loading and if loading fails.
            request = request.placeholder(placeholder).error(placeholder);
        }
        if (transform != null) {
            request = request.transform(transform);
        }
        // into starts the load, and Glide cancels any earlier request bound to the same view.
        request.into(view);
    }

    public static void setPhotoResourceId(Context context, int resId, ImageView view) {
        Glide.with(context).load(resId).into(view);
    }
}
