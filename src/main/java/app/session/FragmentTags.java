/*
 * Static helpers: inflate uses parent only for its context and inflates into root with the given
 * attach flag. buildTag starts a StringBuilder and concat appends to that same builder, so
 * buildTag(3, "f", ":") followed by concat(b, "7", "") returns "f3:7" and leaves b holding it.
 */
package app.session;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view and tag helpers; also the base of the app's key/value pair.
 */
public class FragmentTags {

    public FragmentTags(int kind) {
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static StringBuilder buildTag(int id, String prefix, String separator) {
        return new StringBuilder(prefix).append(id).append(separator);
    }

    public static String concat(StringBuilder base, String id, String suffix) {
        return base.append(id).append(suffix).toString();
    }
}
