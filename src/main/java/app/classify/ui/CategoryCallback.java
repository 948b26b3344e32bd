package app.classify.ui;

import app.classify.model.CategoryItem;
import app.device.DeviceUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类列表回调
 */
public class CategoryCallback implements g.f_2{
    public final ClassifyFragment fragment;

    public CategoryCallback(ClassifyFragment fragment){
        this.fragment=fragment;
    }


    @Override
    public void b(g.e_2 call, IOException ex) {

    }

    /**
     * Runs on the HTTP client's thread, so only the adapter refresh is posted to the UI thread; a
     * failed response or bad JSON leaves the list unchanged.
     */
    @Override
    public void a(g.e_2 call, g.a0 response) {
        if (response.q()) {
            String data = DeviceUtils.readStreamToString(response.g_4.o());
            try {
                JSONObject root = new JSONObject(data);
                JSONArray array = root.optJSONArray("data");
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
                        fragment.categories.add(item);
                    }
                }
                // getActivity() is null once the fragment is detached, so a late response would
                // throw here.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.adapter.notifyDataSetChanged();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
