/*
 * Extracts the eleven-character video id from a YouTube link and returns an empty string when no
 * id is found.
 */
package androidx.nemosofts.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** YouTube link parsing. */
public final class YouTubeUtils {

    private static final Pattern VIDEO_ID = Pattern.compile("(?:v=|youtu\\.be/|/embed/|/shorts/|/v/)([A-Za-z0-9_-]{11})");

    private YouTubeUtils() {
    }

    public static String getVideoId(String url) {
        Matcher matcher = VIDEO_ID.matcher(url);
        // find stops at the first match, so the id after the earliest of v=, youtu.be/, /embed/,
        // /shorts/ or /v/ wins. Fewer than eleven allowed characters after that marker means no
        // match.
        return matcher.find() ? matcher.group(1) : "";
    }
}
