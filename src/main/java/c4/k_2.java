/*
 * Subclass of l_2 that adds one untyped field, b.
 */
package c4;

public class k_2 extends l_2 {
    public Object b;
}
