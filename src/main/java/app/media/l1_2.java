/*
 * A one-method interface that maps one Object to another through apply_2.
 */
package app.media;

public interface l1_2 {
    Object apply_2(Object value);
}
