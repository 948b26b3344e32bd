/*
 * Global Context that DisplayUtils and ChromeClientImpl read; it must be set before either one
 * runs.
 */
package app.util2;

import android.content.Context;

public class AppContext {

    public static Context context = null;

}
