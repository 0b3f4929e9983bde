package q2;

/** Holder of the decoder h. */
public class d_2 {
    public Decoder h;

    /** Decoder whose y() flushes it. */
    public interface Decoder {
        void y();
    }
}
