package continuations;

import coroutines.Continuation;

/** A continuation that remembers its intercepted form. */
public abstract class ContinuationImpl extends BaseContinuationImpl {
    public Continuation<Object> intercepted;

    public Continuation<Object> intercepted() {
        return intercepted;
    }
}
