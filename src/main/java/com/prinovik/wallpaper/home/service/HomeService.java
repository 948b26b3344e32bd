/*
 * Implements the home module's service interface; init receives a Context and does nothing with
 * it.
 */
package com.prinovik.wallpaper.home.service;

import android.content.Context;

import com.prinovik.wallpaper.common.interfaces.IHomeService;

//提供首页应用的默认启动操作
public class HomeService implements IHomeService {
    @Override
    public void init(Context context) {

    }
}
