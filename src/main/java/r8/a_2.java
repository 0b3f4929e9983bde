/*
 * Function of no arguments that returns an Object.
 */
package r8;

public interface a_2 {
    Object invoke();
}
