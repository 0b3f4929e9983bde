/*
 * OkHttp callback that streams a queued download to disk and reports the outcome through
 * DownloadService.finishDownload. Only mode 29 does anything. Every path in mode 29 ends in
 * exactly one finishDownload call: false on transport failure, HTTP error, missing body, a stop
 * request or a write error, and true only after the whole body is written. Progress and the final
 * path are written into queued.item while the loop runs.
 */
package actions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lantevik.welmetro.activity.DownloadService;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import queue.QueuedDownload;

/** Download response handler; case 29 writes the queued file, encrypted, and reports the result to the service. */
public final class DownloadResponseCallback implements Callback {
    public final DownloadService service;
    public final QueuedDownload queued;
    public final int mode;
    public final boolean flag;

    public DownloadResponseCallback(DownloadService service, QueuedDownload queued, int mode, boolean flag) {
        this.service = service;
        this.queued = queued;
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        switch (mode) {
            case 29:
                service.finishDownload(queued, false);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        switch (mode) {
            case 29:
                ResponseBody body = response.body();
                // An HTTP error status and a response with no body are both treated as failure,
                // and the response is closed here because the stream-closing block below is never
                // reached.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    service.finishDownload(queued, false);
                    return;
                }
                // OkHttp returns -1 when the length is unknown; the total > 0 check below then
                // leaves progress untouched until the end.
                long total = body.contentLength();
                long done = 0;
                File file = new File(queued.localPath, queued.filename);
                // try-with-resources closes both streams on every exit, including the early return
                // on a stop request.
                try (InputStream in = body.byteStream(); OutputStream out = DownloadService.openEncrypted(service, file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // The stop flag is checked before each 8 KB chunk, so a stop takes effect
                        // within one chunk, and the call is cancelled so the connection is
                        // released.
                        if (service.stopped) {
                            call.cancel();
                            service.finishDownload(queued, false);
                            return;
                        }
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // The product is taken as a long before dividing so that large files
                            // do not overflow; for example, 4096 of 8192 bytes gives 50.
                            queued.item.progress = (int) (done * 100 / total);
                        }
                    }
                } catch (IOException e) {
                    // A read or write error partway through reports failure, and the path and the
                    // final 100 percent are not set.
                    service.finishDownload(queued, false);
                    return;
                }
                queued.item.filePath = file.getAbsolutePath();
                queued.item.progress = 100;
                service.finishDownload(queued, true);
                return;
        }
    }
}
