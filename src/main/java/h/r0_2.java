package h;

/** Twilight state. */
public final class r0_2 {
}
