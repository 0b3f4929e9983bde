/*
 * An interface with no methods; k_2 implements it.
 */
package app.media;

public interface l_2 {
}
