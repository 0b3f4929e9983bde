package v4;

import playback.PlayerSession;

/** The one slot a player session waits in while it passes between the EPG and live players. */
public final class PlayerRetainer {
    public static PlayerSession retained;
}
