/*
 * Holder of a single mutable object field q.
 */
package l2;

public class h_2 {
    public Object q;
}
