/*
 * Reads colours from the current theme; colorTitleSub returns the theme's secondary text colour.
 */
package androidx.nemosofts.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/** Colours taken from the current theme. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static int colorTitleSub(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary});
        // Falls back to gray when the theme does not resolve the attribute, and recycles the
        // array, which TypedArray requires after use.
        int color = array.getColor(0, Color.GRAY);
        array.recycle();
        return color;
    }
}
