package app.coroutines.internal;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {

    public final transient Object owner;

    public FlowAbortException(sb.f_2 owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // The exception only signals the abort; drop the stack trace
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
