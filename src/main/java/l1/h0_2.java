/*
 * Immutable copy of the seven fields of a g0_2 builder, taken at construction, so later changes to
 * the builder do not reach it. The seven string constants "0" to "6" are not read here.
 */
package l1;

import android.net.Uri;

/** Subtitle configuration: uri, mime type, strings and flags; built from g0_2. */
public class h0_2 {
    public static final String h = "0";
    public static final String i = "1";
    public static final String j = "2";
    public static final String k = "3";
    public static final String l = "4";
    public static final String m = "5";
    public static final String n = "6";
    public final Uri a;
    public final String b;
    public final String c;
    public final int d;
    public final int e;
    public final String f;
    public final String g;

    public h0_2(g0_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e = builder.e;
        f = builder.f;
        g = builder.g;
    }
}
