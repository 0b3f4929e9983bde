/*
 * A one-method interface whose run returns an r6.a0_2.
 */
package app.media;

public interface f_2 {
    r6.a0_2 run();
}
