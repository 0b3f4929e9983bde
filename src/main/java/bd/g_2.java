/*
 * ThreadFactory that gives every new thread the same name and the same daemon flag.
 */
package bd;

import java.util.concurrent.ThreadFactory;

/** Makes named threads. */
public class g_2 implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public g_2(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        // Daemon threads do not keep the JVM alive once all non-daemon threads have ended.
        thread.setDaemon(daemon);
        return thread;
    }
}
