package h4;

/** Listener set: d handler, e owner, f listeners. */
public class w0_2 {
    public Object d;
    public Object e;
    public Object f;
    public int lastEvent;

    public void f(int eventFlag, Object event) {
        lastEvent = eventFlag;
    }
}
