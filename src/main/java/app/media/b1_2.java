/*
 * An interface with one method, d, that takes a u_2.
 */
package app.media;

public interface b1_2 {
    void d(u_2 request);
}
