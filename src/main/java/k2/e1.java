package k2;

/** Told when a loader wants to continue loading. */
public interface e1 {
    void w(f1_2 source);
}
