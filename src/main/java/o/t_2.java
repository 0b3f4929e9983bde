/*
 * Lazily created shared instance whose Resources helper loads drawables through
 * AppCompatResources.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Drawable manager; a() is the shared one. */
public final class t_2 {
    private static t_2 instance;
    public final Resources a = new Resources();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized t_2 a() {
        if (instance == null) instance = new t_2();
        return instance;
    }

    /** Loads drawables. */
    public static final class Resources {
        public Drawable g(Context context, int resId, boolean failIfNotKnown) {
            return AppCompatResources.getDrawable(context, resId);
        }
    }
}
