package interfaces;

import java.util.ArrayList;

/**
 * Callback of a paged item load: onStart before it runs, onResult with the status and the page's items.
 */
public interface DataListener {
    void onStart();

    void onResult(String status, ArrayList list);
}
