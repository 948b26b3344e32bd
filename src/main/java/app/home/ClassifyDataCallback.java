/*
 * Handles the HTTP response for one page of category wallpapers. On a successful response it reads
 * the body as text and parses its JSON "data" array. Each element is turned into a VideoItem with
 * ClassifyDetailsActivity.parseWallpaper, and the non-null ones are appended to the list it was
 * given. It then posts the whole list to the adapter's addMoreItems on the UI thread. onFailure
 * does nothing.
 */
package app.home;

import com.prinovik.wallpaper.home.activity.ClassifyDetailsActivity;

import app.classify.model.VideoItem;
import app.device.DeviceUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyDataCallback implements Callback {
    public final ClassifyDetailsActivity activity;

    /**
     * Appended to on OkHttp's callback thread, then read on the UI thread by the posted Runnable.
     */
    public final ArrayList items;

    public ClassifyDataCallback(ClassifyDetailsActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            String data = DeviceUtils.readStreamToString(response.body().byteStream());
            try {
                JSONObject object = new JSONObject(data);
                JSONArray data2 = object.optJSONArray("data");
                // A missing or empty array skips parsing but still reaches the post below, so
                // addMoreItems runs with the list unchanged.
                if (data2 != null && data2.length() > 0) {
                    for (int i = 0; i < data2.length(); i++) {
                        VideoItem wallpaper = ClassifyDetailsActivity.parseWallpaper(this.activity, data2, i);
                        if (wallpaper != null) {
                            this.items.add(wallpaper);
                        }
                    }
                }

                // onResponse runs on a background thread and adapter changes must happen on the
                // main thread, so the update is posted there.
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.adapter.addMoreItems(items);
                    }
                });
            } catch (JSONException e) {
                // Reached when the body does not parse; only the stack trace is printed and no UI
                // update is posted.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {

    }
}
