package com.prinovik.wallpaper.common.interfaces;

import e.a.a.a.d.e.c_2;

/**
 * Marker type; it declares no members of its own.
 */
public interface ICallShowService extends c_2 {
}
