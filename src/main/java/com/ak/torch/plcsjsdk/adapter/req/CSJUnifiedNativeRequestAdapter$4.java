/*
 * Callable that hands the list of ad adapters to the unified native request's listener as a
 * successful AdListener.Result; onFeedAdLoad passes it to ListenerRegistry.dispatch when running
 * on the main looper.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import com.ak.torch.core.request.AdListener;

import java.util.List;
import java.util.concurrent.Callable;

public class CSJUnifiedNativeRequestAdapter$4 implements Callable<Void> {
    public CSJUnifiedNativeRequestAdapter adapter;
    public List list;

    public CSJUnifiedNativeRequestAdapter$4(CSJUnifiedNativeRequestAdapter adapter, List list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public Void call() {
        CSJUnifiedNativeRequestAdapter.getListener(adapter).onSuccess(new AdListener.Result(list));
        return null;
    }
}
