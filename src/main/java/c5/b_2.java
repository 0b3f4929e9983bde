/*
 * Holds one name string, set once at construction.
 */
package c5;

public class b_2 {
    public final String a;

    public b_2(String name) {
        this.a = name;
    }
}
