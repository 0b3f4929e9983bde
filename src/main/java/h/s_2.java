/*
 * A callback with a single no-argument method a and no result.
 */
package h;

public interface s_2 {
    void a();
}
