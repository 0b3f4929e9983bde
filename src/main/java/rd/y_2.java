package rd;

/** A buffered sink over another sink. */
public final class y_2 implements d0 {
    public final d0 sink;

    public y_2(d0 sink) {
        this.sink = sink;
    }
}
