package h9;

/** A declaration that can be copied. */
public interface l0_2 {
}
