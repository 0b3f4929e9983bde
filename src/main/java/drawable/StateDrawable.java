package drawable;

/** A drawable that refreshes its state. */
public interface StateDrawable {
    void refreshState(boolean force);

    void invalidateSelf();
}
