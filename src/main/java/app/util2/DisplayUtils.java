/*
 * Converts dp to pixels using the screen density, with DisplayMetrics taken from AppContext on the
 * first call and reused afterwards.
 */
package app.util2;

import android.util.DisplayMetrics;

public class DisplayUtils {

    public static DisplayMetrics metrics = null;

    public static int dp2px(float dpValue) {
        if(metrics == null) {
            metrics = AppContext.context.getResources().getDisplayMetrics();
        }
        final float scale = metrics.density;
        // Adds 0.5 before truncating, which rounds the result: at density 2.75, 10 dp gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
