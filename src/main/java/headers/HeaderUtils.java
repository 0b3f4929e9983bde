/*
 * Checks header names and values character by character, and appends name/value pairs to a flat
 * list.
 */
package headers;

import java.util.List;

/** Checks and adds HTTP header names and values. */
public final class HeaderUtils {

    public static void checkName(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Names must use printable ASCII other than space: only 0x21–0x7E pass, and an empty
            // name throws before the loop.
            if (c <= ' ' || c >= 127) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in header name: " + name);
            }
        }
    }

    public static void checkValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Values allow tab and printable ASCII including space; a '\n' at index 3 throws with
            // "at 3" in the message.
            if (c != '\t' && (c < ' ' || c >= 127)) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in " + name + " value");
            }
        }
    }

    /**
     * Names and values alternate in one list. The value is trimmed, and checking is left to
     * checkName and checkValue.
     */
    public static void addHeader(List<String> headers, String name, String value) {
        headers.add(name);
        headers.add(value.trim());
    }
}
