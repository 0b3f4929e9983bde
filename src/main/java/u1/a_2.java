package u1;

/** Base renderer. */
public abstract class a_2 {
    public abstract int getTrackType();
}
