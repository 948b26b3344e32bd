package app.res.ids;

import com.prinovik.wallpaper.R;

public final class ResourceIds {
    public static final int[] RoundCornerTextView = R.styleable.RoundCornerTextView;
    public static final int RoundCornerTextView_borderWidth = R.styleable.RoundCornerTextView_borderWidth;
    public static final int RoundCornerTextView_borderColor = R.styleable.RoundCornerTextView_borderColor;
    public static final int RoundCornerTextView_radius = R.styleable.RoundCornerTextView_radius;
    public static final int RoundCornerTextView_top_left_radius = R.styleable.RoundCornerTextView_top_left_radius;
    public static final int RoundCornerTextView_top_right_radius = R.styleable.RoundCornerTextView_top_right_radius;
    public static final int RoundCornerTextView_bottom_left_radius = R.styleable.RoundCornerTextView_bottom_left_radius;
    public static final int RoundCornerTextView_bottom_right_radius = R.styleable.RoundCornerTextView_bottom_right_radius;
    public static final int RoundCornerTextView_backgroundColor = R.styleable.RoundCornerTextView_backgroundColor;
}
