package g2;

/** The load info of a selected track. */
public class q_2 {
    public e_2 b;
}
