/*
 * Enum of three constants, declared in the order DEFAULT, VERY_LOW, HIGHEST.
 */
package c5;

public enum c_2 {
    DEFAULT, VERY_LOW, HIGHEST
}
