package app.util;

/**
 * Alpha value, 0~255, 0 is totally transparent, 255 is totally opaque;
 *   default value is 255.
 */
public class Opacity {

    /**
     * Mutable and shared app-wide; nothing here clamps it to 0..255.
     */
    public static int alpha = 255;

}
