package u1;

/** Component listener of the player q. */
public class s_2 {
    public w_2 q;
}
