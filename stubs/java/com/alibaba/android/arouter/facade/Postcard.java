/*
 * Stand-in for ARouter's Postcard (com.alibaba:arouter-api): a route path with the extras and
 * intent flags that go with it, navigated through the stand-in ARouter.
 */
package com.alibaba.android.arouter.facade;

import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private int flags;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public Postcard withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public Object navigation() {
        return ARouter.getInstance().navigation(this);
    }
}
