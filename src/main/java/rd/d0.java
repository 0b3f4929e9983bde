package rd;

/** A sink of bytes. */
public interface d0 {
}
