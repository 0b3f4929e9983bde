/*
 * Holds a single untyped reference in field a and has no behaviour.
 */
package u1;

public class v0_2 {
    public Object a;
}
