/*
 * A Handler.Callback whose behaviour is chosen by kind. Kind 0 updates the DownloadService
 * notification for what codes 0, 1 and 2. Kind 1 walks a set of holders, hands each pending value
 * to the owner, and stops early once another what 1 message is queued. Any other kind maps what
 * codes 1 to 4 onto calls to a() on four fields. Kind 0 always returns false, kind 1 always
 * returns true, and the last kind returns true only for codes 1 to 4; a true result makes Handler
 * skip its own handleMessage.
 */
package app.welmetro.callbacks;

import android.os.Handler;
import android.os.Message;

import com.overcast.player.R;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import model.DownloadItem;
import lantevik.welmetro.activity.DownloadService;

public final class MessageDispatcher implements Handler.Callback {
    public final int kind;
    public final Object target;

    public MessageDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean handled = false;
        Object ctx = target;
        switch (kind) {
            case 0: {
                // Download notification updates: 0 = started, 1 = progress, 2 = finished
                DownloadService service = (DownloadService) ctx;
                // downloadItems is static and shared, and item 0 is treated as the current
                // download.
                ArrayList<DownloadItem> items = DownloadService.downloadItems;
                int code = message.what;
                if (code == 0) {
                    if (!items.isEmpty()) {
                        DownloadItem item = items.get(0);
                        service.remoteViews.setTextViewText(R.id.nf_title, item.title);
                        // With 5 total and 3 still queued, this shows 5 - (3 - 1) = 3, giving
                        // "3/5".
                        service.remoteViews.setTextViewText(R.id.nf_percentage, (service.totalDownloads - (DownloadService.downloadItems.size() - 1)) + "/" + service.totalDownloads + " " + service.getString(R.string.downloading));
                        // Each update uses id 1002, so the same notification is replaced rather
                        // than a new one added.
                        service.notificationManager.notify(1002, service.notificationBuilder.build());
                    }
                } else if (code == 1) {
                    // obj must be a decimal integer string such as "45"; anything else makes
                    // parseInt throw.
                    int percent = Integer.parseInt(message.obj.toString());
                    if (!items.isEmpty()) {
                        DownloadItem item = items.get(0);
                        item.progress = percent;
                        service.remoteViews.setProgressBar(R.id.progress, 100, percent, false);
                        service.notificationManager.notify(1002, service.notificationBuilder.build());
                    }
                } else if (code == 2) {
                    try {
                        // The 500 ms sleep blocks the handler's thread before the final 100% state
                        // is shown; an interrupt is re-flagged rather than lost.
                        Thread.sleep(500);
                    } catch (InterruptedException e){
                        Thread.currentThread().interrupt();
                    }
                    service.remoteViews.setProgressBar(R.id.progress, 100, 100, false);
                    service.remoteViews.setTextViewText(R.id.nf_percentage, service.totalDownloads + "/" + service.totalDownloads + " " + service.getString(R.string.downloaded));
                    service.notificationManager.notify(1002, service.notificationBuilder.build());
                    // totalDownloads is reset so the next batch counts from zero.
                    service.totalDownloads = 0;
                }
                return false;
            }
            case 1: {
                h4.w0_2 context = (h4.w0_2) target;
                o1.o_2 owner = (o1.o_2) context.e;
                CopyOnWriteArraySet<o1.p_2> holders = (CopyOnWriteArraySet<o1.p_2>) context.f;
                for (o1.p_2 holder : holders) {
                    // Only holders with d false and c true are passed on; b is replaced with a
                    // fresh instance and c cleared before owner.g receives the value taken from
                    // the old b.
                    if (!holder.d && holder.c) {
                        l1.p_2 current = holder.b.d();
                        holder.b = new h.o0_2(2);
                        holder.c = false;
                        owner.g(holder.a, current);
                    }
                    o1.f0_2 queue = (o1.f0_2) context.d;
                    // The loop stops as soon as another what 1 message is pending on queue.a.
                    if (queue.a.hasMessages(1)) {
                        break;
                    }
                }
                return true;
            }
            default: {
                o1.b0_2 ctx2 = (o1.b0_2) ctx;
                int code = message.what;
                if (code == 1) {
                    ctx2.g.a();
                    handled = true;
                } else if (code == 2) {
                    ctx2.h.a();
                    handled = true;
                } else if (code == 3) {
                    ctx2.i.a();
                    handled = true;
                } else if (code == 4) {
                    ctx2.j.a();
                    handled = true;
                }
                return handled;
            }
        }
    }
}
