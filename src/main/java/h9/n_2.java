package h9;

/** A visibility. */
public interface n_2 {
}
