package k9;

/** A receiver parameter. */
public class c0_2 {
}
