/*
 * Static fields holding the app's version and name, read by DeviceUtils' version and name getters.
 */
package app.device2;

public class AppConfig {
    public static int versionCode;
    public static String appName;
    public static String versionName;

    public static String encodedAppName;
}
