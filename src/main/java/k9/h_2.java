package k9;

/** A value parameter. */
public class h_2 {
}
