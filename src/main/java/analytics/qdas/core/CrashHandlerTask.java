/*
 * Installs one process-wide CrashHandler as the default uncaught-exception handler, keeps the
 * previous handler on it, and publishes it through StatAgent.crashHandler.
 */
package analytics.qdas.core;

import android.content.Context;

import app.device4.CrashHandler;

public final class CrashHandlerTask extends DelayedTask {
    public final Context context;

    @Override
    public final void execute() {
        CrashHandler crashHandler;
        // Creation happens under the CrashHandler.class lock, so two concurrent runs share one
        // instance instead of each making its own.
        synchronized (CrashHandler.class) {
            if (CrashHandler.instance != null) {
                crashHandler = CrashHandler.instance;
            } else {
                crashHandler = new CrashHandler();
                CrashHandler.instance = crashHandler;
            }
        }

        StatAgent.crashHandler = crashHandler;
        crashHandler.context = context;
        // The old handler must be read before the replacement; reversing these two lines would
        // store the crash handler as its own predecessor.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    public CrashHandlerTask(Context context) {
        super(false);
        this.context = context;
    }
}
