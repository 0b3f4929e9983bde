package app.tasks;

import android.content.Context;

import app.media.util.AppUtils;
import app.media.util.TaskController;
import app.session.AppStore;
import callback.ListResultListener;
import lantevik.welmetro.utils.helper.CatalogueDatabase;

import org.json.JSONObject;

/**
 * Downloads the movie (type 0) or series (type 1) catalogue from player_api.php into the catalogue
 * store and reports "1", "3" (with the server's message) or "0" to the listener.
 */
public final class LoadTask extends TaskController {

    public final int type;
    public final ListResultListener listener;
    public final AppStore store;
    public final String[] message = {""};

    public LoadTask(Context context, ListResultListener listener, int type) {
        super(0);
        this.type = type;
        this.listener = listener;
        this.store = new AppStore(context, 26);
    }

    /**
     * Stores the categories under categoryKey and the streams in catalogue kind (0 = live), and
     * their count under sizeKey. Returns "1", "3" with the server's message when it answers with the
     * account instead of a list, or "0" when the streams cannot be stored.
     */
    public static String download(AppStore store, String categoryAction, String streamAction,
                                  String categoryKey, String sizeKey, int kind, String[] message) {
        try {
            AppStore account = (AppStore) store.editor;
            String url = account.buildUrl("player_api.php");
            String categories = AppUtils.requestWithFallback(url,
                    AppUtils.buildActionForm(categoryAction, account.getUsername(), account.getPassword()));
            if (categories.startsWith("{")) {
                message[0] = new JSONObject(categories).getJSONObject("user_info").optString("message");
                return "3";
            }
            String streams = AppUtils.requestWithFallback(url,
                    AppUtils.buildActionForm(streamAction, account.getUsername(), account.getPassword()));
            CatalogueDatabase database = (CatalogueDatabase) store.prefs;
            int size = kind == 0 ? database.replaceStreams(streams) : database.replaceCatalogue(kind, streams);
            if (size < 0) return "0";
            if (!categories.isEmpty()) store.putStringPref(categoryKey, categories);
            store.putIntPref(sizeKey, size);
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public final void onPreExecute() {
        listener.onStart();
    }

    @Override
    public final String doInBackground() {
        if (type == 0) {
            return download(store, "get_vod_categories", "get_vod_streams", "json_movie_cat", "movie_size_all", 1, message);
        }
        return download(store, "get_series_categories", "get_series", "json_series_cat", "series_size_all", 2, message);
    }

    @Override
    public final void onPostExecute(Object result) {
        listener.onResult((String) result, message[0]);
        shutdown();
    }
}
