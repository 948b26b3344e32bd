package download.core;

import android.content.Context;

import download.api.base.config.AppInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's app-download library (download.*) that SdkUtils calls, with the called members only.
 * The components the host hands to the library: context, settings JSON and app info.
 */
public final class DownloadComponents {
    public interface UploadListener {
    }

    public interface ReportListener {
    }

    public static final class Global {
        public static Context context;
        public static JSONObject settings;
        public static AppInfo appInfo;

        public static Context getContext() {
            return context;
        }

        public static JSONObject getSettingsJson() {
            return settings == null ? new JSONObject() : settings;
        }
    }

    public static final class Upload {
        public static final class Request {
            public final HashMap<String, String> params;

            public Request(HashMap<String, String> params) {
                this.params = params;
            }
        }
    }
}
