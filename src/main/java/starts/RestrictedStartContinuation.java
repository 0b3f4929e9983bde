/*
 * Continuation that stores its completion, receiver and action as given, and always reports the
 * empty coroutine context.
 */
package starts;

import coroutines.Continuation;
import coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function2;

/** Start of a coroutine in the empty context. */
public final class RestrictedStartContinuation implements Continuation<Object> {
    public final Continuation<Object> completion;
    public final Continuation<Object> receiver;
    public final Function2<Object, Continuation<Object>, Object> action;

    public RestrictedStartContinuation(Continuation<Object> completion, Continuation<Object> receiver,
            Function2<Object, Continuation<Object>, Object> action) {
        this.completion = completion;
        this.receiver = receiver;
        this.action = action;
    }

    @Override
    public Object getContext() {
        // Returns the shared empty context regardless of what completion carries.
        return EmptyCoroutineContext.INSTANCE;
    }
}
