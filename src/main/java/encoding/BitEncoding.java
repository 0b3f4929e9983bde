package encoding;

import java.nio.charset.StandardCharsets;

/** Turns the strings of a metadata annotation back into bytes. */
public final class BitEncoding {

    public static byte[] decodeBytes(String[] data) {
        StringBuilder joined = new StringBuilder();
        for (String part : data) {
            joined.append(part);
        }
        return joined.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
