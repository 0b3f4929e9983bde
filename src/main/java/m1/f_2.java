/*
 * Static helpers that box an int array into a list, fetch the AudioManager system service from a
 * Context, and check that a header name is non-empty printable ASCII.
 */
package m1;

import android.content.Context;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/** Small static helpers. */
public final class f_2 {
    /**
     * Returns a new mutable list in array order; an empty array gives an empty list.
     */
    public static List<Integer> d(int[] values) {
        List<Integer> out = new ArrayList<>();
        for (int v : values) out.add(v);
        return out;
    }

    public static AudioManager y(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void H(String name) {
        if (name.isEmpty()) throw new IllegalArgumentException("name is empty");
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // Rejects control characters, space (32) and anything from DEL (127) up; e.g. "X-Id"
            // passes, while "X Id" fails with char 32 at index 1.
            if (c <= '\u0020' || c >= '\u007f') {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " at " + i + " in header name: " + name);
            }
        }
    }

    public static AudioManager b;
}
