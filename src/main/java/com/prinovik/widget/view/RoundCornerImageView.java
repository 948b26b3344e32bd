/*
 * An ImageView subclass that reads its rounded-image styled attributes from XML and the theme when
 * inflated. The constructor releases the TypedArray afterwards.
 */
package com.prinovik.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import lib.base.core.res.Styleable;

@SuppressLint("AppCompatCustomView")
public class RoundCornerImageView extends ImageView
{

    public RoundCornerImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // With defStyleAttr and defStyleRes both 0, values come only from the XML attributes and
        // the theme.
        TypedArray a =
                context.getTheme().obtainStyledAttributes(
                        attrs,
                        Styleable.RoundedImageView,
                        0, 0);

        try {
            // Attributes are read but not applied
            a.getResourceId(
                    Styleable.RoundedImageView_placeholderImage, 0);
            a.getInteger(
                    Styleable.RoundedImageView_imageScaleType, -1);
            a.getFloat(
                    Styleable.RoundedImageView_viewAspectRatio, 1f);
            a.getDimension(
                    Styleable.RoundedImageView_roundedCornerRadius, 0);
        } finally {
            // Recycling in finally returns the array to its pool even if a read throws; it must
            // not be touched after this.
            a.recycle();
        }
    }

    public void setAspectRatio(float viewAspectRatio) {
    }

    public void setPlaceholderImage(int placeholderImageId) {
    }

    public void setRoundRadius(int cornerRadius) {
    }
}
