package z4;

/** A web message port. */
public abstract class b_2 {
}
