package continuations;

import coroutines.Continuation;

/** A continuation a suspend lambda compiles to. */
public abstract class BaseContinuationImpl implements Continuation<Object> {

    public Continuation<Object> create(Object receiver, Continuation<Object> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
