package o;

/** Supplies a value. */
public interface f3_2 {
    Object get();
}
