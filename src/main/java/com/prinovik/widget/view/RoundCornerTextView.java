/*
 * Gives a text view a rounded, optionally bordered background built only from XML attributes. The
 * constructor reads the view's styled attributes, turns them into one GradientDrawable and
 * installs it as the background, and setBackgroundColor then recolors that same drawable instead
 * of replacing it, so the corners and border survive color changes.
 */
package com.prinovik.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.res.ids.ResourceIds;

@SuppressLint("AppCompatCustomView")
public class RoundCornerTextView extends AppCompatTextView {

    public RoundCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The attributes are read once, in the constructor; the defaults are no border, a black
        // border color, square corners and a white fill.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.RoundCornerTextView, 0, 0);
        int borderWidth = typedArray.getDimensionPixelSize(ResourceIds.RoundCornerTextView_borderWidth, 0);
        int borderColor = typedArray.getColor(ResourceIds.RoundCornerTextView_borderColor, Color.BLACK);

        float cornerR = typedArray.getDimension(ResourceIds.RoundCornerTextView_radius, 0);
        float topLeftCornerR = typedArray.getDimension(ResourceIds.RoundCornerTextView_top_left_radius, 0);
        float topRightCornerR = typedArray.getDimension(ResourceIds.RoundCornerTextView_top_right_radius, 0);
        float bottomLeftCornerR = typedArray.getDimension(ResourceIds.RoundCornerTextView_bottom_left_radius, 0);
        float bottomRightCornerR = typedArray.getDimension(ResourceIds.RoundCornerTextView_bottom_right_radius, 0);

        int backgroundColor = typedArray.getColor(ResourceIds.RoundCornerTextView_backgroundColor, Color.WHITE);

        typedArray.recycle();

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        // Each corner takes an x and y radius pair, in the order top-left, top-right,
        // bottom-right, bottom-left, giving eight values.
        gradientDrawable.setCornerRadii(new float[]{topLeftCornerR, topLeftCornerR, topRightCornerR, topRightCornerR,
                bottomRightCornerR, bottomRightCornerR, bottomLeftCornerR, bottomLeftCornerR});
        // A uniform radius overrides every per-corner value; for example, radius 8 with
        // top_left_radius 4 gives 8 on all four corners.
        if (cornerR > 0) {
            gradientDrawable.setCornerRadius(cornerR);
        }

        // With a zero border width no stroke is set, so the border color is ignored.
        if (borderWidth > 0) {
            gradientDrawable.setStroke(borderWidth, borderColor);
        }

        setBackground(gradientDrawable);
    }

    /**
     * The cast works only while the background is still the GradientDrawable set in the
     * constructor; any other background installed later makes this throw.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        ((GradientDrawable) getBackground()).setColor(backgroundColor);
    }
}
