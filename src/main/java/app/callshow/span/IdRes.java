package app.callshow.span;

import com.prinovik.wallpaper.R;

/**
 * View ids of the first-run privacy dialog.
 */
public final class IdRes {
    public static final int btn_agree_deal = R.id.btn_agree_deal;
    public static final int content = R.id.content;
    public static final int tv_disagree = R.id.tv_disagree;
}
