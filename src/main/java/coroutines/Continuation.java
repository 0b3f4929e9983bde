package coroutines;

/** A continuation with its context. */
public interface Continuation<T> {
    Object getContext();
}
