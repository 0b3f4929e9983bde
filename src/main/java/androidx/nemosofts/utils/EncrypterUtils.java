/*
 * Encodes text as UTF-8 Base64 and decodes it back; decoding never throws for null or malformed
 * input.
 */
package androidx.nemosofts.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 text encoding, as the panel sends EPG titles. */
public final class EncrypterUtils {

    private EncrypterUtils() {
    }

    public static String toBase64(String text) {
        // NO_WRAP keeps long output on a single line.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeBase64(String text) {
        if (text == null) {
            return "";
        }
        // Malformed Base64 gives an empty string instead of an exception, and DEFAULT accepts
        // input that contains line breaks.
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
