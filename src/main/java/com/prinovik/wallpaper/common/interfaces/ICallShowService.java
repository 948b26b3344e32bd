package com.prinovik.wallpaper.common.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Starts and stops the call-state listening service; setContext comes first.
 */
public interface ICallShowService extends IProvider {
    void startService();

    void stopService();

    void setContext(Context context);
}
