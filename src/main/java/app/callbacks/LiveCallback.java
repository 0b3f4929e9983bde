package app.callbacks;

import java.util.ArrayList;

/**
 * Callback of a live channel or category load: onStart, then onResult with the status and the items.
 */
public interface LiveCallback {
    void onStart();

    void onResult(String status, ArrayList list);
}
