package io.ktor.network.sockets;

import app.session.AppStore;

/** String and stored-date helpers. */
public final class b_2 {

    public static String n(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static Boolean g(AppStore store, String key) {
        return store.getPrefValue(key).isEmpty();
    }

    public static String m(AppStore store, String key, StringBuilder label) {
        return label.append(' ').append(store.getPrefValue(key)).toString();
    }

    public static String i(int value, String prefix) {
        return prefix + value;
    }

    /** The element index places from the end: h(1, list) is the last one. */
    public static Object h(int index, java.util.List list) {
        return list.get(list.size() - index);
    }

    public static void s(int value, String message, String tag) {
        android.util.Log.w(tag, message + value);
    }
}
