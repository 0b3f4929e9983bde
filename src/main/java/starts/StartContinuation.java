/*
 * Continuation that stores its completion, action and receiver along with a context chosen by the
 * caller.
 */
package starts;

import coroutines.Continuation;

import kotlin.jvm.functions.Function2;

/** Start of a coroutine in a given context. */
public final class StartContinuation implements Continuation<Object> {
    public final Continuation<Object> completion;
    public final Object context;
    public final Function2<Object, Continuation<Object>, Object> action;
    public final Continuation<Object> receiver;

    public StartContinuation(Continuation<Object> completion, Object context,
            Function2<Object, Continuation<Object>, Object> action, Continuation<Object> receiver) {
        this.completion = completion;
        this.context = context;
        this.action = action;
        this.receiver = receiver;
    }

    @Override
    public Object getContext() {
        // Reports the context given at construction, not one read from completion.
        return context;
    }
}
