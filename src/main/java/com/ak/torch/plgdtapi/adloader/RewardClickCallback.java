/*
 * Holds the click details captured in RewardAdImpl.onAdClick until the confirmation dialog is
 * accepted.
 */
package com.ak.torch.plgdtapi.adloader;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.torch.core.dialog.ClickDialogCallback;

public final class RewardClickCallback implements ClickDialogCallback {
    public RewardAdImpl rewardAdImpl;
    public Activity activity;
    public View clickView;
    public Point downPoint, upPoint;

    public RewardClickCallback(RewardAdImpl rewardAdImpl, Activity activity, View clickView, Point downPoint, Point upPoint) {
        this.rewardAdImpl = rewardAdImpl;
        this.activity = activity;
        this.clickView = clickView;
        this.downPoint = downPoint;
        this.upPoint = upPoint;
    }

    /**
     * Only confirmation triggers work here. The click goes to the controller's adapter with the
     * original activity, view and points, and then the base class's finishClick runs.
     */
    @Override
    public void onConfirmed() {
        RewardAdImpl.getRewardAd(rewardAdImpl).adapter.onAdClick(activity, clickView, downPoint, upPoint);
        RewardAdImpl.callFinish(rewardAdImpl);
    }
}
