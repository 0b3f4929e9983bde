package x1;

import java.io.IOException;

/** A loading stream and the listener told of its errors. */
public class e_2 {
    public final ErrorListener r;

    public e_2(ErrorListener r) {
        this.r = r;
    }

    public void b() {
    }

    /** Told of a load error. */
    public interface ErrorListener {
        void A(IOException error);
    }
}
