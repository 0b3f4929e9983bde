/*
 * Empty class with no state or behaviour of its own.
 */
package k2;

public class d0 {
}
