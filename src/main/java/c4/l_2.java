/*
 * Empty class that k_2 extends.
 */
package c4;

public class l_2 {
}
