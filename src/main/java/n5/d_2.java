/*
 * Single function from one object to another; f_2.f runs one inside a transaction.
 */
package n5;

public interface d_2 {
    Object apply_2(Object input);
}
