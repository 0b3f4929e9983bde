package h9;

/** A function descriptor. */
public interface t_2 {
}
