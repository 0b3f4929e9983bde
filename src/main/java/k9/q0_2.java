package k9;

/** A type parameter. */
public class q0_2 {
}
