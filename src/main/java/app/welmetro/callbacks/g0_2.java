package app.welmetro.callbacks;

import java.util.Locale;

/** Display locale lookup for API 24 and up. */
public final class g0_2 {
    public static void m() {
    }

    public static Locale n() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }
}
