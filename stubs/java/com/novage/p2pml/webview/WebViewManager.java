// Stand-in for the P2P engine's JavaScript core, which runs in a WebView on a device: it has no peers and fetches every segment over HTTP.
package com.novage.p2pml.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.novage.p2pml.ChunkDownloadedDetails;
import com.novage.p2pml.CoreEventMap;
import com.novage.p2pml.PlaybackInfo;
import com.novage.p2pml.utils.EventEmitter;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class WebViewManager {
    public final Context context;
    public final OkHttpClient httpClient;
    public final EventEmitter eventEmitter;
    public String coreConfigJson = "";
    public Function0<PlaybackInfo> playbackInfo;

    public WebViewManager(Context context, OkHttpClient httpClient, EventEmitter eventEmitter) {
        this.context = context;
        this.httpClient = httpClient;
        this.eventEmitter = eventEmitter;
    }

    public void initCoreEngine(String coreConfigJson, Function0<PlaybackInfo> playbackInfo, Runnable onReady) {
        this.coreConfigJson = coreConfigJson;
        this.playbackInfo = playbackInfo;
        // Unlike the engine whose core runs in a WebView, this stub loads nothing; onReady only
        // waits for the next main-looper idle.
        new Handler(Looper.getMainLooper()).post(onReady);
    }

    public void applyDynamicConfig(String coreConfigJson) {
        this.coreConfigJson = coreConfigJson;
    }

    public byte[] requestSegment(String url) throws IOException {
        try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            byte[] bytes = response.body().bytes();
            eventEmitter.emit(CoreEventMap.OnChunkDownloaded, new ChunkDownloadedDetails(bytes.length, "http", null));
            return bytes;
        }
    }

    public void destroy() {
        playbackInfo = null;
    }

    public static Unit runAction(WebViewManager manager, Function0<Unit> action) {
        new Handler(Looper.getMainLooper()).post(action::invoke);
        return Unit.INSTANCE;
    }
}
