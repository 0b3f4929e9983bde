/*
 * Declares no fields or methods, so instances carry no state.
 */
package h2;

public class g_2 {
}
