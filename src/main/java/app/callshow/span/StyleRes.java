package app.callshow.span;

import com.prinovik.wallpaper.R;

/**
 * Dialog style of the first-run privacy dialog.
 */
public final class StyleRes {
    public static final int transparent_dialog = R.style.transparent_dialog;
}
