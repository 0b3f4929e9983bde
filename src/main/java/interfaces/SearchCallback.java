package interfaces;

import java.util.ArrayList;

/**
 * Callback of a list load: onStart before it runs, onResult with the status ("1" on success) and the items.
 */
public interface SearchCallback {
    void onStart();

    void onResult(String status, ArrayList list);
}
