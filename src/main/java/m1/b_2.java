package m1;

/** Listener task: a holds the player, c its state. */
public class b_2 {
    public u1.s_2 a;
    public State c;

    /** Play-when-ready state. */
    public static class State {
        public boolean q;
    }
}
