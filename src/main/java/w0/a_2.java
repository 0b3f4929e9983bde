package w0;

/** Callback holder: kind q, owner r. */
public class a_2 {
    public int q;
    public Object r;
}
