/** Stand-in for an Xtream-codes IPTV panel (player_api.php, stream/archive URLs, activation-code redeem), served from stubs/panel/panel.json; also for the speed-test file host and an OpenVPN profile host. */
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

public final class PanelServer {

    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final JSONObject data;
    private final HttpServer server;

    private PanelServer(int port) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/panel/panel.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PanelServer start(int port) throws Exception {
        return new PanelServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Panel stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        TreeMap<String, String> params = new TreeMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String form : new String[]{query == null ? "" : query, body}) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = ex.getRequestURI().getPath();
        received.add(ex.getRequestMethod() + " " + path + " " + params);
        try {
            if (path.endsWith("/player_api.php")) {
                send(ex, 200, "application/json", playerApi(params).toString().replace("{panel}", url()).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                // Any path under /images/ gets the same blank 2x3 PNG in this stub, whereas a real
                // panel returns the picture the URL names.
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
                send(ex, 200, "image/png", png.toByteArray());
            } else if (path.equals("/speedtest.bin")) {
                send(ex, 200, "application/octet-stream", new byte[512 * 1024]);
            } else if (path.startsWith("/vpn/") && data.getJSONObject("vpn").has(path.substring(5))) {
                send(ex, 200, "application/x-openvpn-profile", data.getJSONObject("vpn").getString(path.substring(5)).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/redeem")) {
                send(ex, 200, "application/json", redeem(params.get("code")).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String[] parts = path.split("/");
                JSONObject user = parts.length > 4 ? user(parts[2], parts[3]) : null;
                boolean media = path.matches("/(live|movie|series|archive)/.*\\.\\w+");
                // Only the username and password segments of the path are checked. The stream id
                // and extension are ignored, and every media request gets the same file named by
                // the data's media entry, while a real panel serves the stream the id names.
                if (media && user != null) send(ex, 200, "video/mp4", Files.readAllBytes(Paths.get(data.getString("media"))));
                else send(ex, media ? 403 : 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject user(String name, String password) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("username").equals(name) && u.getString("password").equals(password)) return u;
        }
        return null;
    }

    private JSONObject account(JSONObject user) throws Exception {
        JSONObject info = new JSONObject(user.toString()).put("auth", 1);
        JSONObject serverInfo = new JSONObject(data.getJSONObject("server_info").toString())
                .put("url", "127.0.0.1").put("port", String.valueOf(server.getAddress().getPort()))
                .put("timestamp_now", System.currentTimeMillis() / 1000);
        return new JSONObject().put("user_info", info).put("server_info", serverInfo);
    }

    private JSONObject redeem(String code) throws Exception {
        String name = data.getJSONObject("codes").optString(code == null ? "" : code, "");
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equals(name)) return account(users.getJSONObject(i));
        }
        return new JSONObject().put("status", "invalid");
    }

    private Object playerApi(TreeMap<String, String> p) throws Exception {
        JSONObject user = user(p.getOrDefault("username", ""), p.getOrDefault("password", ""));
        if (user == null) return new JSONObject().put("user_info", new JSONObject().put("auth", 0));
        String action = p.getOrDefault("action", "");
        if (!user.getString("status").equals("Active") && action.endsWith("_categories")) return account(user);
        switch (action) {
            case "": return account(user);
            case "get_live_categories": return data.getJSONArray("live_categories");
            case "get_vod_categories": return data.getJSONArray("vod_categories");
            case "get_series_categories": return data.getJSONArray("series_categories");
            case "get_live_streams": return inCategory("live_streams", p.get("category_id"));
            case "get_vod_streams": return inCategory("vod_streams", p.get("category_id"));
            case "get_series": {
                JSONArray list = inCategory("series", p.get("category_id"));
                for (int i = 0; i < list.length(); i++) list.getJSONObject(i).remove("seasons");
                return list;
            }
            case "get_vod_info": return vodInfo(p.get("vod_id"));
            case "get_series_info": return seriesInfo(p.get("series_id"));
            case "get_short_epg": return epg(p.get("stream_id"), Integer.parseInt(p.getOrDefault("limit", "4")), false);
            case "get_simple_data_table": return epg(p.get("stream_id"), Integer.MAX_VALUE, true);
            default: return new JSONArray();
        }
    }

    private JSONArray inCategory(String key, String categoryId) throws Exception {
        JSONArray all = new JSONArray(data.getJSONArray(key).toString()), list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (categoryId == null || all.getJSONObject(i).getString("category_id").equals(categoryId)) list.put(all.getJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String key, String idKey, String id) throws Exception {
        JSONArray all = inCategory(key, null);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(idKey).equals(id)) return all.getJSONObject(i);
        }
        return null;
    }

