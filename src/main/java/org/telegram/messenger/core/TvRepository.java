/*
 * loadCategories builds a BackgroundTask whose job downloads the catalogue and parses it into
 * CategoryItem objects, each holding its ModelItem list. The task's result goes to onLoaded and
 * its failure to onError. The task is stored in AppState.currentTask before it starts.
 */
package org.telegram.messenger.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the TV catalogue, {"categories": [{"name", "videos": [{"title", "imageUrl", "url"}]}]},
 * from the address in AppConfig's TV_CATEGORIES_URL.
 */
public final class TvRepository {
    public interface CategoriesCallback {
        void onError();

        void onLoaded(List<CategoryItem> categories);
    }

    private TvRepository() {
    }

    public static void loadCategories(CategoriesCallback callback) {
        BackgroundTask<List<CategoryItem>> task = new BackgroundTask<>(
                () -> parse(download(AppConfig.getString(AppConfig.Key.TV_CATEGORIES_URL))),
                callback::onLoaded, callback::onError);
        // Recording the task before start means AppState.currentTask already names it while it
        // runs.
        AppState.currentTask = task;
        task.start();
    }

    private static String download(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            // The whole body is read at once and decoded as UTF-8. With HTTP, an error status such
            // as 404 makes openStream throw, which ends the load with an exception.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static List<CategoryItem> parse(String json) throws Exception {
        // Every key is required: getJSONArray and getString throw on a missing one, so a single
        // bad entry fails the whole load. For example,
        // {"categories":[{"name":"Sports","videos":[]}]} gives one category with an empty item
        // list.
        JSONArray categories = new JSONObject(json).getJSONArray("categories");
        List<CategoryItem> list = new ArrayList<>();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            JSONArray videos = category.getJSONArray("videos");
            CategoryItem item = new CategoryItem();
            item.name = category.getString("name");
            item.items = new ArrayList<>();
            for (int j = 0; j < videos.length(); j++) {
                JSONObject video = videos.getJSONObject(j);
                ModelItem model = new ModelItem();
                model.title = video.getString("title");
                model.imageUrl = video.getString("imageUrl");
                model.url = video.getString("url");
                item.items.add(model);
            }
            list.add(item);
        }
        return list;
    }
}
