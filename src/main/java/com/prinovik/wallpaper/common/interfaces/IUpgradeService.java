package com.prinovik.wallpaper.common.interfaces;

import android.support.v4.app.FragmentActivity;

import e.a.a.a.d.e.c_2;

/**
 * The activity and region code are passed straight through to the implementation.
 */
public interface IUpgradeService extends c_2 {
    void checkUpgrade(FragmentActivity activity, String regionCode);
}
