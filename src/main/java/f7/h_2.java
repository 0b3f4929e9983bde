/*
 * Wraps a single j7.g_2 value, kept in the final field a.
 */
package f7;

public class h_2 {
    public final j7.g_2 a;

    public h_2(j7.g_2 player) {
        this.a = player;
    }
}
