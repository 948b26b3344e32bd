/*
 * Provider contract that checks for an upgrade from a FragmentActivity for a given region code.
 */
package com.prinovik.wallpaper.common.interfaces;

import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IUpgradeService extends IProvider {
    void checkUpgrade(FragmentActivity activity, String regionCode);
}
