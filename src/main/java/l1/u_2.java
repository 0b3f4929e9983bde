/*
 * Immutable pair of language a and text b, plus two string constants, "0" and "1".
 */
package l1;

/** Label: language a, text b. */
public class u_2 {
    public static final String c = "0";
    public static final String d = "1";
    public final String a;
    public final String b;

    public u_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
