package o1;

/** Listener event receiver. */
public interface o_2 {
    void g(Object listener, l1.p_2 flags);
}
