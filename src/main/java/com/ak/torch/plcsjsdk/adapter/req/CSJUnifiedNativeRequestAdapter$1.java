/*
 * Continuation run after the unified native request's background task, whose result it ignores; it
 * calls startRequest only when CSJConfig.isCSJInit is set, and otherwise reports the init failure
 * through the adapter's onError.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import com.ak.common.task.ListenerRegistry;
import com.ak.common.task.Continuation;
import com.ak.torch.plcsjsdk.CSJConfig;

public class CSJUnifiedNativeRequestAdapter$1 implements Continuation<Void, Object> {
    public CSJUnifiedNativeRequestAdapter adapter;

    public CSJUnifiedNativeRequestAdapter$1(CSJUnifiedNativeRequestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(ListenerRegistry<Void> task) {
        if (CSJConfig.isCSJInit) {
            CSJUnifiedNativeRequestAdapter.startRequest(adapter);
        } else {
            adapter.onError(11090000, "CSJ init failed");
        }
        return null;
    }
}
