package media;

/** Media state with the index waiting to be applied; -1 means none. */
public final class MediaState {
    public int pendingIndex = -1;
}
