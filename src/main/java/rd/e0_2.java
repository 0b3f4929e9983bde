package rd;

/** A two-way stream: b() reads, d() writes. */
public interface e0_2 {
    f0_2 b();

    d0 d();

    void cancel();
}
