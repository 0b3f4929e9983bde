/*
 * Builds playback URLs by appending a type segment, the user, the password, an id and an extension
 * to the server text, with '/' between them. Live links leave out the 'live/' segment when isXui
 * is true, while movie and episode links always add 'movie/' or 'series/'.
 */
package androidx.nemosofts.utils;

/** Stream URLs of an Xtream-codes panel; server ends with "/". */
public final class PlayerAPI {

    private PlayerAPI() {
    }

    private static String extension(String ext) {
        // Adds the leading dot only when it is missing, so 'ts' and '.ts' both end the URL with
        // '.ts'.
        return ext.startsWith(".") ? ext : "." + ext;
    }

    public static String getLiveURL(boolean isXui, String server, String user, String password, String streamId, String ext) {
        return server + (isXui ? "" : "live/") + user + "/" + password + "/" + streamId + extension(ext);
    }

    public static String getMovieURL(String server, String user, String password, String streamId, String ext) {
        return server + "movie/" + user + "/" + password + "/" + streamId + extension(ext);
    }

    public static String getEpisodeURL(String server, String user, String password, String episodeId, String ext) {
        return server + "series/" + user + "/" + password + "/" + episodeId + extension(ext);
    }
}
