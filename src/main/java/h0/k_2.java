/*
 * Loads a font resource through ResourcesCompat and derives the requested style from it. It
 * returns null when the font cannot be found.
 */
package h0;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Font loading. */
public final class k_2 {
    public static final ThreadLocal a = new ThreadLocal();

    public static Typeface b(Context context, int resId, TypedValue value, int style, k7.e0_2 callback, boolean isXmlRequest) {
        Typeface typeface = ResourcesCompat.getFont(context, resId);
        // Typeface.create applies a style such as Typeface.BOLD to the loaded family.
        return typeface == null ? null : Typeface.create(typeface, style);
    }
}
