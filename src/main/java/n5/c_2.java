/*
 * Supplies one long value through its only method, P.
 */
package n5;

public interface c_2 {
    long P();
}
