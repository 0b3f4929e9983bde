package io.ktor.network.sockets;

/** String helpers. */
public final class b_2 {

    public static String n(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
