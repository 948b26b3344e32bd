package com.prinovik.image_loader.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.core.imageloader.Attrs;
import e.d.a.d_2;
import e.d.a.i_2;
import e.d.a.m;

import java.io.File;

@SuppressLint("AppCompatCustomView")
public class RoundCornerImageView extends ImageView {
    public RoundCornerImageView(Context context, AttributeSet attr) {
        // Both attributes are read with a default of 0 when the layout does not set them.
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
            // Recycling in finally returns the TypedArray even if a read throws; it must not be
            // used after this.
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
        m requestManager = i_2.g(getContext());
        // A null drawable passes null here instead of a class.
        d_2 request = requestManager.a(drawable != null ? drawable.getClass() : null);
        request.h = drawable;
        request.j = true;
        request.e(RoundCornerImageView.this);
    }

    public void setImageByFile(File file) {
        m requestManager = i_2.g(getContext());
        d_2 request = requestManager.a(File.class);
        request.h = file;
        request.j = true;
        request.e(RoundCornerImageView.this);
    }

    /**
     * Unlike the other setters, this request also gets an extra setting built from the request
     * manager before the resource id is set.
     */
    public void setImageByResourceId(int resourceId) {
        m requestManager = i_2.g(getContext());
        d_2 request = requestManager.a(Integer.class);
        request.k(e.d.a.v.a.a(requestManager.a));
        request.h = Integer.valueOf(resourceId);
        request.j = true;
        request.e(RoundCornerImageView.this);
    }

    public void setImageByFile(String path) {
        d_2 request = i_2.g(getContext()).a(String.class);
        request.h = path;
        request.j = true;
        request.e(RoundCornerImageView.this);
    }
}
