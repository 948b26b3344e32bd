/*
 * Callable that hands the list of ad adapters to the semi-native request's listener as a
 * successful AdListener.Result; onFeedAdLoad passes it to ListenerRegistry.dispatch when running
 * on the main looper.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import com.ak.torch.core.request.AdListener;

import java.util.List;
import java.util.concurrent.Callable;

public class CSJSemiNativeRequestAdapter$4 implements Callable<Void> {
    public CSJSemiNativeRequestAdapter adapter;
    public List list;

    public CSJSemiNativeRequestAdapter$4(CSJSemiNativeRequestAdapter adapter, List list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public Void call() {
        CSJSemiNativeRequestAdapter.getListener(adapter).onSuccess(new AdListener.Result(list));
        return null;
    }
}
