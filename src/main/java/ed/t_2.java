package ed;

/** One way to connect. */
public interface t_2 {
    boolean c();

    s_2 f();

    s_2 g();

    o_2 e();
}
