/*
 * Handler that runs messages on the looper passed to its constructor. Only kind 8 does any work:
 * its a is a DownloadProgressTracker. Message codes 1 and 3 are forwarded as empty messages to the
 * handler of the tracker's DownloadService source, and code 2 shows the progress percent carried
 * in the message.
 */
package c4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.welmetro.callbacks.DownloadProgressTracker;
import lantevik.welmetro.activity.DownloadService;

/** Handler on the main looper; kind 8 relays DownloadProgressTracker messages to its DownloadService. */
public class DownloadProgressHandler extends Handler {
    public final Object a;
    public final int b;

    public DownloadProgressHandler(Object a, Looper looper, int b) {
        super(looper);
        this.a = a;
        this.b = b;
    }

    @Override
    public void handleMessage(Message msg) {
        // Handlers of any kind other than 8 ignore every message.
        switch (b) {
            case 8: {
                DownloadProgressTracker tracker = (DownloadProgressTracker) a;
                Handler service = ((DownloadService) tracker.source).handler;
                // Code 1 becomes service message 0 and code 3 becomes service message 2. Code 2
                // reads the float "percent" from the message bundle; any other code is ignored.
                if (msg.what == 1) {
                    service.sendEmptyMessage(0);
                } else if (msg.what == 2) {
                    tracker.showPercent(msg.getData().getFloat("percent"));
                } else if (msg.what == 3) {
                    service.sendEmptyMessage(2);
                }
                break;
            }
        }
    }
}
