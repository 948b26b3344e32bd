package app.device.core;

/**
 * Id of the signed-in user, which scopes the share_data preferences; empty while nobody is signed in.
 */
public final class UserIdStore {
    public static volatile String uid;

    public static String getUid() {
        return uid;
    }
}
