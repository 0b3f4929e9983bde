package h9;

/** A receiver parameter. */
public interface j_2 {
}
