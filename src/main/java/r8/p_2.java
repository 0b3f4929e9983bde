/*
 * Function of two Object arguments that returns an Object.
 */
package r8;

public interface p_2 {
    Object invoke(Object first, Object second);
}
