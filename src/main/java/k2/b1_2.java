package k2;

/** Told when an upstream format changed. */
public interface b1_2 {
    void L();
}
