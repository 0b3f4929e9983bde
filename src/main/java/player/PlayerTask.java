package player;

/** Work queued for a player. */
public interface PlayerTask {
    void process();
}
