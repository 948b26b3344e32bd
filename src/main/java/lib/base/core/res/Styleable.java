package lib.base.core.res;

import com.prinovik.wallpaper.R;

public final class Styleable {
    public static final int[] RoundedImageView = R.styleable.RoundedImageView;
    public static final int RoundedImageView_placeholderImage = R.styleable.RoundedImageView_placeholderImage;
    public static final int RoundedImageView_imageScaleType = R.styleable.RoundedImageView_imageScaleType;
    public static final int RoundedImageView_viewAspectRatio = R.styleable.RoundedImageView_viewAspectRatio;
    public static final int RoundedImageView_roundedCornerRadius = R.styleable.RoundedImageView_roundedCornerRadius;
}
