/*
 * Holds UTF-8 as a shared Charset constant.
 */
package mb;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets. */
public final class a_2 {
    public static final Charset b = StandardCharsets.UTF_8;
}
