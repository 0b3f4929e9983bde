/*
 * Holds one mutable, untyped field, a.
 */
package c4;

public class u_2 {
    public Object a;
}
