/*
 * Joins items with separator a; the one-argument constructor sets b to 0.
 */
package e4;

public class h0_2 {
    public final String a;
    public final int b;

    public h0_2(String separator) {
        this(separator, 0);
    }

    public h0_2(String name, int kind) {
        this.a = name;
        this.b = kind;
    }

    public String d(Iterable parts) {
        StringBuilder out = new StringBuilder();
        String separator = "";
        for (Object part : parts) {
            out.append(separator).append(part);
            // Set after the first append, so with a = ", " the parts 1, 2, 3 give "1, 2, 3", and
            // no parts give "".
            separator = this.a;
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "<" + this.a + ">";
    }
}
