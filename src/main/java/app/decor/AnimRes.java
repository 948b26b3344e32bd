package app.decor;

import com.prinovik.wallpaper.R;

public final class AnimRes {
    public static final int refresh_anim = R.anim.refresh_anim;
    public static final int load_rotate = R.anim.load_rotate;
}
