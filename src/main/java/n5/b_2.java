/*
 * Immutable record pairing a long id with a context and an event.
 */
package n5;

public class b_2 {
    public final long a;
    public final f5.i b;
    public final f5.h_2 c;

    public b_2(long id, f5.i context, f5.h_2 event) {
        this.a = id;
        this.b = context;
        this.c = event;
    }
}
