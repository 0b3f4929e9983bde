package media;

/** Handles media work left pending. */
public interface MediaHandler {
    void handlePending();
}
