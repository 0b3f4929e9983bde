package m9;

/** A source of cached values. */
public class b_2 {
}
