package h9;

/** A modality. */
public interface y_2 {
}
