package i9;

/** Annotations. */
public interface h_2 {
}
