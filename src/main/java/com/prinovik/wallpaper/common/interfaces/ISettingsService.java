/*
 * Provider contract with a single switch for turning audio on or off.
 */
package com.prinovik.wallpaper.common.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISettingsService extends IProvider {
    void setAudioEnabled(boolean enableAudio);
}
