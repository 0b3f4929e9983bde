/*
 * Callbacks that each take a player plus a quality, rate, video id, error or state.
 */
package g7;

public interface b_2 {
    void d(Object player, f7.a_2 quality);

    void b(Object player, f7.b_2 rate);

    void g(Object player, String videoId);

    void c(Object player, f7.c_2 error);

    void h(Object player, f7.d_2 state);
}
