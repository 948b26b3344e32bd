/*
 * Declares two context-based device lookups whose bodies only execute throw null, so any call ends
 * in a NullPointerException.
 */
package app.device3;

import android.content.Context;

public final class DeviceInfoProvider {

    public final String getDeviceId(Context context) {
        throw null;
    }

    public final String getDeviceValue(Context context, String infoKey) {
        throw null;
    }
}
