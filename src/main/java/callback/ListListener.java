package callback;

import java.util.ArrayList;

/**
 * Receives a loaded list with its status ("1" on success).
 */
public interface ListListener {
    void onStart();

    void onPostersLoaded(String status, ArrayList list);
}
