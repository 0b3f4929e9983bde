package support;

/** Applies a pending state change. */
public interface StateUpdater {

    void apply();
}
