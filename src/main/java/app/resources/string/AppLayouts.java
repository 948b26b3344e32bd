package app.resources.string;

import com.prinovik.wallpaper.R;

public final class AppLayouts {
    public static final int activity_phone_call = R.layout.activity_phone_call;
    public static final int dialog_ring_settings = R.layout.dialog_ring_settings;
}
