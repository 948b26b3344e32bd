/*
 * An ImageView that gets its picture through Glide. Each setImageBy method builds a request for
 * one model type (a Drawable, a File, a resource id or a path string), loads the given value into
 * it and targets this view, so decoding and caching happen in Glide rather than here. The
 * constructor reads this view's styled attributes from the theme and then recycles the array.
 */
package com.prinovik.image_loader.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.core.imageloader.Attrs;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ApplicationVersionSignature;

import java.io.File;

@SuppressLint("AppCompatCustomView")
public class RoundCornerImageView extends ImageView {
    public RoundCornerImageView(Context context, AttributeSet attr) {
        super(context, attr);
        // Load attributes
        final TypedArray array = context.getTheme().obtainStyledAttributes(
                attr,
                Attrs.RoundedImageView,
                0, 0);

        try {
            // Retrieve the placeholder resource ID
            array.getResourceId(Attrs.RoundedImageView_placeholderImage, 0);
            // Retrieve the roundedCornerRadius attribute
            array.getDimension(Attrs.RoundedImageView_roundedCornerRadius, 0f);
        } finally {
            // Recycling in finally returns the TypedArray to the framework even when a read
            // throws; the array must not be used after this.
            array.recycle();
        }
    }

    /**
     * TODO 未实现
     */
    public void setRadius(int radius) {
    }

    /**
     * TODO 未实现
     */
    public void setPlaceholderImage(int res) {
    }

    public void setImageByDrawable(Drawable drawable) {
        RequestManager requestManager = Glide.with(getContext());
        // The request's model class is taken from the drawable's runtime class, and a null
        // drawable passes null here.
        DrawableTypeRequest request = requestManager.from(drawable != null ? drawable.getClass() : null);
        request.load(drawable);
        request.into(RoundCornerImageView.this);
    }

    public void setImageByFile(File file) {
        RequestManager requestManager = Glide.with(getContext());
        DrawableTypeRequest<File> request = requestManager.from(File.class);
        request.load(file);
        request.into(RoundCornerImageView.this);
    }

    public void setImageByResourceId(int resourceId) {
        RequestManager requestManager = Glide.with(getContext());
        DrawableTypeRequest<Integer> request = requestManager.from(Integer.class);
        // Keying the cache entry to the application version means a resource id cached under one
        // build is not served after an update, where the same id may point to different content.
        request.signature(ApplicationVersionSignature.obtain(getContext()));
        request.load(Integer.valueOf(resourceId));
        request.into(RoundCornerImageView.this);
    }

    public void setImageByFile(String path) {
        DrawableTypeRequest<String> request = Glide.with(getContext()).from(String.class);
        request.load(path);
        request.into(RoundCornerImageView.this);
    }
}
