package ed;

/** An open connection. */
public class o_2 {
}
