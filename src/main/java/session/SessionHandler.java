package session;

/** Dispatches queued session work. */
public interface SessionHandler {
    void dispatch();
}
