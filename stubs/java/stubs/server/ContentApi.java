package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Stand-in for the content API the app names (api.example, api.wallpaper.example), part of
 * {@link StubServer}: the recommend and latest lists, the categories and each category's list,
 * computed from stubs/data/content.json (its categories and videos, page N of page_size items,
 * answered as {"data": [...]}), and the cover, video and ring files that the items name
 * (stubs/data/media).
 */
final class ContentApi {
    private static final String MEDIA = "api.example/media/";

    /** The answer to a GET of "host/path", or null when the route is not one of these. */
    static MockResponse answer(File dataDir, String route, String query) throws IOException {
        if (route.startsWith(MEDIA)) {
            File file = new File(dataDir, "media/" + route.substring(MEDIA.length()));
            return file.isFile() ? new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath()))) : null;
        }
        JsonObject content = new JsonParser().parse(new String(Files.readAllBytes(
                new File(dataDir, "content.json").toPath()), "UTF-8")).getAsJsonObject();
        List<JsonObject> items;
        if (route.equals("api.example/home/category")) {
            return data(sorted(content.getAsJsonArray("categories"), "sort", 1));
        } else if (route.equals("api.example/home/index")) {
            items = sorted(content.getAsJsonArray("videos"), null, 0);
        } else if (route.equals("api.example/home/latestList")) {
            items = sorted(content.getAsJsonArray("videos"), "id", -1);
        } else if (route.equals("api.wallpaper.example/home/categoryList")) {
            items = new ArrayList<JsonObject>();
            for (JsonObject item : sorted(content.getAsJsonArray("videos"), null, 0)) {
                if (String.valueOf(item.get("category_id")).equals(param(query, "category_id"))) {
                    items.add(item);
                }
            }
        } else {
            return null;
        }
        int size = content.get("page_size").getAsInt();
        String page = param(query, "page");
        int from = Math.max(0, (page == null ? 1 : Integer.parseInt(page)) - 1) * size;
        return data(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    /** The objects of array, ordered by the number under key (order 1 rising, -1 falling, 0 as given). */
    private static List<JsonObject> sorted(JsonArray array, final String key, final int order) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        if (order != 0) {
            Collections.sort(list, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return order * Integer.compare(a.get(key).getAsInt(), b.get(key).getAsInt());
                }
            });
        }
        return list;
    }

    private static String param(String query, String name) {
        for (String pair : String.valueOf(query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    private static MockResponse data(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        JsonObject root = new JsonObject();
        root.add("data", array);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(root.toString());
    }
}
