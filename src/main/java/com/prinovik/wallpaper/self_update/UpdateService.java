/*
 * Exposes the upgrade service under a router path. checkUpgrade sends one request to a fixed
 * update endpoint and leaves all response handling to an UpdateCheckCallback built from the
 * caller's source and activity.
 */
package com.prinovik.wallpaper.self_update;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinovik.wallpaper.common.interfaces.IUpgradeService;

import app.update.UpdateCheckCallback;
import app.network.http.HttpClient;

@Route(path = "/self_update/IUpgradeService")
public class UpdateService implements IUpgradeService {

    @Override
    public void checkUpgrade(FragmentActivity activity, String source) {
        try {
            HttpClient.getInstance().request("http://update-server.example/app/update", new UpdateCheckCallback(source, activity));
        } catch (Exception exception) {
            // String.valueOf turns a null exception message into the text "null", so the log call
            // always gets a string.
            Log.e("UpdateHelper", String.valueOf(exception.getMessage()));
        }
    }

    @Override
    public void init(Context context) {

    }
}
