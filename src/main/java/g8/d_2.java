/*
 * Exposes an i context and takes a result through resumeWith.
 */
package g8;

public interface d_2 {
    i getContext();

    void resumeWith(Object result);
}
