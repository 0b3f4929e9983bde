/*
 * Holds a single untyped reference in field b and has no behaviour.
 */
package u1;

public class e0_2 {
    public Object b;
}
