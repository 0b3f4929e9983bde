package app.welmetro.callbacks;

import java.util.Locale;

/** Display locale lookup for API 24 and up. */
public final class LocaleCompat {
    public static void m() {
    }

    public static Locale getDisplayLocale() {
        return Locale.getDefault(Locale.Category.DISPLAY);
    }
}
