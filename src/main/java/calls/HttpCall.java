/*
 * Call implementation that creates an OkHttp call from the wrapped request's OkHttp request and
 * forwards every Call method to it. execute, enqueue, cancel and the state queries therefore act
 * on that single underlying call. clone builds a fresh wrapper, and so a fresh underlying call,
 * from the same client and request.
 */
package calls;

import java.io.IOException;

import http.HttpRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/** One HTTP call made with a client. */
public final class HttpCall implements Call {
    public final OkHttpClient client;
    public final HttpRequest request;
    public final boolean forWebSocket;
    public final Call call;

    public HttpCall(OkHttpClient client, HttpRequest request, boolean forWebSocket) {
        this.client = client;
        this.request = request;
        this.forWebSocket = forWebSocket;
        // The underlying call is created once, here, so every method of this object refers to the
        // same call.
        this.call = client.newCall(request.request);
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Response execute() throws IOException {
        return call.execute();
    }

    @Override
    public void enqueue(Callback callback) {
        call.enqueue(callback);
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }

    @Override
    public Call clone() {
        // An OkHttp call can run only once. The copy makes a new call that has not been executed,
        // from the same client, request and flag.
        return new HttpCall(client, request, forWebSocket);
    }
}
