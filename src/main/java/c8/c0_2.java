package c8;

/** The unit value. */
public final class c0_2 {
}
