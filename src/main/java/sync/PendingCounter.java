/*
 * Keeps a count of pending parts, a lock object and a future that complete() or fail() settles.
 * Both also set released.
 */
package sync;

import java.util.concurrent.CompletableFuture;

/** Counts down pending parts and completes, or fails, once. */
public final class PendingCounter {
    public final Object lock = new Object();
    public final CompletableFuture<Void> result = new CompletableFuture<>();
    public boolean released;
    public int pending;

    public PendingCounter(int pending) {
        this.pending = pending;
    }

    /**
     * Whichever of complete or fail runs first decides the future's outcome, because
     * CompletableFuture ignores later completions.
     */
    public void complete() {
        released = true;
        result.complete(null);
    }

    public void fail(Throwable error) {
        released = true;
        result.completeExceptionally(error);
    }
}
