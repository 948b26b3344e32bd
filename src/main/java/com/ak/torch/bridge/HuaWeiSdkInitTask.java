/*
 * Callable that runs HuaWeiSdkConfig.init() when called and always returns null.
 */
package com.ak.torch.bridge;

import com.ak.torch.plhuaweisdk.adapter.HuaWeiSdkConfig;

import java.util.concurrent.Callable;

public final class HuaWeiSdkInitTask implements Callable<Object> {

    @Override
    public final Object call() {
        HuaWeiSdkConfig.init();
        return null;
    }
}
