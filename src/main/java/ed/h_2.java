package ed;

/** Finds a connection for an exchange. */
public interface h_2 {
    o_2 f();

    q_2 k();
}
