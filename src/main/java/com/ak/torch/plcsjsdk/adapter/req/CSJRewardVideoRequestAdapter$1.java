/*
 * Continuation run after the reward video adapter's background task, whose result it ignores; it
 * begins the ad load only if CSJConfig.isCSJInit is set, and otherwise reports the init failure
 * through the adapter's onError.
 */
package com.ak.torch.plcsjsdk.adapter.req;

import com.ak.common.task.ListenerRegistry;
import com.ak.common.task.Continuation;
import com.ak.torch.plcsjsdk.CSJConfig;

public class CSJRewardVideoRequestAdapter$1 implements Continuation<Void, Object> {
    public CSJRewardVideoRequestAdapter adapter;

    public CSJRewardVideoRequestAdapter$1(CSJRewardVideoRequestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object then(ListenerRegistry<Void> task) {
        if (CSJConfig.isCSJInit) {
            CSJRewardVideoRequestAdapter.startRequest(adapter);
        } else {
            adapter.onError(11090000, "CSJ init failed");
        }
        return null;
    }
}
