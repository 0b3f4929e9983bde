package b8;

/** Supplies a value. */
public interface a_2 {
    Object get();
}
