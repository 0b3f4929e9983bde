/*
 * Consumer of one object; b_2 passes its stored value to each of these.
 */
package o1;

public interface i {
    void accept(Object value);
}
