package com.prinovik.wallpaper.common.interfaces;

import e.a.a.a.d.e.c_2;

/**
 * Declares a single method that switches audio on or off.
 */
public interface ISettingsService extends c_2 {
    void setAudioEnabled(boolean enableAudio);
}
