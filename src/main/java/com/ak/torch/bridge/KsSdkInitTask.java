/*
 * Callable that keeps an app key from construction and, when called, logs the thread id and passes
 * the key to KsSdkConfig.initSDK, returning null.
 */
package com.ak.torch.bridge;

import com.ak.base.log.Logger;
import com.ak.torch.plkssdk.KsSdkConfig;

import java.util.concurrent.Callable;

public final class KsSdkInitTask implements Callable<Object> {

    public String appKey;

    public KsSdkInitTask(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public final Object call() {
        Logger.debug(" KsSdkConfig.initSDK(appKey)  " + Thread.currentThread().getId());
        KsSdkConfig.initSDK(this.appKey);
        return null;
    }
}
