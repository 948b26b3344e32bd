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

import e.g.a.c0.r;
import e.g.a.j_2;
import e.g.a.o;
import e.g.a.s;

import g.a0;
import g.e_2;
import g.f_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;

/**
 * Update check response handler; source "home" limits optional updates to once a day, "settings"
 * always shows a result.
 */
public final class UpdateCheckCallback implements f_2 {
    public final String source;
    public final Activity activity;

    public UpdateCheckCallback(String source, Activity activity) {
        this.source = source;
        this.activity = activity;
    }

    @Override
    public void b(e_2 call, IOException e) {
        Log.e("UpdateHelper", "step1" + e.getMessage());
    }

    @Override
    public void a(e_2 call, a0 response) {
        ListResult<UpdateInfoBean> result = null;
        try {
            // The body is copied fully into memory before decoding it as UTF-8 text.
            InputStream inputStream = response.g_4.o();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            while ((len = inputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }
            String jsonStr = byteArrayOutputStream.toString("utf-8");
            if (!DeviceUtils.isEmptyOrNull(jsonStr)) {
                o json = b.b.b.m.a.t0(jsonStr).a();
                r.e_2 entry = json.a().a.c("ts");
                o value = entry != null ? (o) entry.g : null;
                // reading "ts" fails when it is missing, which skips the parsing below
                value.c();
                j_2 gson = new j_2();
                Type type = new e.g.a.d0.a<ListResult<UpdateInfoBean>>() {
                }.b;
                result = (ListResult<UpdateInfoBean>) gson.b(json, type);
            }
        } catch (s t) {
            Log.e("UpdateHelper", "step2" + t.getMessage());
        } catch (Exception e) {
            Log.e("UpdateHelper", "step3" + e.getMessage());
        }
        // Any read or parse failure leaves result null, so nothing is shown and no toast appears.
        if (result != null) {
            List<UpdateInfoBean> data = result.data;
            if (data != null && data.size() > 0) {
                // Only the first entry is used; later ones are ignored.
                UpdateInfoBean bean = data.get(0);
                if (bean == null) {
                    return;
                }
                if (TextUtils.equals(source, "home")) {
                    // Forced updates skip the daily limit; isForce must not be null here.
                    if (!bean.isForce.equalsIgnoreCase("1")) {
                        long timeInMillis = (Long) DeviceUtils.getSharedValue(
                                ContextHolder.appContext, "s_p_k_update_dialog_time", 0L);
                        Calendar c1 = Calendar.getInstance();
                        Calendar c2 = Calendar.getInstance();
                        c2.setTimeInMillis(timeInMillis);
                        int year1 = c1.get(Calendar.DAY_OF_YEAR);
                        int year2 = c2.get(Calendar.DAY_OF_YEAR);
                        // Same calendar year and day of year means already shown today, so it
                        // returns.
                        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && year1 == year2) {
                            return;
                        } else {
                            // Saved before the dialog shows, so a denied permission still uses up
                            // today's prompt.
                            DeviceUtils.putSharedValue("share_data",
                                    ContextHolder.appContext, "s_p_k_update_dialog_time", c1.getTimeInMillis());
                        }
                    }
                } else if (!TextUtils.equals(source, "settings")) {
                    return;
                }
                UpdateHelper.checkPermissionAndShow(activity, bean);
            } else {
                // Only a manual check from settings tells the user there is no new version.
                if (TextUtils.equals(source, "settings")) {
                    DeviceUtils.showToast(activity,
                            activity.getString(UpgradeStrings.no_new_version_tip), Toast.LENGTH_SHORT);
                }
            }
        }
    }
}
