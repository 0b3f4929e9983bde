/*
 * Shared instance i with one mutable int field a that starts at 1.
 */
package l1;

public class e_2 {
    public static final e_2 i = new e_2();
    public int a = 1;
}
