package o2;

/** Something a loader loads. */
public interface j_2 {
}
