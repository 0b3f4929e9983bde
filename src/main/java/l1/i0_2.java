/*
 * Empty class with no state or behaviour of its own.
 */
package l1;

public class i0_2 {
}
