/*
 * Runs one of four background jobs chosen by the constructor: a local catalogue search, a live
 * programme-guide fetch, a catch-up guide fetch that keeps only archived programmes, or redeeming
 * an access code. Each constructor fixes `mode` and fills the generic fields owner, listener,
 * source and results with different types. The casts in onPreExecute, doInBackground and
 * onPostExecute must therefore match the mode that built the task. doInBackground fills results,
 * or for redeem replaces listener, and returns "1" or "0"; onPostExecute reads those fields. A
 * successful redeem saves the account and then starts a SeriesDetailsTask login.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.nemosofts.material.Toasty;

import com.overcast.player.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.welmetro.callbacks.ActivityLoadTask;
import app.welmetro.callbacks.LoginResultCallback;
import callbacks.RedeemLoginCallback;
import interfaces.SearchCallback;

import app.media.util.AppUtils;
import app.media.util.TaskController;
import app.session.AppStore;
import listeners.DownloadListener;
import lantevik.welmetro.utils.helper.CatalogueDatabase;

import lantevik.welmetro.activity.CatchUpEpgActivity;
import lantevik.welmetro.activity.SearchActivity;
import lantevik.welmetro.activity.SignInActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import interfaces.EpgListener;
import model.CatchUpItem;
import model.EpgListing;
import model.FavoriteItem;
import model.RedeemedAccount;
import model.UserCredentials;

public final class ApiTask extends TaskController {

    /**
     * 0 = search, 1 = guide, 2 = catch-up; every other value takes the default branches, which
     * belong to the redeem constructor that sets 3.
     */
    public final int mode;
    /**
     * An AppStore for modes 0 to 2, and the LoginResultCallback for redeem.
     */
    public final Object owner;
    /**
     * Not final because a successful redeem overwrites it with a RedeemedAccount. Otherwise it
     * holds a SearchCallback in mode 0, the request FormBody in modes 1 and 2, and null for redeem
     * until success.
     */
    public Object listener;
    /**
     * Holds the search text, the EpgListener, the DownloadListener, or the code to redeem,
     * depending on mode.
     */
    public final Object source;
    /**
     * A list of items for modes 0 to 2; for redeem it is the user-facing error message.
     */
    public Serializable results;

    // Search (mode 0)
    public ApiTask(SearchActivity activity, String search, SearchCallback listener) {
        super(0);
        this.mode = 0;
        this.results = new ArrayList<FavoriteItem>();
        this.listener = listener;
        this.source = search;
        this.owner = new AppStore(activity, 26);
    }

    // EPG Fetch (mode 1)
    public ApiTask(androidx.nemosofts.ActivityHost activity, EpgListener closeFragment, FormBody form) {
        super(0);
        this.mode = 1;
        this.results = new ArrayList<EpgListing>();
        this.source = closeFragment;
        this.listener = form;
        this.owner = new AppStore(activity, 27);
    }

    // Catchup EPG Fetch (mode 2)
    public ApiTask(CatchUpEpgActivity activity, DownloadListener downloadListener, FormBody form) {
        super(0);
        this.mode = 2;
        this.results = new ArrayList<CatchUpItem>();
        this.source = downloadListener;
        this.listener = form;
        this.owner = new AppStore(activity, 27);
    }

    // Redeem code (mode 3)
    public ApiTask(LoginResultCallback host, String code) {
        super(0);
        this.mode = 3;
        // Starts empty so that a failure leaving no message falls back to the string resource in
        // onPostExecute.
        this.results = "";
        this.owner = host;
        this.source = code;
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0 -> ((SearchCallback) listener).onStart();
            case 1 -> ((EpgListener) source).onStart();
            // The dialog shown here is dismissed in onPostExecute, unless the activity is
            // finishing by then.
            case 2 -> ((CatchUpEpgActivity) ((DownloadListener) source).activity).progressDialog.show();
            default -> {
                SignInActivity host = ((LoginResultCallback) owner).activity;
                // Disables code login while the request runs; the failure path re-enables it with
                // true.
                host.updateCodeLoginState(false);
                host.progressDialog.show();
            }
        }
    }

    @Override
    public final String doInBackground() {
        switch (mode) {
            case 0 -> {
                try {
                    AppStore appStore = (AppStore) owner;
                    ArrayList<FavoriteItem> entries = new ArrayList<>(
                            AppStore.toMovieStreams(((CatalogueDatabase) appStore.prefs).searchItems(2, (String) source)));
                    if (!entries.isEmpty()) {
                        // Reversing first means the cap keeps the end of the original order. With
                        // 35 matches, original items 35 down to 16 are kept.
                        Collections.reverse(entries);
                        String result = "1";
                        int limit = Math.min(20, entries.size());
                        for (int i = 0; i < limit; i++) {
                            ((ArrayList<FavoriteItem>) results).add(entries.get(i));
                        }
                        return result;
                    } else {
                        // No match and any exception both return "0", with results left empty.
                        return "0";
                    }
                } catch (Exception ex) {
                    // ignored
                    return "0";
                }
            }
            case 1 -> {
                try {
                    // Any failure to fetch or parse returns "0". Listings added before the failure
                    // stay in results.
                    JSONObject json = new JSONObject(AppUtils.requestWithFallback(((AppStore) owner).buildUrl("player_api.php"), (FormBody) listener));
                    // A response without epg_listings still counts as success, with an empty list.
                    if (json.has("epg_listings")) {
                        JSONArray listings = json.getJSONArray("epg_listings");
                        for (int i = 0; i < listings.length(); i++) {
                            JSONObject info = listings.getJSONObject(i);
                            // These values are not kept. However, getString throws when a key is
                            // missing, so an entry without start or end aborts the loop and the
                            // task returns "0".
                            info.getString("start");
                            info.getString("end");
                            String title = info.getString("title");
                            String startTimestamp = info.getString("start_timestamp");
                            String stopTimestamp = info.getString("stop_timestamp");
                            EpgListing epgListing = new EpgListing(title, startTimestamp, stopTimestamp);
                            ((ArrayList<EpgListing>) results).add(epgListing);
                        }
                    }
                    return "1";
                } catch (Exception ex) {
                    // ignored
                    return "0";
                }
            }
            case 2 -> {
                try {
                    JSONObject json = new JSONObject(AppUtils.requestWithFallback(((AppStore) owner).buildUrl("player_api.php"), (FormBody) listener));
                    if (json.has("epg_listings")) {
                        JSONArray listings = json.getJSONArray("epg_listings");
                        for (int i = 0; i < listings.length(); i++) {
                            JSONObject info = listings.getJSONObject(i);
                            // As with the guide fetch, a missing id throws and fails the whole
                            // fetch, even though the value is not stored.
                            info.getString("id");
                            String start = info.getString("start");
                            String end = info.getString("end");
                            String title = info.getString("title");
                            String startTimestamp = info.getString("start_timestamp");
                            String stopTimestamp = info.getString("stop_timestamp");
                            int hasArchive = info.getInt("has_archive");
                            // Only programmes with has_archive equal to 1 become CatchUpItems; all
                            // others are skipped.
                            if (info.getInt("has_archive") == 1) {
                                CatchUpItem catchUpItem = new CatchUpItem(start, end, title, startTimestamp, stopTimestamp, hasArchive);
                                ((ArrayList<CatchUpItem>) results).add(catchUpItem);
                            }
                        }
                    }
                    return "1";
                } catch (Exception ex) {
                    // ignored
                    return "0";
                }
            }
            default -> {
                String body;
                try {
                    // Network errors are caught separately from parse errors, so the user sees a
                    // different message for each.
                    body = postRedeemCode();
                } catch (Exception ex) {
                    results = "Could not reach the server. Check your connection and try again.";
                    return "0";
                }
                try {
                    JSONObject root = new JSONObject(body);
                    // Without user_info the server's error text is preferred, then its status. For
                    // example, {"status":"used"} gives "That code could not be redeemed (used)."
                    if (!root.has("user_info")) {
                        String status = root.optString("status", "");
                        String error = root.optString("error", "");
                        results = !error.isEmpty() ? error
                                : (status.isEmpty() ? "That code could not be redeemed."
                                : "That code could not be redeemed (" + status + ").");
                        return "0";
                    }
                    JSONObject user = root.getJSONObject("user_info");
                    JSONObject serverInfo = root.optJSONObject("server_info");
                    String username = user.optString("username", "");
                    String password = user.optString("password", "");
                    // optString defaults to "", so missing or empty credentials are both caught
                    // here.
                    if (username.isEmpty() || password.isEmpty()) {
                        results = "The server did not return a usable account for that code.";
                        return "0";
                    }
                    // A null server_info or a missing url yields "", which is treated as a
                    // failure.
                    String server = buildServerUrl(serverInfo);
                    if (server.isEmpty()) {
                        results = "The server did not return an address for that code.";
                        return "0";
                    }
                    // This flag is carried in RedeemedAccount and later picks live format 2
                    // instead of 1.
                    boolean useXui = serverInfo != null && serverInfo.optBoolean("p2p", false);
                    // Storing the account here is what onPostExecute checks to detect success.
                    listener = new RedeemedAccount(username, password, server, useXui);
                    return "1";
                } catch (Exception ex) {
                    results = "The server sent a response the app could not read.";
                    return "0";
                }
            }
        }
    }

    @Override
    public final void onPostExecute(Object output) {
        String result = (String) output;
        switch (mode) {
            case 0 -> ((SearchCallback) listener).onResult(result, (ArrayList) results);

            // The listener gets the list even when the fetch failed; the "1"/"0" code is not
            // passed on.
            case 1 -> ((EpgListener) source).onEnd((ArrayList<EpgListing>) results);

            case 2 -> {
                DownloadListener source2 = (DownloadListener) source;
                ArrayList<CatchUpItem> entries = (ArrayList<CatchUpItem>) results;
                CatchUpEpgActivity host = (CatchUpEpgActivity) source2.activity;
                // When the activity is finishing, nothing is touched, not even the dialog.
                if (!host.isFinishing()) {
                    host.progressDialog.dismiss();
                    if (!entries.isEmpty()) {
                        // The host list is replaced, not appended to, so a repeated fetch does not
                        // duplicate programmes.
                        if (!host.epgList.isEmpty()) {
                            host.epgList.clear();
                        }
                        host.epgList.addAll(entries);
                        new ActivityLoadTask(host, 1).execute();
                    } else {
                        // Reached both on failure and when no programme had an archive.
                        host.setEmpty(false);
                    }
                }
            }

            default -> {
                LoginResultCallback host = (LoginResultCallback) owner;
                RedeemedAccount creds = (RedeemedAccount) listener;
                String msg = (String) results;
                SignInActivity activity = host.activity;
                // When the activity is finishing the task returns early, so no toast is shown and
                // no login starts.
                if (activity.isFinishing()) return;

                // Failure restores the code-login UI and shows the server's message, or the
                // generic resource when the message is empty.
                if (!result.equals("1") || creds == null) {
                    activity.progressDialog.dismiss();
                    activity.updateCodeLoginState(true);
                    Toasty.makeText(activity, (msg == null || msg.isEmpty()) ? activity.getString(R.string.err_login_not_incorrect) : msg, 0);
                    return;
                }

                String credName = creds.username;
                String tempDns = creds.serverUrl;
                String username = credName;
                String password = creds.password;
                String credSerial = username;
                // The username also serves as the serial, and every redeemed account is tagged
                // "xui".
                UserCredentials userCredentials = new UserCredentials("", credSerial, username, password, tempDns, "xui");
                // The id returned by addUser becomes the stored user_id.
                String userId = activity.helper.addUser(userCredentials);
                SharedPreferences.Editor editor1 = (SharedPreferences.Editor) activity.prefs.editor;
                editor1.putString("user_id", userId);
                editor1.apply();

                SharedPreferences.Editor editor2 = (SharedPreferences.Editor) activity.prefs.editor;
                editor2.putString("any_name", credName);
                editor2.apply();

                // 2 when server_info reported p2p, otherwise 1.
                activity.prefs.setLiveFormat(creds.p2p ? 2 : 1);

                // Continues with a mode 0 login against the redeemed server. RedeemLoginCallback
                // carries the account so the outcome can be handled there.
                new SeriesDetailsTask(new RedeemLoginCallback(1, activity, creds), tempDns, AppUtils.buildLoginForm(credName, password)).execute();
            }
        }
    }

    /** Builds the server base URL from server_info, adding the protocol and port when they are missing. */
    public static String buildServerUrl(JSONObject serverInfo) {
        // An empty return makes the redeem fail with the "no address" message.
        if (serverInfo == null) return "";
        String url = serverInfo.optString("url", "").trim();
        if (url.isEmpty()) return "";

        String protocol = serverInfo.optString("server_protocol", "http").trim();
        // A present but blank server_protocol also falls back to http.
        if (protocol.isEmpty()) protocol = "http";
        boolean https = "https".equalsIgnoreCase(protocol);

        // The scheme is added only when none is present; an existing scheme is kept even if it
        // differs from server_protocol.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = protocol + "://" + url;
        }

        // The authority is the host[:port] part between "://" and the first following slash, or
        // the end of the string.
        int hostStart = url.indexOf("://") + 3;
        int slash = url.indexOf('/', hostStart);
        String authority = slash < 0 ? url.substring(hostStart) : url.substring(hostStart, slash);
        if (!authority.contains(":")) {
            String port = serverInfo.optString(https ? "https_port" : "port", "").trim();
            if (!port.isEmpty() && !"0".equals(port)) {
                url = url.substring(0, hostStart) + authority + ":" + port + (slash >= 0 ? url.substring(slash) : "");
            }
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    // Posts the code as a form and returns the response body, or "" when there is none.
    public String postRedeemCode() throws IOException {
        // The shared client is reconfigured: automatic retry is turned off so a failed POST is not
        // resent, and each timeout is set to 30 seconds.
        OkHttpClient.Builder builder = AppUtils.createHttpClient().newBuilder();
        builder.retryOnConnectionFailure(false);
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, unit);
        builder.readTimeout(30L, unit);
        builder.writeTimeout(30L, unit);
        OkHttpClient client = builder.build();
        FormBody values2 = new FormBody.Builder().add("code", (String) source).build();
        Request.Builder requestBuilder = new Request.Builder();
        // The endpoint comes from the stored redeem_url preference, with a built-in default when
        // it is unset.
        requestBuilder.url(((LoginResultCallback) owner).activity.getSharedPreferences("APPLICATION_ID_sp_lantevik", Context.MODE_PRIVATE).getString("redeem_url", "https://portal.example/redeem"));
        requestBuilder.method("POST", values2);
        Request request = requestBuilder.build();
        // try-with-resources closes the response. The body is returned whatever the HTTP status,
        // so error pages reach the JSON parse, while IOException propagates to the
        // connection-error message.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            return body != null ? body.string() : "";
        }
    }
}
