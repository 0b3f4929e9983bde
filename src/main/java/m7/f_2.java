package m7;

/** A request. */
public class f_2 {
}
