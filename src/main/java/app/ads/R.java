package app.ads;

/**
 * Resource ids of the ad screens.
 */
public final class R {
    public static final class layout {
        public static final int ad_waiting_dialog = com.prinovik.wallpaper.R.layout.ad_waiting_dialog;
    }
}
