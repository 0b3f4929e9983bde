/*
 * Executor that runs each command at once on the calling thread.
 */
package r6;

import java.util.concurrent.Executor;

public enum s_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
