package app.device.core;

/**
 * Id of the signed-in user, which scopes the share_data preferences; the app has no sign-in, so
 * there is none.
 */
public final class UserIdStore {
    public static String getUid() {
        return null;
    }
}
