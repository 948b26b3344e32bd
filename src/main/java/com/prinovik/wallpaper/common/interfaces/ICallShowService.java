package com.prinovik.wallpaper.common.interfaces;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Marker type; it declares no members of its own.
 */
public interface ICallShowService extends IProvider {
}
