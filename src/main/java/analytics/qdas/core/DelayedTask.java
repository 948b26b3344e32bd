/*
 * Base class for background work. run() can first wait for the app key, then calls execute() and
 * swallows anything it throws. Each subclass picks whether to wait through the constructor flag.
 */
package analytics.qdas.core;

import android.text.TextUtils;

import app.device4.CommonUtil;
import app.device4.GlobalConfig;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public abstract class DelayedTask implements Runnable {
    public boolean waitForAppKey;

    public DelayedTask(boolean waitForAppKey) {
        this.waitForAppKey = waitForAppKey;
    }

    @Override
    public void run() {
        try {
            // Example: the key is set 1.2 s after start. The checks at 0, 0.5 and 1 s find it
            // empty, and the check at 1.5 s ends the loop. execute() still runs if the key never
            // appears.
            if (TextUtils.isEmpty(CommonUtil.getAppKey(GlobalConfig.appContext)) && waitForAppKey) {
                long currentTimeMillis = System.currentTimeMillis();

                // Wait up to 5 seconds for the app key to be set
                while(System.currentTimeMillis() - currentTimeMillis < 5000 && TextUtils.isEmpty(CommonUtil.getAppKey(GlobalConfig.appContext))) {
                    Thread.sleep(500);
                }

                execute();
            } else {
                execute();
            }
        } catch (Throwable th) {
        }

    }

    public abstract void execute() throws UnsupportedEncodingException, JSONException;
}
