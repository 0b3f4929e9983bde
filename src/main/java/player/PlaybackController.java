package player;

/** Refreshes the playback state it controls. */
public interface PlaybackController {
    void refresh(boolean force);
}
