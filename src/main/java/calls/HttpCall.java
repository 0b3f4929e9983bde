package calls;

import http.ActionDialogCallback;
import http.HttpRequest;

import okhttp3.Call;
import okhttp3.Callback;

/** One HTTP call made with a client. */
public final class HttpCall {
    public final Call call;
    public final boolean forWebSocket;

    public HttpCall(ActionDialogCallback client, HttpRequest request, boolean forWebSocket) {
        this.call = client.client.newCall(request.request);
        this.forWebSocket = forWebSocket;
    }

    public void enqueue(Callback callback) {
        call.enqueue(callback);
    }

    public void cancel() {
        call.cancel();
    }
}
