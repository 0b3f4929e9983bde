/*
 * Immutable pair of a string and a list.
 */
package j5;

import java.util.List;

public class e_2 {
    public final String a;
    public final List b;

    public e_2(String a, List b) {
        this.a = a;
        this.b = b;
    }
}
