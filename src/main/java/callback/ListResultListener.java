package callback;

/**
 * Progress of a catalogue download: onStart before it runs, onResult with its status and message.
 */
public interface ListResultListener {
    void onStart();

    void onResult(String status, String message);
}
