/*
 * Quality constants as passed to g7.b_2.d, in declaration order.
 */
package f7;

public enum a_2 {
    UNKNOWN, SMALL, MEDIUM, LARGE, HD720, HD1080, HIGH_RES, DEFAULT
}
