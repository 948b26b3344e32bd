/*
 * Continuation run after the semi-native request's background task, whose result it ignores; it
 * calls startRequest only when CSJConfig.isCSJInit is set, and otherwise reports the init failure
 * through the adapter's onError.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import com.ak.common.task.ListenerRegistry;
import com.ak.common.task.Continuation;
import com.ak.torch.plcsjsdk.CSJConfig;

public class CSJSemiNativeRequestAdapter$1 implements Continuation<Void, Object> {
    public CSJSemiNativeRequestAdapter adapter;

    public CSJSemiNativeRequestAdapter$1(CSJSemiNativeRequestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(ListenerRegistry<Void> task) {
        if (CSJConfig.isCSJInit) {
            CSJSemiNativeRequestAdapter.startRequest(adapter);
        } else {
            adapter.onError(11090000, "CSJ init failed");
        }
        return null;
    }
}
