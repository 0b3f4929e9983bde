package eventdata;

/** A change, with the object it happened to. */
public class ChangeEvent {

    public final Object source;

    public ChangeEvent(Object source) {
        this.source = source;
    }
}
