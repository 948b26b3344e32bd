package app.device2;

import android.os.Handler;

import app.device.core.MainHandler;

/**
 * Handler of the main thread (the one in MainHandler).
 */
public final class MainThreadHolder {
    public static final Handler handler = MainHandler.handler;
}
