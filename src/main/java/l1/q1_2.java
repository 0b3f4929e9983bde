/*
 * Single shared instance b of a class that has no state.
 */
package l1;

public class q1_2 {
    public static final q1_2 b = new q1_2();
}
