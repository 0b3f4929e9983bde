package i5;

/** Supplies a value. */
public interface b_2 {
    Object get();
}
