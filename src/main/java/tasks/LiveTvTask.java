/*
 * Runs the live-catalogue download as a three-step task. onPreExecute tells the listener it
 * started. doInBackground calls LoadTask.download with the live category and stream actions on the
 * shared store. onPostExecute hands the returned code and any message to the listener, then shuts
 * the task down.
 */
package tasks;

import android.content.Context;

import app.media.util.TaskController;
import app.session.AppStore;
import app.tasks.LoadTask;
import callback.ListResultListener;

/** Downloads the live categories and streams from player_api.php and reports "1", "3" (with the server's message) or "0" to the listener. */
public final class LiveTvTask extends TaskController {

    public final ListResultListener listener;
    public final AppStore store;
    /**
     * A one-element array lets LoadTask.download write back the server's message, which
     * onPostExecute later reads from slot 0.
     */
    public final String[] message = {""};

    public LiveTvTask(Context context, ListResultListener listener) {
        super(0);
        this.listener = listener;
        this.store = new AppStore(context, 26);
    }

    @Override
    public final void onPreExecute() {
        listener.onStart();
    }

    @Override
    public final String doInBackground() {
        return LoadTask.download(store, "get_live_categories", "get_live_streams", "json_live_cat", "live_size_all", 0, message);
    }

    @Override
    public final void onPostExecute(Object result) {
        listener.onResult((String) result, message[0]);
        // Runs only after the listener has received the result.
        shutdown();
    }
}
