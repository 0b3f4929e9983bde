/*
 * Base class whose two untyped fields, resource and host, take their meaning from the constructor
 * used. The int constructor builds a bounded thread pool for any value except 3, and two
 * SparseIntArrays for 3. The Context constructor serves wrapMenuItem, and the ReceiverHost
 * constructor serves register and cleanup of an UpdateReceiver. In the pool role, execute posts a
 * TaskRunnable to the main-thread handler; it runs onPreExecute, then doInBackground on the pool,
 * and posts the result back. Each method casts the fields to the types its own role sets up.
 */
package app.media.util;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.MenuItem;

import app.media.UpdateReceiver;

import h.ReceiverHost;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.view.menu.MenuItemWrapperICS;

import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

public abstract class TaskController {
    /**
     * Holds the thread pool, the first SparseIntArray, the Context, or the registered
     * UpdateReceiver, depending on the role.
     */
    public Object resource;
    /**
     * Holds the second SparseIntArray, the lazily made main-thread Handler, the menu wrapper map,
     * or the ReceiverHost.
     */
    public Object host;

    public TaskController(int n) {
        switch (n) {
            default: {
                // Sizing: core = max(2, cpus/2) and max = max(4, cpus); 8 cores give 4 core and 8
                // max threads, and extra threads idle for 60 s are dropped.
                int n2 = Runtime.getRuntime().availableProcessors();
                int n3 = Math.max(2, n2 / 2);
                int n4 = Math.max(4, n2);
                // Threads beyond the core count start only once these 50 slots are full. When the
                // queue and max threads are both full, CallerRunsPolicy runs the task on the
                // submitting thread.
                LinkedBlockingQueue<Runnable> linkedBlockingQueue = new LinkedBlockingQueue<Runnable>(50);
                ThreadFactory threadFactory = Executors.defaultThreadFactory();
                ThreadPoolExecutor.CallerRunsPolicy callerRunsPolicy = new ThreadPoolExecutor.CallerRunsPolicy();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                this.resource = new ThreadPoolExecutor(n3, n4, 60L, timeUnit, linkedBlockingQueue, threadFactory, callerRunsPolicy);
                return;
            }
            // Value 3 leaves the switch and falls through to the SparseIntArray setup below.
            case 3: 
        }
        this.resource = new SparseIntArray();
        this.host = new SparseIntArray();
    }

    /**
     * Clears resource so register can create a fresh receiver; the IllegalArgumentException for a
     * receiver that is not registered is ignored.
     */
    public void cleanup() {
        UpdateReceiver receiver = (UpdateReceiver) this.resource;
        if (receiver != null) {
            try {
                ((ReceiverHost) host).A.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            this.resource = null;
        }
    }

    /**
     * Hops to the main thread first, so onPreExecute runs there whichever thread calls execute.
     */
    public void execute() {
        getHandler().post(new TaskRunnable(this, 0));
    }

    public Handler getHandler() {
        if (host == null) {
            synchronized (TaskController.class) {
                host = new Handler(Looper.getMainLooper());
            }
        }
        return (Handler) host;
    }

    /**
     * Each SupportMenuItem is wrapped once and cached in host, so repeated calls return the same
     * wrapper; other items pass through unchanged. resource must be the Context.
     */
    public MenuItem wrapMenuItem(MenuItem item) {
        if (item instanceof SupportMenuItem) {
            SupportMenuItem supportItem = (SupportMenuItem) item;
            if (host == null) {
                host = new SimpleArrayMap(0);
            }
            // Reuse the wrapper already made for this item
            MenuItem wrapped = (MenuItem) ((SimpleArrayMap) host).get(supportItem);
            if (wrapped == null) {
                wrapped = new MenuItemWrapperICS((Context) resource, supportItem);
                ((SimpleArrayMap) host).put(supportItem, wrapped);
            }
            return wrapped;
        }
        return item;
    }

    /**
     * Returns the zero-based row of the item at position when items of getItemSize are packed into
     * spanCount columns. An item that overflows a row starts the next one. With span 3 and all
     * sizes 1, position 4 ends with used=1, and 1+1≤3 gives row 1.
     */
    public int computeRowCount(int position, int spanCount) {
        int size = getItemSize(position);
        int used = 0;
        int rows = 0;
        for (int index = 0; index < position; index++) {
            int itemSize = getItemSize(index);
            used += itemSize;
            if (used == spanCount) {
                rows++;
                used = 0;
            } else if (used > spanCount) {
                rows++;
                used = itemSize;
            }
        }
        return used + size > spanCount ? rows + 1 : rows;
    }

    /**
     * Returns the column where position starts, using the same packing as computeRowCount. A
     * full-width item starts at 0, and an item that does not fit wraps to 0. With span 3 and all
     * sizes 1, position 4 gives 1.
     */
    public int computeLeftover(int position, int spanCount) {
        int size = getItemSize(position);
        if (size == spanCount) {
            return 0;
        }
        int used = 0;
        for (int index = 0; index < position; index++) {
            int itemSize = getItemSize(index);
            used += itemSize;
            if (used == spanCount) {
                used = 0;
            } else if (used > spanCount) {
                used = itemSize;
            }
        }
        if (size + used <= spanCount) {
            return used;
        }
        return 0;
    }

    /**
     * Clears only the array in resource, not the one in host.
     */
    public void clearCache() {
        ((SparseIntArray) resource).clear();
    }

    public void onPreExecute() {
        // Runs on the main thread before the background work; nothing by default
    }

    /**
     * Unregistering first leaves at most one registration. The default empty filter registers
     * nothing, and since cleanup leaves resource null, each registration gets a new receiver.
     */
    public void register() {
        cleanup();
        IntentFilter filter = createIntentFilter();
        if (filter.countActions() == 0) {
            return;
        }
        if (resource == null) {
            resource = new UpdateReceiver(2, this);
        }
        ((ReceiverHost) host).A.registerReceiver((UpdateReceiver) resource, filter);
    }

    /**
     * Queued tasks still finish but no new ones are accepted; a second call does nothing.
     */
    public void shutdown() {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.resource;
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    public TaskController(Context context) {
        this.resource = context;
    }

    public TaskController(ReceiverHost delegate) {
        this.host = delegate;
    }

    public IntentFilter createIntentFilter() { return new IntentFilter(); }

    /**
     * Runs on a pool thread; its return value is carried by the task posted back to the main
     * thread.
     */
    public abstract String doInBackground();

    public int getMode() { return 0; }

    /**
     * With the default size of 1, row is position / spanCount and column is position % spanCount.
     */
    public int getItemSize(int position) { return 1; }

    public void onUpdate() { }

    public abstract void onPostExecute(Object result);
}
