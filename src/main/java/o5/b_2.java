/*
 * Supplies an object through its single method, l.
 */
package o5;

public interface b_2 {
    Object l();
}
