package app.classify.ui;

import app.classify.model.CategoryItem;
import app.device.DeviceUtils;
import app.device.core.MainHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类列表回调
 */
public class CategoryCallback implements Callback{
    public final ClassifyFragment fragment;

    public CategoryCallback(ClassifyFragment fragment){
        this.fragment=fragment;
    }


    /**
     * A network failure lets the next resume or visible hint ask again.
     */
    @Override
    public void onFailure(Call call, IOException ex) {
        fragment.loaded = true;
    }

    /**
     * Runs on the HTTP client's thread, so the list update and adapter refresh are posted to the
     * UI thread; a failed response or bad JSON leaves the list unchanged.
     */
    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            String data = DeviceUtils.readStreamToString(response.body().byteStream());
            try {
                JSONObject root = new JSONObject(data);
                JSONArray array = root.optJSONArray("data");
                final List<CategoryItem> items = new ArrayList<CategoryItem>();
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is cast to JSONObject, so a non-object entry throws
                        // ClassCastException, which the JSONException catch does not handle.
                        JSONObject object = (JSONObject) array.get(i);
                        String coverUrl = object.optString("cover_url");
                        String name = object.optString("name");
                        int categoryId = object.optInt("id");
                        int sort = object.optInt("sort");
                        CategoryItem item = new CategoryItem(categoryId, name,coverUrl, sort);
                        // Items are appended and never cleared, so each successful response adds
                        // to whatever the list already holds.
                        items.add(item);
                    }
                }
                // Posted to the main looper, not through getActivity(), which is null until the
                // pager has committed the fragment; the post runs after that commit.
                MainHandler.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.categories.addAll(items);
                        fragment.adapter.notifyDataSetChanged();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
