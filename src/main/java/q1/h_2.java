package q1;

/** A reader of stream data. */
public interface h_2 {
}
