/*
 * Two static helpers: wrapping a nullable value in a list and loading a drawable through
 * AppCompat.
 */
package ld;

import java.util.Collections;
import java.util.List;

/** Collection helpers. */
public class g_2 {
    public static List<Object> R(Object value) {
        // Null gives an empty list; anything else gives an immutable one-element list.
        return value == null ? Collections.emptyList() : Collections.singletonList(value);
    }

    public static android.graphics.drawable.Drawable E(android.content.Context context, int resId) {
        // AppCompatResources can inflate vector drawables on older Android versions as well.
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
    }
}
