/*
 * Turns raw strings and numbers into display text: epoch strings into clock times or patterned
 * dates, colon-separated durations into short hour and minute text, video heights into resolution
 * labels, frame rates into fps text and URLs into MIME types. The two date methods share toMillis
 * and return an empty string whenever parsing or formatting throws, while the other methods have
 * no catch.
 */
package androidx.nemosofts.utils;

import android.webkit.MimeTypeMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Text formats for dates, times, durations and media details. */
public final class FormatUtils {

    private FormatUtils() {
    }

    /**
     * Ten or fewer characters after trimming are taken as seconds and multiplied by 1000, so
     * '1000000000' becomes 1000000000000 ms, while a 13-digit value is used as milliseconds
     * unchanged. A non-numeric string throws NumberFormatException, which both callers catch.
     */
    private static long toMillis(String epoch) {
        long value = Long.parseLong(epoch.trim());
        return epoch.trim().length() <= 10 ? value * 1000 : value;
    }

    public static String getTimestamp(String epoch, boolean is24Hour) {
        try {
            // is24Hour picks 'HH:mm' (for example 14:05) or 'hh:mm a' (02:05 with an AM/PM
            // marker), using the device's default locale.
            return new SimpleDateFormat(is24Hour ? "HH:mm" : "hh:mm a", Locale.getDefault()).format(new Date(toMillis(epoch)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String convertIntToDate(String epoch, String pattern) {
        try {
            // A malformed pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, and the catch turns that into an empty string as well.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(epoch)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Folds the parts in base 60, so '1:02:03' gives (1*60+2)*60+3 = 3723 seconds and '1h 2m'.
     * '2:30' gives '2m' because leftover seconds are dropped once there are minutes, and '45'
     * gives '45s'. An empty or non-numeric part throws NumberFormatException to the caller.
     */
    public static String formatTimeDuration(String duration) {
        String[] parts = duration.trim().split(":");
        int seconds = 0;
        for (String part : parts) {
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        if (hours > 0) {
            return hours + "h " + minutes + "m";
        }
        return minutes > 0 ? minutes + "m" : seconds + "s";
    }

    public static String formatVideoResolution(int height) {
        // Checks run from the highest threshold down, so 1080 gives 'Full HD (1080p)', 1000 gives
        // 'HD (1000p)' and 480 gives 'SD (480p)'. Zero or a negative height gives 'Unknown
        // resolution'.
        if (height >= 2160) return "4K (" + height + "p)";
        if (height >= 1440) return "2K (" + height + "p)";
        if (height >= 1080) return "Full HD (" + height + "p)";
        if (height >= 720) return "HD (" + height + "p)";
        if (height > 0) return "SD (" + height + "p)";
        return "Unknown resolution";
    }

    public static String formatFrameRate(float frameRate) {
        // Locale.US keeps a dot as the decimal separator on any device. 29.97 gives '29.97 fps',
        // and zero or a negative rate gives 'N/A'.
        return frameRate > 0 ? String.format(Locale.US, "%.2f fps", frameRate) : "N/A";
    }

    public static String getMimeType(String url) {
        // Everything from the first '?' on is cut off and the rest is lowercased, so a path ending
        // in '.M3U8' followed by a query still maps to the HLS type.
        String path = url.split("\\?")[0].toLowerCase(Locale.US);
        if (path.endsWith(".m3u8")) return "application/x-mpegURL";
        if (path.endsWith(".mpd")) return "application/dash+xml";
        if (path.endsWith(".ts")) return "video/mp2t";
        // Other extensions go through Android's MimeTypeMap, and video/mp4 is assumed when it
        // knows no type for the extension.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
        return type != null ? type : "video/mp4";
    }
}
