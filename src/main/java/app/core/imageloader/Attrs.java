package app.core.imageloader;

import com.prinovik.wallpaper.R;

public final class Attrs {
    public static final int[] RoundedImageView = R.styleable.RoundedImageView;
    public static final int RoundedImageView_placeholderImage = R.styleable.RoundedImageView_placeholderImage;
    public static final int RoundedImageView_roundedCornerRadius = R.styleable.RoundedImageView_roundedCornerRadius;
}
