/*
 * Turns the given enum constant into its zero-based declaration index.
 */
package q5;

public final class a_2 {
    public static int a(c5.c_2 priority) {
        return priority.ordinal();
    }
}
