package k9;

/** A package fragment. */
public class a0_2 {
}