    private Object vodInfo(String id) throws Exception {
        JSONObject movie = find("vod_streams", "stream_id", id);
        if (movie == null) return new JSONArray();
        JSONObject info = new JSONObject(data.getJSONObject("movie_info").optString(id, "{}"))
                .put("name", movie.getString("name")).put("movie_image", movie.getString("stream_icon"))
                .put("rating", movie.getString("rating")).put("rating_5based", movie.getString("rating_5based"));
        JSONObject movieData = new JSONObject().put("stream_id", id).put("name", movie.getString("name"))
                .put("container_extension", movie.getString("container_extension")).put("category_id", movie.getString("category_id"));
        return new JSONObject().put("info", info).put("movie_data", movieData);
    }

    private Object seriesInfo(String id) throws Exception {
        JSONObject series = find("series", "series_id", id);
        if (series == null) return new JSONArray();
        JSONObject seasons = (JSONObject) series.remove("seasons"), episodes = new JSONObject();
        JSONArray seasonList = new JSONArray();
        for (java.util.Iterator<String> keys = seasons.keys(); keys.hasNext(); ) {
            String season = keys.next();
            JSONArray list = seasons.getJSONArray(season);
            for (int i = 0; i < list.length(); i++) {
                JSONObject e = list.getJSONObject(i);
                JSONObject info = new JSONObject().put("plot", e.remove("plot")).put("duration", e.remove("duration"))
                        .put("movie_image", series.getString("cover")).put("rating", series.getString("rating"));
                e.put("season", season).put("episode_num", i + 1).put("info", info);
            }
            episodes.put(season, list);
            seasonList.put(new JSONObject().put("season_number", season).put("name", "Season " + season).put("episode_count", list.length()));
        }
        return new JSONObject().put("seasons", seasonList).put("info", series).put("episodes", episodes);
    }

    private JSONObject epg(String streamId, int limit, boolean table) throws Exception {
        JSONArray programmes = data.getJSONObject("epg").optJSONArray(streamId == null ? "" : streamId), listings = new JSONArray();
        JSONObject channel = find("live_streams", "stream_id", streamId == null ? "" : streamId);
        // Programme times are rebuilt on every call as minute offsets from the start of the
        // current UTC hour, so the guide always sits around the present instead of coming from
        // real broadcast data.
        long now = System.currentTimeMillis() / 1000, hour = now - now % 3600;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone(data.getJSONObject("server_info").getString("timezone")));
        Base64.Encoder b64 = Base64.getEncoder();
        for (int i = 0; programmes != null && i < programmes.length() && listings.length() < limit; i++) {
            JSONObject prog = programmes.getJSONObject(i);
            long start = hour + prog.getLong("from_min") * 60, stop = start + prog.getLong("minutes") * 60;
            if (!table && stop <= now) continue;
            JSONObject item = new JSONObject().put("id", streamId + i).put("epg_id", channel.getString("epg_channel_id"))
                    .put("title", b64.encodeToString(prog.getString("title").getBytes(StandardCharsets.UTF_8)))
                    .put("lang", "en").put("description", "").put("channel_id", channel.getString("epg_channel_id"))
                    .put("start", format.format(new Date(start * 1000))).put("end", format.format(new Date(stop * 1000)))
                    .put("start_timestamp", String.valueOf(start)).put("stop_timestamp", String.valueOf(stop));
            if (table) {
                item.put("now_playing", start <= now && now < stop ? 1 : 0)
                        .put("has_archive", stop <= now && channel.getString("tv_archive").equals("1") ? 1 : 0);
            }
            listings.put(item);
        }
        return new JSONObject().put("epg_listings", listings);
    }
}
