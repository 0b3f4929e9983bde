package rd;

/** A source of bytes. */
public interface f0_2 {
}
