/*
 * An i element that also reports its own h_2 key.
 */
package g8;

public interface g_2 extends i {
    h_2 getKey();
}
