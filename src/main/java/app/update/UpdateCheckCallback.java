/*
 * OkHttp callback for an update check: it reads the whole response body as UTF-8 text, parses it
 * as a JSON object that must contain a "ts" field, and converts it into a ListResult of
 * UpdateInfoBean. Only the first entry of the list is used. The source decides what follows. For
 * "home", forced updates always go ahead and other updates go ahead at most once per calendar day,
 * tracked by a stored timestamp. For "settings", the update always goes ahead, or a no-new-version
 * toast appears when the list is empty. Any other source gets nothing. Network and parse failures
 * are only logged.
 */
package app.update;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.prinovik.wallpaper.self_update.model.ListResult;
import com.prinovik.wallpaper.self_update.model.UpdateInfoBean;

import app.device.DeviceUtils;
import app.device2.ContextHolder;
import app.resources.id.UpgradeStrings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

public final class UpdateCheckCallback implements Callback {
    public final String source;
    public final Activity activity;

    public UpdateCheckCallback(String source, Activity activity) {
        this.source = source;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request only logs; no dialog or toast follows.
        Log.e("UpdateHelper", "step1" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        ListResult<UpdateInfoBean> result = null;
        try {
            InputStream inputStream = response.body().byteStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            // The body is copied in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = inputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            String jsonStr = byteArrayOutputStream.toString("utf-8");
            // An empty body leaves result null, so nothing further happens.
            if (!DeviceUtils.isEmptyOrNull(jsonStr)) {
                // A top-level value that is not an object throws here and is logged under "step3",
                // leaving result null.
                JsonElement json = new JsonParser().parse(jsonStr).getAsJsonObject();
                JsonElement value = json.getAsJsonObject().get("ts");
                // reading "ts" fails when it is missing, which skips the parsing below
                value.getAsString();
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // UpdateInfoBean elements rather than plain maps.
                Type type = new TypeToken<ListResult<UpdateInfoBean>>() {
                }.getType();
                result = (ListResult<UpdateInfoBean>) gson.fromJson(json, type);
            }
        } catch (JsonSyntaxException t) {
            Log.e("UpdateHelper", "step2" + t.getMessage());
        } catch (Exception e) {
            Log.e("UpdateHelper", "step3" + e.getMessage());
        }
        if (result != null) {
            List<UpdateInfoBean> data = result.data;
            if (data != null && data.size() > 0) {
                UpdateInfoBean bean = data.get(0);
                if (bean == null) {
                    return;
                }
                if (TextUtils.equals(source, "home")) {
                    // An isForce of "1" (any case) bypasses the once-a-day limit.
                    if (!bean.isForce.equalsIgnoreCase("1")) {
                        // Worked example: with the default 0 the stored time is in 1970, so the
                        // year differs and the dialog proceeds; a time stored earlier today
                        // matches both YEAR and DAY_OF_YEAR and stops here.
                        long timeInMillis = (Long) DeviceUtils.getSharedValue(
                                ContextHolder.appContext, "s_p_k_update_dialog_time", 0L);
                        Calendar c1 = Calendar.getInstance();
                        Calendar c2 = Calendar.getInstance();
                        c2.setTimeInMillis(timeInMillis);
                        int year1 = c1.get(Calendar.DAY_OF_YEAR);
                        int year2 = c2.get(Calendar.DAY_OF_YEAR);
                        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && year1 == year2) {
                            return;
                        } else {
                            // Today is recorded before the permission check, so the day's one
                            // chance counts as used even if no dialog appears.
                            DeviceUtils.putSharedValue("share_data",
                                    ContextHolder.appContext, "s_p_k_update_dialog_time", c1.getTimeInMillis());
                        }
                    }
                } else if (!TextUtils.equals(source, "settings")) {
                    return;
                }
                UpdateHelper.checkPermissionAndShow(activity, bean);
            } else {
                // Only a manual check from settings tells the user there is nothing new; home
                // checks stay silent.
                if (TextUtils.equals(source, "settings")) {
                    DeviceUtils.showToast(activity,
                            activity.getString(UpgradeStrings.no_new_version_tip), Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
