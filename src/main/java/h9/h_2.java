package h9;

/** A delegate. */
public class h_2 {
}
