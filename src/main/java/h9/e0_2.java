package h9;

/** A package fragment. */
public class e0_2 {
}
