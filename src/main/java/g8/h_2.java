/*
 * A marker interface used as the lookup key type for i.
 */
package g8;

public interface h_2 {
}
