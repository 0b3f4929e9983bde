/*
 * An OkHttp callback whose behavior depends on kind. Kind 17 logs failures and closes responses;
 * any other kind ignores both outcomes.
 */
package http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callbacks of fire-and-forget requests; 17 ends the player's stream session on the server.
 */
public final class HttpCallback implements Callback {
    public final int kind;

    public HttpCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        switch (kind) {
            case 17:
                Log.e("ArchiveUrlTracker", "Failed to close the stream session", e);
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 17:
                // Closing the response releases its connection; the body is never read.
                response.close();
                break;
        }
    }
}
