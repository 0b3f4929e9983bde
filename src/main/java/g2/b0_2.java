/*
 * Static RTSP helpers: patterns for request and status lines, and a method table whose index
 * serves as the method code. It also parses method lists, Session headers, URI user info and
 * authentication headers. a maps a name to its code and g maps a code back, both through the same
 * table.
 */
package g2;

import android.net.Uri;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class b0_2 {
    public static final Pattern a = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final Pattern b = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final String h = "\r\n";
    public static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
            "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    public static int a(String method) {
        // An unknown name gives -1; for example, "OPTIONS" gives 4.
        return Arrays.asList(METHODS).indexOf(method);
    }

    public static List b(String header) {
        List<Integer> methods = new ArrayList<>();
        if (header != null) {
            // A null header yields an empty list. Items are split on a comma and an optional
            // space, so "OPTIONS, PLAY" gives [4, 6].
            for (String method : header.split(",\\s?")) {
                methods.add(a(method.trim()));
            }
        }
        return methods;
    }

    public static a3.d_2 c(String header) {
        String[] parts = header.split(";");
        // Without a timeout parameter, the session timeout stays at 60000 ms.
        long timeout = 60000L;
        for (int index = 1; index < parts.length; index++) {
            String part = parts[index].trim();
            if (part.startsWith("timeout=")) {
                // Seconds become milliseconds: "abc;timeout=30" gives the id abc and 30000.
                timeout = Long.parseLong(part.substring(8)) * 1000L;
            }
        }
        return new a3.d_2(parts[0].trim(), timeout);
    }

    public static a0_2 d(Uri uri) {
        String info = uri.getUserInfo();
        // User info without a colon has no password part, so no credentials are returned.
        if (info == null || !info.contains(":")) {
            return null;
        }
        int colon = info.indexOf(':');
        return new a0_2(info.substring(0, colon), info.substring(colon + 1));
    }

    public static Auth e(String header) {
        // Scheme 2 for a header starting with Digest, and 1 for any other header.
        return new Auth(header.startsWith("Digest") ? 2 : 1, header);
    }

    public static String g(int method) {
        // The code must be 0–12; any other value, including -1 from a, throws
        // ArrayIndexOutOfBoundsException.
        return METHODS[method];
    }

    public static class Auth {
        public final int a;
        public final String b;

        public Auth(int scheme, String header) {
            this.a = scheme;
            this.b = header;
        }
    }
}
