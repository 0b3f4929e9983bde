/*
 * Maps mime types and codec strings to track types. i classifies a mime type. j and b scan a
 * comma-separated codecs string, turn each codec into a mime type through a prefix table, and
 * return the first video or audio mime type found.
 */
package l1;

import java.util.Locale;

/** Mime type helpers. */
public final class p0_2 {
    public static String p(String mimeType) {
        // Null stays null, and " Video/AVC " becomes "video/avc"; Locale.US avoids locale-specific
        // case rules.
        return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.US);
    }

    public static int i(String mimeType) {
        // Returns -1 for null or unknown types, 1 for audio, 2 for video, 3 for text (any text/
        // type or application/x-subrip) and 4 for image.
        if (mimeType == null) {
            return -1;
        }
        if (mimeType.startsWith("audio/")) {
            return 1;
        }
        if (mimeType.startsWith("video/")) {
            return 2;
        }
        if (mimeType.startsWith("text/") || mimeType.equals("application/x-subrip")) {
            return 3;
        }
        return mimeType.startsWith("image/") ? 4 : -1;
    }

    public static String j(String codecs) {
        return firstOfType(codecs, 2);
    }

    public static String b(String codecs) {
        return firstOfType(codecs, 1);
    }

    private static String firstOfType(String codecs, int trackType) {
        if (codecs == null) {
            return null;
        }
        // Each entry is trimmed and lowercased. For "avc1.64001F, mp4a.40.2", j returns video/avc
        // and b returns audio/mp4a-latm. An empty string splits into one empty entry, which maps
        // to null, so the result is null.
        for (String codec : codecs.trim().split(",")) {
            String mimeType = codecMimeType(codec.trim().toLowerCase(Locale.ROOT));
            if (i(mimeType) == trackType) {
                return mimeType;
            }
        }
        return null;
    }

    /**
     * Unknown prefixes give null, which i maps to -1, so firstOfType skips them.
     */
    private static String codecMimeType(String codec) {
        if (codec.startsWith("avc")) {
            return "video/avc";
        }
        if (codec.startsWith("hev") || codec.startsWith("hvc")) {
            return "video/hevc";
        }
        if (codec.startsWith("vp9") || codec.startsWith("vp09")) {
            return "video/x-vnd.on2.vp9";
        }
        if (codec.startsWith("av01")) {
            return "video/av01";
        }
        if (codec.startsWith("mp4a")) {
            return "audio/mp4a-latm";
        }
        // ac-3 and ec-3 share this branch and are told apart inside it.
        if (codec.startsWith("ac-3") || codec.startsWith("ec-3")) {
            return codec.startsWith("ac-3") ? "audio/ac3" : "audio/eac3";
        }
        return codec.startsWith("opus") ? "audio/opus" : null;
    }
}
