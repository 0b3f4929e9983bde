package cd;

/** An exchange; t is its connection. */
public class e_2 {
    public Object t;
}
