package k9;

/** A constructor. */
public class f_2 {
}
